/*
 * Static entry points that turn React Native bundle, cold-boot, asset, pre-request and bridge
 * outcomes into tracking output. Each method first checks TrackEnv.isLogOnly. In log-only mode it
 * writes to AppLogger or does nothing; otherwise it posts a reporter or emitter object to
 * EventBus. Failed pre-requests and some failed bridge calls also go to
 * RnTrackReporter.reportLifetime.
 */
package app.track;

import crossplatform.HybridBridgeTask;
import env.TrackEnv;
import app.log.AppLogger;
import app.log.BusinessType;
import app.lookup.EventBus;

public final class ReactModuleTrack {
	public enum BundleResult {
		SUCCESS,
		DIFF_ERROR,
		BUNDLE_NOT_EXIST,
		DOWNLOAD_ERROR,
		UNZIP_ERROR,
		MD5_ERROR,
		ASSET_ERROR,
	}

	public static String lastTrackTag = "";
	public static long lastTrackTime;
	public static boolean trackFlag;

	/**
	 * Log-only mode writes a single debug line and posts nothing. Otherwise a BundleEventReporter
	 * carries all five values.
	 */
	public static void trackBundleEvent(String module, String bundleType, long duration, boolean success, String message) {
		if (TrackEnv.isLogOnly()) {
			AppLogger.debug("ReactModuleTrack", "trackBundleEvent, action = " + module + ", bundleType = " + bundleType + ", success = " + success + ", duration = " + duration + ", message = " + message);
		} else {
			EventBus.post(new BundleEventReporter(module, bundleType, duration, success, message));
		}
	}

	public static void trackBundleSuccess(String action, String bundleType, long duration) {
		// A success carries no message, so null is passed through.
		trackBundleEvent(action, bundleType, duration, true, null);
	}

	public static void trackColdBoot(String containerName, String bundleType, String moduleName, String componentName) {
		// Nothing is recorded in log-only mode. Otherwise the values go to reportInternal, with an
		// empty string, null and 192 in the fixed slots.
		if (!TrackEnv.isLogOnly()) {
			RnTrackReporter.reportInternal(
				"coldboot",
				containerName,
				componentName,
				bundleType,
				moduleName,
				"",
				null,
				192
			);
		}
	}

	public static void trackAssetLoad(long time, String assetName, String bundleUrl) {
		// Asset load timing is dropped entirely in log-only mode.
		if (TrackEnv.isLogOnly()) return;
		EventBus.post(new HybridResourceCostReporter(assetName, bundleUrl, time));
	}

	public static void trackPreRequest(String preReqUrl, boolean success, String errorMessage, String preResRequestFullPath, String preResRequestFullPathMatchRule, String preResRouteMatchRule) {
		if (TrackEnv.isLogOnly()) {
			StringBuilder preRequestInfo = new StringBuilder();
			preRequestInfo.append("success ").append(success).append("  errorMessage  ").append(errorMessage).append(" preResRequestFullPath  ").append(preResRequestFullPath).append(" preResRequestMatchRule  ").append(preResRequestFullPathMatchRule).append(" preResRouteMatchRule  ").append(preResRouteMatchRule).append(' ');

			AppLogger.info(BusinessType.RN_LOG, "ReactModuleTrack", preRequestInfo.toString());
		} else {
			// Outside log-only mode the usage event is posted on every call. A failure also
			// reports a make_prerequest lifetime event with the error and both URLs.
			EventBus.post(new PreResponseUsageEmitter(null, preReqUrl, preResRequestFullPath, preResRequestFullPathMatchRule, preResRouteMatchRule, errorMessage, success));
			if (!success && !TrackEnv.isLogOnly()) {
				RnTrackReporter.reportLifetime("make_prerequest", errorMessage, preReqUrl, preResRequestFullPath);
			}
		}
	}

	public static void trackBridge(String bridge, String bundleType, boolean horizonBridge, boolean success, String args, String errMsg, String errType, boolean isBusinessConform, int paramHash) {
		// A set bit in paramHash makes the matching parameter fall back to its default value.
		String errTypeValue = null;
		// Bit map: 2 clears bundleType, 4 forces horizonBridge false, 8 forces success true, 16
		// clears args, 32 clears errMsg, 64 clears errType, and 256 forces isBusinessConform
		// false. Bits 1 and 128 are not read. For example, paramHash 40 sets bits 8 and 32, giving
		// success true and errMsg null.
		String bundleTypeValue = (paramHash & 2) != 0 ? null : bundleType;
		if ((paramHash & 4) != 0) {
			horizonBridge = false;
		}
		boolean successValue = (paramHash & 8) != 0 ? true : success;
		if ((paramHash & 16) != 0) {
			args = null;
		}
		String errValue = (paramHash & 32) != 0 ? null : errMsg;
		if ((paramHash & 64) == 0) {
			errTypeValue = errType;
		}
		if ((paramHash & 256) != 0) {
			isBusinessConform = false;
		}

		// args is used only in the debug line.
		if (TrackEnv.isLogOnly()) {
			AppLogger.debug("ReactModuleTrack", "track bridge " + bridge + ", bundleType = " + bundleTypeValue + ", horizonBridge = " + horizonBridge + ", success = " + successValue + ", args = " + args + ", errMsg = " + errValue + ", errType = " + errTypeValue);
		} else if (isBusinessConform) {
			// Business-conforming calls post a usage event, plus an error event only when the call
			// failed.
			EventBus.post(new HybridBridgeUsageEmitter(0L, bridge, bundleTypeValue, null, horizonBridge, successValue));

			if (!successValue) {
				EventBus.post(new HybridBridgeErrorEmitter(bridge, errValue, bundleTypeValue, null, errTypeValue, horizonBridge));
			}
		} else {
			// Other calls post a HybridBridgeTask and report failures through reportLifetime as
			// call_bridge.
			EventBus.post(new HybridBridgeTask(bridge, horizonBridge, bundleTypeValue, null, successValue));

			if (!successValue && !TrackEnv.isLogOnly()) {
				RnTrackReporter.reportLifetime("call_bridge", errValue, bundleTypeValue, bridge);
			}
		}
	}
}
