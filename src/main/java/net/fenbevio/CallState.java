/*
 * Holds ResponseHandler, whose constructor takes a Chromium UrlRequest and a CronetRequest but
 * stores neither.
 */
package net.fenbevio;

public final class CallState
{
   public static final class ResponseHandler
   {
      public ResponseHandler(org.chromium.net.UrlRequest callback, CronetRequest cronetRequest)
      {
      }
   }
}
