/*
 * Event that carries a list of selected image paths. Equality and hashing depend only on that
 * list, so two events with equal lists compare equal and hash alike.
 */
package app.events2;

import java.util.ArrayList;
import java.util.List;

import event.BaseEvent;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultImageResultEvent extends BaseEvent {
    public final List<String> selectImagePaths;

    /**
     * The list is stored as passed, not copied, so later changes made by the caller show through
     * the event.
     */
    public DefaultImageResultEvent(ArrayList selectImagePaths) {
        this.selectImagePaths = selectImagePaths;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DefaultImageResultEvent)) {
            return false;
        }
        DefaultImageResultEvent defaultImageResultEvent = (DefaultImageResultEvent) obj;
        // areEqual handles a null on either side and otherwise defers to List.equals, so element
        // order matters. hashCode below calls a method on the list, so the list must be non-null.
        return Intrinsics.areEqual(this.selectImagePaths, defaultImageResultEvent.selectImagePaths);
    }

    @Override
    public final int hashCode() {
        return this.selectImagePaths.hashCode();
    }

    @Override
    public final String toString() {
        return "DefaultImageResultEvent(selectImagePaths=" + this.selectImagePaths + ")";
    }
}
