/*
 * Kotlin-style one-argument function that fills a RnNaviChainEvent protobuf builder from
 * navigation timing values captured at construction. The constructor only stores the twenty-one
 * values. invoke casts its argument to the builder, writes a fixed event id and a sample rate of
 * 1.0, and copies every captured value, replacing null with an empty string or zero. It returns
 * Unit, as Function1 requires of a block with no result.
 */
package app.track;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.proto.Messages;
import kotlin.Unit;

/**
 * Initializes APM navigation chain fields on the protobuf builder.
 */
public final class ApmEventInitializer extends Lambda implements Function1 {

	/**
	 * Text fields. A null here is sent as an empty string rather than left unset on the builder.
	 */
	public final String appName;
	public final String appVersion;
	public final String bundleUrl;
	public final String bundleType;
	/**
	 * State codes stay boxed so that an absent value can be told apart. invoke turns null into 0.
	 */
	public final Integer cacheHit;
	public final Integer loadState;
	public final Integer viewState;
	public final Integer engineState;
	/**
	 * Timestamps are also boxed. Any null becomes 0L in the message, so a zero in the event means
	 * either not recorded or a real zero.
	 */
	public final Long routerStartTime;
	public final Long containerCreateTime;
	public final Long containerViewTime;
	public final Long engineHitStartTime;
	public final Long engineHitEndTime;
	public final Long frameStartTime;
	public final Long frameEndTime;
	public final Long httpStartTime;
	public final Long httpEndTime;
	public final Long businessStartTime;
	public final Long businessEndTime;
	public final Integer viewRenderTime;
	public final Long fmpTime;

	public ApmEventInitializer(String appName, String appVersion, String bundleUrl, String bundleType, Integer cacheHit, Integer loadState, Integer viewState, Integer engineState, Long routerStartTime, Long containerCreateTime, Long containerViewTime, Long engineHitStartTime, Long engineHitEndTime, Long frameStartTime, Long frameEndTime, Long httpStartTime, Long httpEndTime, Long businessStartTime, Long businessEndTime, Integer viewRenderTime, Long fmpTime) {
		// Arity 1 tells the Kotlin Lambda base how many arguments invoke takes, matching
		// Function1.
		super(1);
		this.appName = appName;
		this.appVersion = appVersion;
		this.bundleUrl = bundleUrl;
		this.bundleType = bundleType;
		this.cacheHit = cacheHit;
		this.loadState = loadState;
		this.viewState = viewState;
		this.engineState = engineState;
		this.routerStartTime = routerStartTime;
		this.containerCreateTime = containerCreateTime;
		this.containerViewTime = containerViewTime;
		this.engineHitStartTime = engineHitStartTime;
		this.engineHitEndTime = engineHitEndTime;
		this.frameStartTime = frameStartTime;
		this.frameEndTime = frameEndTime;
		this.httpStartTime = httpStartTime;
		this.httpEndTime = httpEndTime;
		this.businessStartTime = businessStartTime;
		this.businessEndTime = businessEndTime;
		this.viewRenderTime = viewRenderTime;
		this.fmpTime = fmpTime;
	}

	@Override
	public final Object invoke(Object p) {
		// Any argument other than a RnNaviChainEvent.Builder fails here with ClassCastException
		// before any field is written.
		Messages.RnNaviChainEvent.Builder builder = (Messages.RnNaviChainEvent.Builder) p;

		// The event id and the full sample rate are constants, the same for every instance.
		builder.setEventId(697);
		builder.setSampleRate(1.0F);
		builder.setAppName(appName != null ? appName : "");
		builder.setAppVersion(appVersion != null ? appVersion : "");
		builder.setBundleUrl(bundleUrl != null ? bundleUrl : "");
		builder.setBundleType(bundleType != null ? bundleType : "");
		builder.setCacheHit(cacheHit != null ? cacheHit : 0);
		builder.setLoadState(loadState != null ? loadState : 0);
		builder.setViewState(viewState != null ? viewState : 0);
		builder.setEngineState(engineState != null ? engineState : 0);
		builder.setRouterStartTime(routerStartTime != null ? routerStartTime : 0L);
		builder.setContainerCreateTime(containerCreateTime != null ? containerCreateTime : 0L);
		builder.setContainerViewTime(containerViewTime != null ? containerViewTime : 0L);
		builder.setEngineHitStartTime(engineHitStartTime != null ? engineHitStartTime : 0L);
		builder.setEngineHitEndTime(engineHitEndTime != null ? engineHitEndTime : 0L);
		builder.setFrameStartTime(frameStartTime != null ? frameStartTime : 0L);
		builder.setFrameEndTime(frameEndTime != null ? frameEndTime : 0L);
		builder.setHttpStartTime(httpStartTime != null ? httpStartTime : 0L);
		builder.setHttpEndTime(httpEndTime != null ? httpEndTime : 0L);
		builder.setBusinessStartTime(businessStartTime != null ? businessStartTime : 0L);
		builder.setBusinessEndTime(businessEndTime != null ? businessEndTime : 0L);
		// viewRenderTime is the one Integer among the timings, so it defaults to int 0 rather than
		// 0L.
		builder.setViewRenderTime(viewRenderTime != null ? viewRenderTime : 0);
		builder.setFmpTime(fmpTime != null ? fmpTime : 0L);

		return Unit.INSTANCE;
	}
}
