/*
 * Declares a registry whose register takes a name and yields a CronetCall.AsyncRunnable, whose
 * unregister takes one back, and whose clear takes no argument.
 */
package net.fenbevio;

public final class CallRegistry
{
   public final CronetCallFactory.CronetCall.AsyncRunnable register(String name)
   {
      throw null;
   }

   public final void unregister(final CronetCallFactory.CronetCall.AsyncRunnable asyncRunnable)
   {
      throw null;
   }

   public final void clear()
   {
      throw null;
   }
}
