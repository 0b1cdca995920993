package net.fenbevio;

import com.google.common.collect.k;

import java.util.List;

public final class HeaderUtil
{
   public static final k<String> SUPPORTED_ENCODINGS = k.i(4,"br", "deflate", "gzip", "x-gzip");

   /**
    * Returns null if the header is absent or has no values.
    */
   public static String getLastHeaderValue(final String name, final org.chromium.net.h info)
   {
      final List<String> headers = (List<String>) info.a().get(name);

      if(headers != null && !headers.isEmpty()) {
         // With repeated headers the last value wins; two Content-Encoding headers give the second
         // one.
         return headers.get(headers.size() - 1);
      }

      return null;
   }
}
