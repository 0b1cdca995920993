/*
 * Reads the last value of a named header from Cronet's UrlResponseInfo, and lists four content
 * codings.
 */
package net.fenbevio;

import com.google.common.collect.ImmutableSet;

import java.util.List;

public final class HeaderUtil
{
   public static final ImmutableSet<String> SUPPORTED_ENCODINGS = ImmutableSet.of("br", "deflate", "gzip", "x-gzip");

   public static String getLastHeaderValue(final String name, final org.chromium.net.UrlResponseInfo info)
   {
      final List<String> headers = info.getAllHeaders().get(name);

      // Returns null when the header is absent or has no values. For values ["a","b"] it returns
      // "b".
      if(headers != null && !headers.isEmpty()) {
         return headers.get(headers.size() - 1);
      }

      return null;
   }
}
