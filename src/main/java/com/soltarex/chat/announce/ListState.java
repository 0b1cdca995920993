/*
 * Models the announcement list's UI state as a small closed set of cases. A Success carries the
 * load action that produced it, the item list and a DiffUtil result for updating a RecyclerView.
 * Empty and Idle are single shared instances with no data.
 */
package com.soltarex.chat.announce;

import androidx.recyclerview.widget.DiffUtil;

import app.announce.AnnounceListItem;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Has no members of its own; each case is a nested subclass, so callers branch on the concrete
 * type.
 */
public abstract class ListState {

    public static final class Success extends ListState {
        public final LoadAction action;
        public final DiffUtil.DiffResult diffResult;
        public final ArrayList<AnnounceListItem> list;

        public Success(LoadAction loadAction, ArrayList<AnnounceListItem> arrayList, DiffUtil.DiffResult diffResult) {
            this.action = loadAction;
            this.list = arrayList;
            this.diffResult = diffResult;
        }

        /**
         * Two Success values are equal only when all three parts match; Intrinsics.areEqual treats
         * two nulls as equal and otherwise calls equals.
         */
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Success)) {
                return false;
            }
            Success success = (Success) other;
            return Intrinsics.areEqual(this.action, success.action) && Intrinsics.areEqual(this.list, success.list) && Intrinsics.areEqual(this.diffResult, success.diffResult);
        }

        /**
         * Folds the three parts with the usual 31 multiplier: (action*31 + list)*31 + diffResult;
         * e.g. hashes 1, 2 and 3 give (31+2)*31+3 = 1026.
         */
        public final int hashCode() {
            int hashCode = this.action.hashCode() * 31;
            return this.diffResult.hashCode() + ((this.list.hashCode() + hashCode) * 31);
        }

        public final String toString() {
            return "Success(loadAction=" + this.action + ", list=" + this.list + ", diffResult=" + this.diffResult + ')';
        }
    }

    /**
     * Empty and Idle do not override equals, so they compare by reference and are checked against
     * their INSTANCE.
     */
    public static final class Empty extends ListState {
        public static final Empty INSTANCE = new Empty();
    }

    public static final class Idle extends ListState {
        public static final Idle INSTANCE = new Idle();
    }
}
