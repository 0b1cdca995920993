package app.sorting;

import app.diagnostics.EventInfoFormatter;

import java.util.Comparator;

/**
 * The shrinker's comparator group, by index. Index 2 orders the file-descriptor summary of a crash
 * report (EventInfoFormatter.PathCount), the most often opened path first.
 */
public final class SelectorComparator implements Comparator<Object> {
    public final int index;

    public SelectorComparator(int index) {
        this.index = index;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (index) {
            case 2:
                return Integer.compare(((EventInfoFormatter.PathCount) b).count, ((EventInfoFormatter.PathCount) a).count);
            default:
                throw new IllegalStateException("SelectorComparator has no case " + index);
        }
    }
}
