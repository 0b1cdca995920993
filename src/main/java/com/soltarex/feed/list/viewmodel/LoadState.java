/*
 * Defines load states as objects. Five of them have no fields and are each shared through a static
 * instance. LoadSuccess carries the hasMore and isFullScreen flags, and Loading carries
 * isPullRefresh. These two valued states compare, hash and print themselves by their boolean
 * fields.
 */
package com.soltarex.feed.list.viewmodel;

public abstract class LoadState {
   /**
    * Field-less states have no equals override, so compare them with the shared instance by
    * identity.
    */
   public static final class LoadCancel extends LoadState {
      public static final LoadCancel instance = new LoadCancel();
   }

   public static final class LoadEmpty extends LoadState {
      public static final LoadEmpty instance = new LoadEmpty();
   }

   public static final class LoadError extends LoadState {
      public static final LoadError instance = new LoadError();
   }

   public static final class LoadNoMore extends LoadState {
      public static final LoadNoMore instance = new LoadNoMore();
   }

   public static final class LoadStart extends LoadState {
      public static final LoadStart instance = new LoadStart();
   }

   public static final class LoadSuccess extends LoadState {
      public final boolean hasMore;
      public final boolean isFullScreen;

      public LoadSuccess(boolean hasMore, boolean isFullScreen) {
         this.hasMore = hasMore;
         this.isFullScreen = isFullScreen;
      }

      /**
       * Two LoadSuccess values are equal exactly when both flags match, so new LoadSuccess(true,
       * false) equals any other built with the same arguments.
       */
      @Override
      public final boolean equals(Object o) {
         if (this == o) {
            return true;
         } else if (!(o instanceof LoadSuccess)) {
            return false;
         } else {
            LoadSuccess other = (LoadSuccess)o;
            if (this.hasMore != other.hasMore) {
               return false;
            } else if (this.isFullScreen != other.isFullScreen) {
               return false;
            } else {
               return true;
            }
         }
      }

      @Override
      public final int hashCode() {
         // Boolean.hashCode gives 1231 for true and 1237 for false, so hasMore true with
         // isFullScreen false hashes to 1231*31 + 1237 = 39398.
         int result = Boolean.hashCode(this.hasMore) * 31;
         return Boolean.hashCode(this.isFullScreen) + result;
      }

      @Override
      public final String toString() {
         StringBuilder builder = new StringBuilder("LoadSuccess(harMore=");
         builder.append(this.hasMore);
         builder.append(", isFullScreen=");
         builder.append(this.isFullScreen);
         builder.append(")");
         return builder.toString();
      }
   }

   public static final class Loading extends LoadState {
      public final boolean isPullRefresh;

      public Loading(boolean isPullRefresh) {
         this.isPullRefresh = isPullRefresh;
      }

      @Override
      public final boolean equals(Object o) {
         if (this == o) {
            return true;
         } else if (!(o instanceof Loading)) {
            return false;
         } else {
            Loading other = (Loading)o;
            if (this.isPullRefresh != other.isPullRefresh) {
               return false;
            } else {
               return true;
            }
         }
      }

      @Override
      public final int hashCode() {
         // Only two hashes are possible: 1231 when isPullRefresh is true and 1237 when it is
         // false.
         return Boolean.hashCode(this.isPullRefresh);
      }

      @Override
      public final String toString() {
         StringBuilder builder = new StringBuilder("Loading(isPullRefresh=");
         builder.append(this.isPullRefresh);
         builder.append(")");
         return builder.toString();
      }
   }
}
