package app.tracker;

import app.proto.Messages;

import eventproto.EventProto;

import app.tracker2.EventTracker;

import java.util.concurrent.LinkedBlockingDeque;

import trackerconfig.TrackerConfig;

/**
 * Holds a header builder and per-message builders. flush sends the named event with the PB protocol.
 */
public final class TrackerBuilder {
    public String name;
    public final Messages.Request2.Builder headerBuilder = Messages.Request2.newBuilder();

    // One builder a kind of event, made on first use by the reporter that fills it.
    public Messages.FontInfo.Builder fontInfoBuilder;
    public Messages.FontDownloadError.Builder fontDownloadErrorBuilder;
    public Messages.LoadFontCostTime.Builder loadFontCostTimeBuilder;
    public Messages.BundleEvent.Builder bundleEventBuilder;
    public Messages.HybridFmpCheckIn.Builder hybridFmpCheckInBuilder;
    public Messages.ContainerCostTimeInfo.Builder containerCostBuilder;
    public Messages.ResourceStability.Builder resourceStabilityBuilder;
    public Messages.SsrRender.Builder ssrRenderBuilder;
    public Messages.NavigationTiming.Builder navigationTimingBuilder;
    public Messages.RnNaviChainEvent.Builder rnNaviChainBuilder;
    public Messages.ResourceCostTime.Builder resourceCostTimeBuilder;
    public Messages.RnErrorReport.Builder rnErrorReportBuilder;
    public Messages.LoadPageCostInfo.Builder loadPageCostBuilder;
    public Messages.PageNotFoundInfo.Builder pageNotFoundBuilder;
    public Messages.FontStateInfo.Builder fontStateBuilder;
    public Messages.ProgressInfo.Builder progressInfoBuilder;
    public Messages.FetchMessage.Builder fetchFileBuilder;
    public Messages.BridgeUsageMessage.Builder bridgeUsageBuilder;
    public Messages.HybridEmitBridgeUsage.Builder emitBridgeUsageBuilder;
    public Messages.HybridEmitBridgeError.Builder bridgeErrorBuilder;
    public Messages.PreResponseUsage.Builder preResponseBuilder;
    public Messages.HybridPage.Builder hybridPageBuilder;
    public Messages.HybridSolneTec.Builder hybridSolneTecBuilder;
    public Messages.ConfigInfo.Builder payloadBuilder;
    public Messages.LottiePlayStatusTarget.Builder lottiePlayStatusBuilder;
    public Messages.RnUpdateTarget.Builder rnUpdateBuilder;
    public Messages.PreloadResUseTarget.Builder preloadResUseBuilder;
    public Messages.PageEvent.Builder pageEventBuilder;
    public EventProto.UploadStart.Builder uploadStartBuilder;
    public EventProto.UploadSuccess.Builder uploadSuccessBuilder;
    public EventProto.UploadFailed.Builder uploadFailedBuilder;

    public TrackerBuilder() {
        TrackerMode mode = TrackerMode.TRACKER_CACHE;
        // name starts empty, so flush does not send null unless a caller assigns it.
        name = "";
        ProtocolType type = ProtocolType.PB;
    }

    /**
     * Hands the event, named and carrying a copy of headerBuilder's messages, to EventTracker. The
     * event is sent before the TrackerConfig check; a missing config instance throws only after
     * sending.
     */
    public final void flush() {
        LinkedBlockingDeque<TrackerRecord> events = EventTracker.startEvents;
        String name = this.name;
        ProtocolType type = ProtocolType.PB;
        TrackerEvent event = new TrackerEvent(name, type);
        event.builder.mergeFrom(headerBuilder.build());
        EventTracker.report(event);
        TrackerConfig.getInstance().getClass();
    }
}
