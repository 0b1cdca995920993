/*
 * Orders items by their getIndex() value through CommonHelper.compareNullable; an argument that is
 * not a VisibleItem throws ClassCastException.
 */
package app.ui.visibility;

import app.core.helpers.CommonHelper;

import java.util.Comparator;

public final class IndexComparator<T> implements Comparator {

    @Override
    public final int compare(Object firstItem, Object secondItem) {
        return CommonHelper.compareNullable(((VisibleItem) firstItem).getIndex(), ((VisibleItem) secondItem).getIndex());
    }
}
