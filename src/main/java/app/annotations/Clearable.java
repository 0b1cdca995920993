/*
 * A resettable contract; NoOp is a shared singleton whose clear does nothing.
 */
package app.annotations;

public interface Clearable {
   void clear();

   public static final class NoOp implements Clearable {
      public static final NoOp INSTANCE = new NoOp();

      @Override
      public final void clear() {
      }
   }
}
