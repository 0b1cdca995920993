/*
 * Collects navigation timestamps for one React Native page load, mirrors each into the LcpReporter
 * passed in, and reports load stages. trackContainerViewStart records page name, version and
 * route, the engine methods record engine timing, and onEvent takes the other named milestones.
 * The viewRenderEnd milestone closes a load: it posts a NavigationTimingReporter snapshot, logs
 * derived durations, may report view_load_success, then calls reset. loadFlags makes the frame and
 * view success stages fire at most once per instance.
 */
package app.track;

import app.bootstrap.AppContainer;
import app.bootstrap.AppLifecycle;
import android.util.Log;
import config3.ConfigHolder;
import app.quavaren.LcpReporter;
import app.lookup.EventBus;

public final class ReactApmTrack {

	/**
	 * Shared reporter whose rnName, rnVersion, accessType and lcpData fields are written alongside
	 * this object's own fields. It is never replaced.
	 */
	public final LcpReporter apmState;

	/**
	 * Boxed milestones are 0 until recorded, and the derived durations in onEvent treat null the
	 * same as 0.
	 */
	public Long routerStartTime;
	public Long containerCreateTime;
	public Long containerViewStartTime;
	public Long engineHitStartTime;
	public Long engineHitEndTime;
	public Integer isFrameHitCache;
	public Integer isBaseHitCache;
	public Integer isBizHitCache;
	public Integer isViewHitCache;
	public Long frameExecutionStart;
	public Long frameExecutionEnd;
	public Long coreHttpRequestStart;
	public Long coreHttpRequestEnd;
	public Long businessExecutionStart;
	public Long businessExecutionEnd;
	public Long viewRenderEnd;
	public String rnName;
	public String rnVersion;
	public String contextRoute;
	public String routeMatchedPath;
	public Integer accessType;

	/**
	 * Holds the loaded and started flags. reset leaves them alone, so once set they stay set for
	 * the object's lifetime.
	 */
	public final DeepLinkState loadFlags;

	public Long ssrRequestCost;
	public Long ssrRenderCost;
	public Integer ssrRequestCode;
	public Boolean ssrRequestIsPreload;
	public String instanceType;
	public Long appStartTime;
	public Integer coldStartMode;
	public Integer cacheSize;
	public Boolean instanceIsCreating;
	public Long preloadInstanceStartTime;
	public Long preloadInstanceEndTime;
	public Long latestTrimMemoryTime;
	public Long latestClearAllCacheTime;
	public Long containerRecreate;
	public Long getCacheTime;

	public ReactApmTrack(LcpReporter reporter) {
		apmState = reporter;
		routerStartTime = 0L;
		containerCreateTime = 0L;
		containerViewStartTime = 0L;
		engineHitStartTime = 0L;
		engineHitEndTime = 0L;
		isFrameHitCache = 0;
		isBaseHitCache = 0;
		isBizHitCache = 0;
		isViewHitCache = 0;
		frameExecutionStart = 0L;
		frameExecutionEnd = 0L;
		coreHttpRequestStart = 0L;
		coreHttpRequestEnd = 0L;
		viewRenderEnd = 0L;
		rnName = "";
		rnVersion = "";
		contextRoute = "";
		routeMatchedPath = "";
		ssrRequestCost = 0L;
		ssrRenderCost = 0L;
		ssrRequestCode = 0;
		ssrRequestIsPreload = false;
		businessExecutionStart = 0L;
		businessExecutionEnd = 0L;
		accessType = 0;
		instanceType = "";
		appStartTime = 0L;
		coldStartMode = 0;
		cacheSize = 0;
		instanceIsCreating = false;
		preloadInstanceStartTime = 0L;
		preloadInstanceEndTime = 0L;
		latestTrimMemoryTime = 0L;
		latestClearAllCacheTime = 0L;
		getCacheTime = 0L;
		containerRecreate = 0L;

		loadFlags = new DeepLinkState();
	}

	/**
	 * Returns every timing, cache flag and SSR or instance value to its initial zero, false or
	 * empty state. rnName, rnVersion, accessType and loadFlags keep their values across loads.
	 */
	public final void reset() {
		routerStartTime = 0L;
		containerCreateTime = 0L;
		containerViewStartTime = 0L;
		engineHitStartTime = 0L;
		engineHitEndTime = 0L;
		isFrameHitCache = 0;
		isBaseHitCache = 0;
		isBizHitCache = 0;
		isViewHitCache = 0;
		frameExecutionStart = 0L;
		frameExecutionEnd = 0L;
		coreHttpRequestStart = 0L;
		coreHttpRequestEnd = 0L;
		businessExecutionStart = 0L;
		businessExecutionEnd = 0L;
		viewRenderEnd = 0L;
		contextRoute = "";
		routeMatchedPath = "";
		ssrRequestCost = 0L;
		ssrRenderCost = 0L;
		ssrRequestCode = 0;
		ssrRequestIsPreload = false;
		instanceType = "";
		appStartTime = 0L;
		coldStartMode = 0;
		cacheSize = 0;
		instanceIsCreating = false;
		preloadInstanceEndTime = 0L;
		preloadInstanceStartTime = 0L;
		latestTrimMemoryTime = 0L;
		latestClearAllCacheTime = 0L;
		getCacheTime = 0L;
		containerRecreate = 0L;
	}

	/**
	 * Matches the event name by hash and then by equals, so a colliding name still does nothing
	 * and any unknown name is ignored. Each milestone stores time in its own field and in a
	 * differently named lcpData field, for example coreHttpRequestEnd into scriptCount.
	 * accessCode, matchedPath and routePath are read only for viewRenderEnd.
	 */
	public final void onEvent(long time, String event, int accessCode, String matchedPath, String routePath) {
		LcpReporter reporter = this.apmState;
		// Empty fallback used when rnName, rnVersion or contextRoute is null before a stage is
		// reported.
		String normalizedName = "";

		switch (event.hashCode()) {
			case -1746144269:
				if (!event.equals("coreHttpRequestEnd")) break;
				this.coreHttpRequestEnd = time;
				reporter.lcpData.scriptCount = time;
				logCall("trackCoreHttpRequestEnd");
				break;

			case -1457172304:
				if (!event.equals("frameExecutionEnd")) break;

				this.frameExecutionEnd = time;
				reporter.lcpData.fmpDuration = time;
				logCall("trackFrameExecutionEnd");

				String rnNameValue = this.rnName != null ? this.rnName : normalizedName;
				String rnVersionValue = this.rnVersion != null ? this.rnVersion : normalizedName;
				String routeValue = this.contextRoute != null ? this.contextRoute : normalizedName;

				// The loaded flag limits frame_load_success and the FrameLoaded status update to
				// the first frameExecutionEnd this instance sees.
				if (!this.loadFlags.loaded) {
					this.loadFlags.loaded = true;

					// The route is normalized by parseRnPath before it is reported with the stage.
					String normalizedRoute = DeepLinkState.DeepLinkParser.parseRnPath(routeValue);
					DeepLinkState.DeepLinkParser.trackStageWithDefaults("frame_load_success", rnNameValue, normalizedRoute, rnVersionValue, 0L, 48);

					AppLifecycle lifecycle = AppContainer.Companion.getInstance().appLifecycle;
					if (lifecycle != null) {
						lifecycle.onLoadStage(LoadStage.FrameLoaded.getValue());
					}

					// TrackerStatus.status is a static field, so the latest stage written by any
					// instance wins.
					TrackerStatus.status = LoadStage.FrameLoaded.getValue();
				}
				break;

			case -1255906663:
				if (!event.equals("routerStart")) break;
				this.routerStartTime = time;
				reporter.lcpData.loadStartTime = time;
				logCall("trackRouterStartSPA");
				break;

			case -889093501:
				if (!event.equals("businessExecutionEnd")) break;
				this.businessExecutionEnd = time;
				reporter.lcpData.imageCount = time;
				logCall("trackBusinessExecutionEnd");
				break;

			case -170136841:
				if (!event.equals("frameExecutionStart")) break;
				this.frameExecutionStart = time;
				reporter.lcpData.lcpDuration = time;
				logCall("trackFrameExecutionStart");
				break;

			case 292746250:
				if (!event.equals("businessExecutionStart")) break;
				this.businessExecutionStart = time;
				reporter.lcpData.resourceCount = time;
				logCall("trackBusinessExecutionStart");
				break;

			case 1236823616:
				if (!event.equals("viewRenderEnd")) break;

				// accessCode 1 wipes the container and engine timings and the base, biz and view
				// cache flags, so the posted snapshot and the logged costs see 0 for them.
				this.accessType = accessCode;
				reporter.accessType = this.accessType;
				boolean clearContainerTimes = this.accessType != null && this.accessType == 1;
				if (clearContainerTimes) {
					this.containerCreateTime = 0L;
					this.containerViewStartTime = 0L;
					this.engineHitStartTime = 0L;
					this.engineHitEndTime = 0L;
					this.isBaseHitCache = 0;
					this.isBizHitCache = 0;
					this.isViewHitCache = 0;
				}

				this.viewRenderEnd = time;
				this.routeMatchedPath = matchedPath;
				reporter.lcpData.pageLoadTime = time;
				reporter.lcpData.route = matchedPath;

				// An empty or null routePath keeps the contextRoute set earlier by
				// trackContainerViewStart.
				boolean isContextRouteEmpty = (routePath == null || routePath.length() == 0);
				if (!isContextRouteEmpty) {
					this.contextRoute = routePath;
					reporter.lcpData.rawUrl = routePath;
				}

				logCall("trackViewRenderEnd");

				// The snapshot is built from the current field values before reset runs below, so
				// reordering these steps would post zeros.
				EventBus.post(new NavigationTimingReporter(
					this.rnName,
					this.rnVersion,
					this.contextRoute,
					this.routeMatchedPath,
					this.isFrameHitCache,
					this.isBaseHitCache,
					this.isBizHitCache,
					this.isViewHitCache,
					this.routerStartTime,
					this.containerCreateTime,
					this.containerViewStartTime,
					this.engineHitStartTime,
					this.engineHitEndTime,
					this.frameExecutionStart,
					this.frameExecutionEnd,
					this.coreHttpRequestStart,
					this.coreHttpRequestEnd,
					this.businessExecutionStart,
					this.businessExecutionEnd,
					this.accessType,
					this.viewRenderEnd
				));

				// This value is read only to be printed in the debug line, and a missing config
				// entry counts as true.
				boolean destroyCacheEnabled = ConfigHolder.instance.getValue(
					"android_rn_destroy_cache_enable",
					new DestroyCacheTypeToken().getType(),
					Boolean.TRUE
				).booleanValue();

				// Each cost is the difference of two milestones, with null taken as 0. With
				// routerStart 1000 and viewRenderEnd 1800, fmp prints 800.
				StringBuilder sb = new StringBuilder();
				sb.append("fmp: ");
				sb.append((this.viewRenderEnd != null ? this.viewRenderEnd : 0L) -
					(this.routerStartTime != null ? this.routerStartTime : 0L));
				sb.append("; isSap: ");
				// isSap is true for any accessType other than 0, including null.
				sb.append(this.accessType == null || this.accessType != 0);
				sb.append("; cacheAfterDestroy: ");
				sb.append(destroyCacheEnabled);
				sb.append("; router_cost = ");
				sb.append((containerCreateTime != null ? containerCreateTime : 0L) -
					(this.routerStartTime != null ? this.routerStartTime : 0L));
				sb.append("; container_cost = ");
				sb.append((this.engineHitStartTime != null ? this.engineHitStartTime : 0L) -
					(containerCreateTime != null ? containerCreateTime : 0L));
				sb.append("; engine_cost = ");
				sb.append((this.engineHitEndTime != null ? this.engineHitEndTime : 0L) -
					(this.engineHitStartTime != null ? this.engineHitStartTime : 0L));
				sb.append("; engine_to_http = ");
				sb.append((coreHttpRequestStart != null ? coreHttpRequestStart : 0L) -
					(this.engineHitEndTime != null ? this.engineHitEndTime : 0L));
				sb.append("; http_cost = ");
				sb.append((this.coreHttpRequestEnd != null ? this.coreHttpRequestEnd : 0L) -
					(coreHttpRequestStart != null ? coreHttpRequestStart : 0L));
				sb.append("; view_render = ");
				sb.append((this.viewRenderEnd != null ? this.viewRenderEnd : 0L) -
					(this.coreHttpRequestEnd != null ? this.coreHttpRequestEnd : 0L));
				sb.append("; apmNaviChain upload -> ");
				sb.append(this);

				Log.println(Log.DEBUG, "aaa", sb.toString());

				// view_load_success is reported only when accessType is not 1, and only the first
				// time because of the started flag. Unlike the frame stage, it does not update
				// TrackerStatus.
				boolean isAccessTypeOne = this.accessType != null && this.accessType == 1;
				if (!isAccessTypeOne) {
					String rn = this.rnName != null ? this.rnName : normalizedName;
					String rnVer = this.rnVersion != null ? this.rnVersion : normalizedName;
					String route = this.contextRoute != null ? this.contextRoute : normalizedName;

					if (!this.loadFlags.started) {
						this.loadFlags.started = true;

						String normalized = DeepLinkState.DeepLinkParser.parseRnPath(route);
						DeepLinkState.DeepLinkParser.trackStageWithDefaults("view_load_success", rn, normalized, rnVer, 0L, 48);

						AppLifecycle lifecycle = AppContainer.Companion.getInstance().appLifecycle;
						if (lifecycle != null) {
							lifecycle.onLoadStage(LoadStage.ViewLoaded.getValue());
						}
					}
				}

				// Clearing after the upload keeps the next navigation's milestones from mixing
				// with this one's.
				reset();
				break;

			case 1300679034:
				if (!event.equals("coreHttpRequestStart")) break;
				this.coreHttpRequestStart = time;
				reporter.lcpData.lcpTime = time;
				logCall("trackCoreHttpRequestStart");
				break;
		}
	}

	/**
	 * Each debug line includes the whole toString dump of the current state.
	 */
	public final void logCall(String method) {
		Log.println(Log.DEBUG, "aaa", "ReactApmTrack method called: " + method + "; this: " + this);
	}

	/**
	 * Sets the page identity that later stage reports and the timing snapshot use, and copies it
	 * to the reporter.
	 */
	public final void trackContainerViewStart(long time, String rnName, String rnVersion, String contextRoute) {
		this.containerViewStartTime = time;
		this.rnName = rnName;
		this.rnVersion = rnVersion;
		this.contextRoute = contextRoute;
		this.apmState.rnName = rnName;
		this.apmState.rnVersion = rnVersion;
		this.apmState.lcpData.domReadyTime = time;
		this.apmState.lcpData.rawUrl = contextRoute;
		logCall("trackContainerViewStart");
	}

	/**
	 * Unlike the frame and view stages, engine_load_success has no once-only flag. It and the
	 * EngineLoaded status are reported on every call.
	 */
	public final void trackEngineHitEnd(long time) {
		this.engineHitEndTime = time;
		this.apmState.lcpData.firstScreenTime = time;
		logCall("trackEngineHitEnd");

		String rnName = this.rnName != null ? this.rnName : "";
		String rnVersion = this.rnVersion != null ? this.rnVersion : "";
		String route = this.contextRoute != null ? this.contextRoute : "";

		String normalized = DeepLinkState.DeepLinkParser.parseRnPath(route);
		DeepLinkState.DeepLinkParser.trackStageWithDefaults("engine_load_success", rnName, normalized, rnVersion, 0L, 48);

		AppLifecycle lifecycle = AppContainer.Companion.getInstance().appLifecycle;
		if (lifecycle != null) {
			lifecycle.onLoadStage(LoadStage.EngineLoaded.getValue());
		}

		TrackerStatus.status = LoadStage.EngineLoaded.getValue();
	}

	/**
	 * The two cache flags are stored as given, null included, and are also copied to lcpData
	 * networkType and elementCount.
	 */
	public final void trackEngineHitStart(long time, Integer baseHitCache, Integer bizHitCache) {
		this.engineHitStartTime = time;
		this.isBaseHitCache = baseHitCache;
		this.isBizHitCache = bizHitCache;
		this.apmState.lcpData.firstPaintTime = time;
		this.apmState.lcpData.networkType = baseHitCache;
		this.apmState.lcpData.elementCount = bizHitCache;
		logCall("trackEngineHitStart");
	}

	/**
	 * Renders each tracked value as a snake_case key and its value, separated by semicolons.
	 * apmState and loadFlags are left out.
	 */
	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("router_start: ");
		sb.append(this.routerStartTime);
		sb.append("; container_create_start: ").append(containerCreateTime);
		sb.append("; container_view_start: ").append(containerViewStartTime);
		sb.append("; engine_hit_start: ").append(engineHitStartTime);
		sb.append("; engine_hit_end: ").append(engineHitEndTime);
		sb.append("; is_frame_hit_cache: ").append(isFrameHitCache);
		sb.append("; is_base_hit_cache: ").append(isBaseHitCache);
		sb.append("; is_biz_hit_cache: ").append(isBizHitCache);
		sb.append("; is_view_hit_cache: ").append(isViewHitCache);
		sb.append("; frame_execution_start: ").append(frameExecutionStart);
		sb.append("; frame_execution_end: ").append(frameExecutionEnd);
		sb.append("; core_http_request_start: ").append(coreHttpRequestStart);
		sb.append("; core_http_request_end: ").append(coreHttpRequestEnd);
		sb.append("; business_execution_start: ").append(businessExecutionStart);
		sb.append("; business_execution_end: ").append(businessExecutionEnd);
		sb.append("; view_render_end: ").append(viewRenderEnd);
		sb.append("; rn_name: ").append(rnName);
		sb.append("; rn_version: ").append(rnVersion);
		sb.append("; context_route: ").append(contextRoute);
		sb.append("; route_matched_path: ").append(routeMatchedPath);
		sb.append("; access_type: ").append(accessType);
		sb.append("; ssr_request_cost: ").append(ssrRequestCost);
		sb.append("; ssr_render_cost: ").append(ssrRenderCost);
		sb.append("; ssr_request_code: ").append(ssrRequestCode);
		sb.append("; ssr_request_is_preload: ").append(ssrRequestIsPreload);
		sb.append("; instance_type: ").append(instanceType);
		sb.append("; app_start_time: ").append(appStartTime);
		sb.append("; cold_start_mode: ").append(coldStartMode);
		sb.append("; cache_size: ").append(cacheSize);
		sb.append("; instance_iscreating: ").append(instanceIsCreating);
		sb.append("; preload_instance_start_time: ").append(preloadInstanceStartTime);
		sb.append("; preload_instance_end_time: ").append(preloadInstanceEndTime);
		sb.append("; latest_trimmemory_time: ").append(latestTrimMemoryTime);
		sb.append("; latest_clear_all_cache_time: ").append(latestClearAllCacheTime);
		sb.append("; container_recreate: ").append(containerRecreate);
		sb.append("; get_cache_time: ").append(getCacheTime);
		sb.append("; ");
		return sb.toString();
	}
}
