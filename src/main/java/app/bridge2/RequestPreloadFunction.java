/*
 * Answers DeviceBridge's requestPreload query by looking up a cached file for the given url in the
 * KV Lottie cache space and, for the text response type, returning its contents. The bridge-level
 * reply is always a success; the inner map carries success, data and loadTime in milliseconds.
 */
package app.bridge2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.cache2.CacheRoot;
import storage.PrefetchStorage;
import app.plugin.PluginResult;
import prefetch.cache.CacheSpaceType;
import prefetch.cache.KvCacheManager;
import kotlin.jvm.functions.Function1;

public final class RequestPreloadFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements Function1 {
   public RequestPreloadFunction(Object receiver) {
      super(1, receiver, DeviceBridge.class, "requestPreload", "requestPreload(Ljava/util/HashMap;)Lcom/lorvodex/bridgecore/bridge/XYHorizonBridgeResult;", 0);
   }

   @Override
   public final Object invoke(Object input) {
      HashMap params = (HashMap)input;
      long start = System.currentTimeMillis();
      Object urlValue = params.get("url");
      File file = null;
      // A missing or non-string url becomes "" and is still looked up.
      String url = urlValue instanceof String ? (String)urlValue : null;
      String data = "";
      if (url == null) {
         url = "";
      }

      Map options = (Map)params.get("options");
      // responseType is read from options and defaults to "text"; for any other value, a found
      // file gives success true with empty data.
      String responseType = (String)(options == null ? new HashMap() : options).get("responseType");
      if (responseType == null) {
         responseType = "text";
      }

      // If the prefetch storage is not initialized, no lookup happens and success is false.
      if (PrefetchStorage.INSTANCE.getInitialized()) {
         CacheSpaceType space = CacheSpaceType.KV_LOTTIE_SPACE;
         String name = KvCacheManager.getString(url, space);
         CacheRoot dirFactory = PrefetchStorage.INSTANCE.getDirProvider();
         File dir = dirFactory != null ? dirFactory.dirFor(space) : null;
         // When dir is null, java.io.File treats name as a path on its own.
         File entry = name != null ? new File(dir, name) : null;

         // The entry is used only if it is an existing, non-empty regular file.
         if (entry != null && entry.isFile() && entry.exists() && entry.length() > 0L) {
            file = entry;
         } else {
            // drop the stale cache record
            KvCacheManager.removeString(url, space);
            KvCacheManager.removeMeta(url, space);
         }
      }

      HashMap result = new HashMap();
      if (file != null) {
         if (kotlin.jvm.internal.Intrinsics.areEqual(responseType, "text")) {
            // The whole file is read into memory as UTF-8.
            data = kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8);
         }

         result.put("success", true);
      } else {
         result.put("success", false);
      }

      // Elapsed time since entry, for example 12 when the lookup and read took 12 ms.
      result.put("loadTime", System.currentTimeMillis() - start);
      result.put("data", data);
      return PluginResult.ResultFactory.success(result);
   }
}
