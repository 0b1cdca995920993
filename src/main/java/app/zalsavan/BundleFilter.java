/*
 * Maps one BundleInfo during ReactBundleStore.init. It copies and extracts that bundle's packaged
 * 7z asset through ReactBundleStore.copyAsset; on success it marks the info as built-in and 7z,
 * persists it with saveBundleInfo and returns it. When copyAsset returns false the result is null.
 */
package app.zalsavan;

import kotlin.jvm.functions.Function1;

import app.bundle.BundleInfo;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
public final class BundleFilter extends Lambda implements Function1 {
   public static final BundleFilter INSTANCE = new BundleFilter();

   public BundleFilter() {
      super(1);
   }

   @Override
   public final Object invoke(Object obj) {
      BundleInfo it = (BundleInfo) obj;
      ReactBundleStore reactBundleStore = ReactBundleStore.INSTANCE;
      reactBundleStore.getClass();
      System.currentTimeMillis();
      String resourceType = it.getResourceType();
      Boolean dynamic = it.isDynamic();
      Boolean trueValue = Boolean.TRUE;
      // A null isDynamic is passed as false, since only Boolean.TRUE compares equal here.
      if (ReactBundleStore.copyAsset(resourceType, Intrinsics.areEqual(dynamic, trueValue))) {
         it.setBuildIn(trueValue);
         it.set7z(trueValue);
         // saveBundleInfo keys the entry by resource type, replacing any earlier entry for the
         // same bundle.
         reactBundleStore.saveBundleInfo(it);
         String name = it.getResourceType();
         System.currentTimeMillis();
         ReactBundleStore.timeLogger.getClass();
         String knownName;
         switch (name.hashCode()) {
            case -1110062057:
               knownName = "lancer";
               break;
            case -1081239615:
               knownName = "matrix";
               break;
            case -547277158:
               knownName = "hammer-app";
               break;
            case -438749901:
               knownName = "lancer-slim";
               break;
            default:
               return it;
         }
         name.equals(knownName);
      } else {
         it = null;
      }
      return it;
   }
}
