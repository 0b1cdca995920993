/*
 * Stores false for allow_download_resume_with_wifi, so WifiResumeAction stops scheduling a resume
 * of downloads on Wi-Fi.
 */
package crossplatform;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import storage.KvStore;

import kotlin.jvm.functions.Function0;

public final class DisableWifiResumeAction extends Lambda implements Function0 {
   public static final DisableWifiResumeAction INSTANCE = new DisableWifiResumeAction();

   public DisableWifiResumeAction() {
      super(0);
   }

   @Override
   public final Object invoke() {
       // Uses the same key and default store that WifiResumeAction reads.
       KvStore.getDefault().putBoolean2("allow_download_resume_with_wifi", false);
      return Unit.INSTANCE;
   }
}
