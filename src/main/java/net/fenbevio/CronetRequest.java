/*
 * Pairs an OkHttp Request with call state and a body channel, keeping only the request.
 */
package net.fenbevio;

import okhttp3.Request;

public final class CronetRequest
{
   public final Request request;

   public CronetRequest(final CallState callState, final Request request, final CronetBodyChannel bodyChannel)
   {
      this.request = request;
   }
}
