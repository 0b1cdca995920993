/*
 * Defines tab states: three field-less states, each shared through a static instance, and
 * TabSelected. TabSelected wraps a TabItem and takes its equality, hash and text from that item.
 */
package com.soltarex.feed.list.viewmodel;

import com.soltarex.feed.model.TabItem;

import kotlin.jvm.internal.Intrinsics;

public abstract class TabState {
   /**
    * With no equals override, these states match only by identity with their shared instance.
    */
   public static final class TabEmpty extends TabState {
      public static final TabEmpty instance = new TabEmpty();
   }

   public static final class TabHidden extends TabState {
      public static final TabHidden instance = new TabHidden();
   }

   public static final class TabInitial extends TabState {
      public static final TabInitial instance = new TabInitial();
   }

   public static final class TabSelected extends TabState {
      public final TabItem tabItem;

      public TabSelected(TabItem tabItem) {
         this.tabItem = tabItem;
      }

      @Override
      public final boolean equals(Object o) {
         if (this == o) {
            return true;
         } else if (!(o instanceof TabSelected)) {
            return false;
         } else {
            TabSelected other = (TabSelected)o;
            // Intrinsics.areEqual treats two null items as equal and otherwise defers to TabItem's
            // equals.
            if (!Intrinsics.areEqual(this.tabItem, other.tabItem)) {
               return false;
            } else {
               return true;
            }
         }
      }

      @Override
      public final int hashCode() {
         // Delegates to TabItem's hashCode, which keeps it consistent with the equality above.
         return this.tabItem.hashCode();
      }

      @Override
      public final String toString() {
         StringBuilder builder = new StringBuilder("Success(tabItem=");
         builder.append(this.tabItem);
         builder.append(")");
         return builder.toString();
      }
   }
}
