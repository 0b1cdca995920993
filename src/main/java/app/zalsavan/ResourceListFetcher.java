/*
 * Asks the server for the newest React Native resource list and reports the bundle versions
 * installed locally. The constructor looks up the service once from the app container.
 * fetchResourceList reads the stored bundle map and keeps the names for which
 * ReactBundleStore.hasHbcBundle is true. It builds a name-to-version map and sends it along with
 * the device id, platform, session id and app version. The reply is unwrapped to its ReactConfig
 * and observed on an IO dispatcher.
 */
package app.zalsavan;

import app.album.select.ResultMapper;
import app.bootstrap.AppContainer;
import app.bootstrap.HttpServiceProvider;
import app.bootstrap.SessionProvider;
import app.bridge3.RequestUtils;
import com.lorvodex.utils.core.AppInfoUtils;
import com.lorvodex.utils.core.DeviceIdUtils;
import com.lorvodex.xhsreactnative.ReactService;
import app.bundle.BundleInfo;
import storage.crypto.StorageCrypto;
import model.ResourceListRequest;
import app.bundle.ReactConfig;
import tasks.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ResourceListFetcher {
   public final ReactService reactService;

   /**
    * reactService stays null when the container has no HTTP service provider; fetchResourceList
    * then returns an empty Observable instead of failing.
    */
   public ResourceListFetcher() {
      HttpServiceProvider networkProvider = AppContainer.Companion.getInstance().httpServiceProvider;
      ReactService service;
      if (networkProvider != null) {
         service = (ReactService)networkProvider.getService(ReactService.class);
      } else {
         service = null;
      }

      this.reactService = service;
   }

   public final io.reactivex.Observable<ReactConfig> fetchResourceList() {
      HashMap<String, String> versions = new HashMap<>();
      Map bundleMap = ReactBundleStore.loadBundleMap();
      ArrayList<String> bundleNames = new ArrayList<>(bundleMap.size());

      for (Map.Entry entry : (Set<Map.Entry>) bundleMap.entrySet()) {
         bundleNames.add((String)entry.getKey());
      }

      ArrayList<String> hbcBundleNames = new ArrayList<>();
      for (String name : bundleNames) {
         if (ReactBundleStore.hasHbcBundle(name)) {
            hbcBundleNames.add(name);
         }
      }

      ArrayList<Object> results = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(hbcBundleNames, 10));
      for (String name : hbcBundleNames) {
         BundleInfo info;
         String version;
         // Each name gets its stored version, or "0.0.0" when StorageCrypto.Helper.check rejects
         // the name, no BundleInfo exists, or its version is null; a bundle with no info is
         // therefore reported as 0.0.0.
         if (!StorageCrypto.Helper.check(name) || (info = ReactBundleStore.getBundleInfo(name)) == null || (version = info.getVersion()) == null) {
            version = "0.0.0";
         }

         versions.put(name, version);
         results.add(kotlin.Unit.INSTANCE);
      }

      ReactService service = this.reactService;
      io.reactivex.Observable result;
      if (service != null) {
         ResourceListRequest request = new ResourceListRequest();
         request.setResources(RequestUtils.toJsonObject(versions));
         request.setDeviceId(DeviceIdUtils.getDeviceId());
         request.setPlatform("android");
         SessionProvider sessionProvider = AppContainer.Companion.getInstance().sessionProvider;
         String sessionId;
         // A missing provider or session id is sent as an empty sid rather than null.
         if (sessionProvider == null || (sessionId = sessionProvider.getSessionId()) == null) {
            sessionId = "";
         }

         request.setSid(sessionId);
         request.setVersionName(AppInfoUtils.getAppVersion());
         io.reactivex.Observable response = service.newestResourceList(request);
         if (response != null) {
            // ResourceListMapper turns each ApiResponse into its ReactConfig payload.
            io.reactivex.Observable mapped = response.map(new ResultMapper(2, ResourceListMapper.instance));
            if (mapped != null) {
               result = mapped.observeOn(ThreadManager.newIoDispatcher());
            } else {
               result = null;
            }
         } else {
            result = null;
         }
      } else {
         result = null;
      }

      // Any null along the chain (no service, no response, no mapped stream) ends in
      // Observable.empty(), so callers get a non-null stream that completes without items.
      if (result == null) {
         result = io.reactivex.Observable.empty();
      }

      return result;
   }
}
