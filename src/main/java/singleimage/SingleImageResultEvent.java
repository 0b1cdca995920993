/*
 * RxBus event carrying one chosen image path, observed on the main thread by
 * SinglePicSelectCallback.
 */
package singleimage;

import event.BaseEvent;
import kotlin.jvm.internal.Intrinsics;
import unnamed.AppHelpers;

/**
 * Event carrying a single chosen image path. Two events are equal when their paths are equal.
 */
public final class SingleImageResultEvent extends BaseEvent {
    public final String selectImagePath;

    public SingleImageResultEvent(String selectImagePath) {
        this.selectImagePath = selectImagePath;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SingleImageResultEvent)) {
            return false;
        }
        SingleImageResultEvent singleImageResultEvent = (SingleImageResultEvent) other;
        // areEqual also counts two null paths as equal.
        return Intrinsics.areEqual(this.selectImagePath, singleImageResultEvent.selectImagePath);
    }

    public int hashCode() {
        // Hashes only the path, so events that are equal by path share a hash.
        return this.selectImagePath.hashCode();
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SingleImageResultEvent(selectImagePath=");
        return AppHelpers.appendTwoStrings(builder, this.selectImagePath, ")");
    }
}
