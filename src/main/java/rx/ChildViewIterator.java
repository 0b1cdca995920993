/*
 * Read-only iterator over a ViewGroup's children by index. It records the child count once at
 * construction, and each hasNext call compares it with the live count. For example, with 3
 * children, if one is removed mid-loop the count becomes 2 and the next hasNext throws
 * ConcurrentModificationException. A swap that keeps the count the same goes undetected. remove is
 * not supported.
 */
package rx;

import android.view.ViewGroup;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class ChildViewIterator implements Iterator, KMappedMarker {
    public int index;
    public final int size;
    public final ViewGroup viewGroup;

    public ChildViewIterator(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        this.size = viewGroup.getChildCount();
    }

    @Override
    public boolean hasNext() {
        int expected = this.size;
        if (expected == this.viewGroup.getChildCount()) {
            return this.index < expected;
        }
        throw new ConcurrentModificationException();
    }

    @Override
    public Object next() {
        if (hasNext()) {
            ViewGroup viewGroup = this.viewGroup;
            int current = this.index;
            this.index = current + 1;
            return viewGroup.getChildAt(current);
        }
        throw new NoSuchElementException();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
