/*
 * Defines list states: two field-less states, each shared through a static instance, and a success
 * value that carries the load state, the item list and a DiffUtil.DiffResult. The success value
 * compares, hashes and prints itself by those three fields.
 */
package com.soltarex.feed.list.viewmodel;

import androidx.recyclerview.widget.DiffUtil;

import com.soltarex.feed.model.FeedListItem;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public abstract class FeedListState {
   /**
    * It has no fields and no equals override, so instances compare by identity. Use the shared
    * instance so that checks against it match.
    */
   public static final class FeedListCleared extends FeedListState {
      public static final FeedListCleared instance = new FeedListCleared();
   }

   public static final class FeedListIdle extends FeedListState {
      public static final FeedListIdle instance = new FeedListIdle();
   }

   public static final class FeedListSuccess extends FeedListState {
      public final LoadState loadAction;
      public final ArrayList<FeedListItem> list;
      public final DiffUtil.DiffResult diffResult;

      public FeedListSuccess(LoadState loadAction, ArrayList<FeedListItem> list, DiffUtil.DiffResult diffResult) {
         this.loadAction = loadAction;
         this.list = list;
         this.diffResult = diffResult;
      }

      /**
       * Compares field by field through Intrinsics.areEqual, which treats two nulls as equal and
       * otherwise calls equals. For the list, that is ArrayList's element-by-element comparison.
       */
      @Override
      public final boolean equals(Object o) {
         if (this == o) {
            return true;
         } else if (!(o instanceof FeedListSuccess)) {
            return false;
         } else {
            FeedListSuccess other = (FeedListSuccess)o;
            if (!Intrinsics.areEqual(this.loadAction, other.loadAction)) {
               return false;
            } else if (!Intrinsics.areEqual(this.list, other.list)) {
               return false;
            } else if (!Intrinsics.areEqual(this.diffResult, other.diffResult)) {
               return false;
            } else {
               return true;
            }
         }
      }

      @Override
      public final int hashCode() {
         // Combines the field hashes in order with multiplier 31. For example, with hashes 1, 2
         // and 3 the result is (2 + 1*31)*31 + 3 = 1026.
         int loadActionHash = this.loadAction.hashCode();
         int listHash = this.list.hashCode();
         return this.diffResult.hashCode() + (listHash + loadActionHash * 31) * 31;
      }

      @Override
      public final String toString() {
         StringBuilder builder = new StringBuilder("Success(loadAction=");
         builder.append(this.loadAction);
         builder.append(", list=");
         builder.append(this.list);
         builder.append(", diffResult=");
         builder.append(this.diffResult);
         builder.append(")");
         return builder.toString();
      }
   }
}
