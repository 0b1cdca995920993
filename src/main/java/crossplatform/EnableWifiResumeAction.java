/*
 * Stores true for allow_download_resume_with_wifi, the same value WifiResumeAction assumes when
 * the key is unset. A switch to Wi-Fi then schedules a download resume again.
 */
package crossplatform;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import storage.KvStore;

import kotlin.jvm.functions.Function0;

public final class EnableWifiResumeAction extends Lambda implements Function0 {
   public static final EnableWifiResumeAction INSTANCE = new EnableWifiResumeAction();

   public EnableWifiResumeAction() {
      super(0);
   }

   @Override
   public final Object invoke() {
       // Uses the same key and default store that WifiResumeAction reads.
       KvStore.getDefault().putBoolean2("allow_download_resume_with_wifi", true);
      return Unit.INSTANCE;
   }
}
