/*
 * Runs the tracking pipeline that turns TrackerRecords into routed, serialized TrackEvents.
 * dispatch moves each record onto a single worker thread named "track_ubt_pre", or runs it inline
 * when already on that thread. process then runs the checks, parses hybrid payloads, runs
 * interceptors and fills point fields. It attaches app, device, network, page and trace info from
 * builders kept in TrackerGlobals, builds the event and routes it by environment. prepareEvent
 * stamps sequence, random key and timestamps onto a record. The TrackerGlobals builders are
 * created lazily, shared across records and overwritten on each record.
 */
package app.tracker;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.text.TextUtils;
import android.util.Log;

import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.MediaCodecHolder;
import com.lorvodex.utils.core.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import converter.EventConverter;
import app.memory.receiver.ConfigReceiver;
import hub.TrackerHub;
import hub.TrackerScheduler;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.ranges.RangesKt;
import tracking.TrackEventListener;

import logging.Logger2;
import trackproto.TrackProto;
import registry.EventConverters;
import app.tracking2.NoopTrackingListener;
import registry.TrackDebugLogger;
import app.tracking2.TrackingItem;
import app.tracking2.TrackingRegistry;
import routing.EventRouter;
import app.lookup.LookupTable;
import router.threads.NamedThreadFactory;
import tracker2.TrackerState;
import app.memory.settings.SettingsHolder;
import streamwriter.StreamMessageWriter;
import writer.MessageWriter;

import xytrack.com.google.protobuf.CodedOutputStream;
import xytrack.com.google.protobuf.UninitializedMessageException;

public final class UbtTracker {
    /**
     * A single-thread executor, so process calls queued through dispatch run one after another in
     * submission order. dispatch compares the current thread name against this same
     * "track_ubt_pre" string.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("track_ubt_pre"));

    public static final class RecordDispatcher {

        /**
         * Hands the record to the global event converter. When the bug-fix flag
         * getInterceptExcludeXst is on, only PROD records are converted. For example, an XST_TEST
         * record with the flag on is skipped, while with the flag off every record is passed.
         */
        public static void intercept(TrackerRecord receiver) {
            // Registry entries are walked under the registry lock so the list is not changed while
            // it is iterated.
            synchronized (TrackingRegistry.instance) {
                for (TrackingItem item : TrackingRegistry.entries) {
                    item.getClass();
                }
                Unit unit = Unit.INSTANCE;
            }
            if (SettingsHolder.settings.getBugFix().getInterceptExcludeXst()) {
                if (receiver.environment == TrackerEnvironment.PROD) {
                    EventConverters.eventConverter.accept(receiver);
                }
            } else {
                EventConverters.eventConverter.accept(receiver);
            }
        }

        /**
         * Main per-record step, run on the tracker thread via dispatch. Hybrid records get their
         * event parsed from the payload. Tracker records receive app, device, network, page and
         * trace sections, are built, routed by environment, and in PROD are published to
         * subscribers and post-track callbacks. An incomplete built event throws
         * UninitializedMessageException out of this method.
         */
        public static void process(TrackerRecord receiver) {
            // Both checks run under one lock, so two concurrent callers cannot interleave them.
            synchronized (AutoTrackChecker.INSTANCE) {
                AutoTrackChecker.checkApi(receiver);
                AutoTrackChecker.checkMultiplex(receiver);
            }
            TrackEventType eventType = receiver.eventType;
            byte[] payload;
            // Only hybrid records with a payload are parsed. Any failure while parsing, filling,
            // intercepting or logging is swallowed, and the builder keeps its previous value.
            if (eventType == TrackEventType.EVENT_TYPE_HYBRID && (payload = receiver.payload) != null) {
                try {
                    // The first 4 bytes of a hybrid payload precede the serialized event
                    receiver.builder = TrackProto.TrackEvent.parseFrom(ArraysKt.sliceArray(payload, RangesKt.until(4, payload.length))).toBuilder();
                    fillPointFields(receiver);
                    intercept(receiver);
                    Logger2.logEvent(receiver);
                } catch (Exception ignored) {
                }
            } else if (eventType == TrackEventType.EVENT_TYPE_TRACKER) {
                Logger2.logEvent(receiver);
                intercept(receiver);
            }
            TrackProto.PageType pageview = TrackProto.PageType.pageview;
            TrackProto.TrackEvent.Builder trackEventBuilder = receiver.builder;
            byte[] result = null;
            TrackProto.PageType pageType;
            TrackProto.EventInfo.Builder eventInfoBuilder;
            // toBuilder yields a copy, so reading the page type here does not change the record's
            // event.
            if (trackEventBuilder != null && (eventInfoBuilder = trackEventBuilder.getEventInfo().toBuilder()) != null) {
                pageType = eventInfoBuilder.getPageType();
            } else {
                pageType = null;
            }
            if (pageview == pageType) {
                TrackerHub.get().getClass();
            }
            // Runs for every record type, so hybrid records pass through it twice. It recomputes
            // source, key and event id from the builder as it stands now.
            fillPointFields(receiver);
            try {
                // An error while flushing queues is logged and swallowed, so processing goes on.
                flushQueues();
            } catch (Throwable th) {
                Log.e("Tracker-".concat("UbtTrackHelper"), "shouldIntercept error", th);
            }
            TrackEventType hybridType = TrackEventType.EVENT_TYPE_HYBRID;
            TrackEventType currentType = receiver.eventType;
            // For a hybrid record, only the tag string is filled in; no app, device or trace
            // sections are added.
            if (hybridType == currentType && receiver.payload != null) {
                TrackerHub.get().getClass();
                TrackEventListener listener = TrackerHub.get().listener;
                if (receiver.extra == null) {
                    Object[] parts = new Object[4];
                    parts[0] = receiver.source;
                    parts[1] = receiver.pageName;
                    String eventName = receiver.eventName;
                    parts[2] = eventName == null ? "native" : eventName;
                    parts[3] = "ubt";
                    // The tag has the form source#pageName#eventName#ubt, with "native" for a
                    // missing name. For example, source 12, key "1^2^3^4^5" and a null name give
                    // "12#1^2^3^4^5#native#ubt". A limit of -1 means no truncation.
                    receiver.extra = ArraysKt.joinToString(parts, "#", "", "", -1, "...", null);
                }
                listener.getClass();
            } else if (TrackEventType.EVENT_TYPE_TRACKER == currentType) {
                TrackProto.TrackEvent.Builder trackEventBuilder2 = receiver.builder;
                if (trackEventBuilder2 != null) {
                    int seq = receiver.sequence;
                    TrackProto.AppOsMode mode = receiver.processMode;
                    TrackProto.AppInfo.Builder appInfo = TrackerGlobals.appInfo;
                    TrackProto.AppInfo.Builder g;
                    // The AppInfo builder is produced under the TrackerGlobals class lock so
                    // concurrent builds of the shared app state do not overlap.
                    synchronized (TrackerGlobals.class) {
                        g = TrackerGlobals.buildAppEvent(seq, mode);
                        TrackerHub.get().listener.getClass();
                        g.setSilent(false);
                    }
                    // The event gets a freshly built AppInfo.
                    trackEventBuilder2.setAppInfo(g.build());
                    // The shared device builder is created once and reused. Its fields are
                    // overwritten for every record before a clone of it is attached.
                    if (TrackerGlobals.deviceInfo == null) {
                        TrackerGlobals.deviceInfo = TrackProto.DeviceInfo.getDefaultInstance().toBuilder();
                    }
                    TrackProto.DeviceInfo.Builder deviceInfo = TrackerGlobals.deviceInfo;
                    Locale locale = Locale.getDefault();
                    // The start time uses the pattern year-month-day, a dash, then 24-hour hours,
                    // minutes and seconds.
                    String startTime = new SimpleDateFormat("yyyyMMdd-HHmmss", locale).format(new Date());
                    deviceInfo.getClass();
                    String empty = "";
                    // Nulls are mapped to "" before every string setter, because generated
                    // protobuf setters reject null.
                    deviceInfo.setStartTime(startTime == null ? "" : startTime);
                    Lazy mediaCodecLazy = MediaCodecHolder.mediaCodecLazy;
                    // GPU and CPU strings come from the "pref_mediacodec" preferences and default
                    // to empty when absent.
                    String gpuRenderer = XYUtilsCenter.getApplication().getSharedPreferences("pref_mediacodec", Context.MODE_PRIVATE)
                            .getString("gpuRenderer", "");
                    deviceInfo.setGpuRenderer(gpuRenderer == null ? "" : gpuRenderer);
                    // The codec name comes from a lazily computed MediaCodecInfo and is empty when
                    // no codec is found.
                    MediaCodecInfo codecInfo = (MediaCodecInfo) MediaCodecHolder.mediaCodecLazy.getValue();
                    String codecName;
                    if (codecInfo != null) {
                        codecName = codecInfo.getName();
                    } else {
                        codecName = null;
                    }
                    deviceInfo.setGpuName(codecName == null ? "" : codecName);
                    String gpuVendor = XYUtilsCenter.getApplication().getSharedPreferences("pref_mediacodec", Context.MODE_PRIVATE)
                            .getString("gpuVendor", "");
                    deviceInfo.setGpuVendor(gpuVendor == null ? "" : gpuVendor);
                    String cpuName = XYUtilsCenter.getApplication().getSharedPreferences("pref_mediacodec", Context.MODE_PRIVATE)
                            .getString("cpuName", "");
                    deviceInfo.setCpuName(cpuName != null ? cpuName : empty);
                    TrackerHub.get().getClass();
                    deviceInfo.setCpuRate(0.0);
                    // A clone of the shared builder is built, so the event gets a snapshot and the
                    // shared builder stays reusable.
                    trackEventBuilder2.setDeviceInfo(TrackerGlobals.deviceInfo.clone().build());
                    if (TrackerGlobals.networkInfo == null) {
                        TrackerGlobals.networkInfo = TrackProto.NetworkInfo.getDefaultInstance().toBuilder();
                    }
                    trackEventBuilder2.setNetwork(TrackerGlobals.networkInfo.clone().build());
                    TrackProto.TrackEvent.Builder trackEventBuilder3 = receiver.builder;
                    if (trackEventBuilder3 != null) {
                        TrackProto.EventInfo.Builder eventInfoBuilder3 = trackEventBuilder3.getEventInfo().toBuilder();
                        if (eventInfoBuilder3 != null) {
                            eventInfoBuilder3.getPageType();
                        }
                    }
                    if (TrackerGlobals.pageInfo == null) {
                        TrackerGlobals.pageInfo = TrackProto.PageInfo.getDefaultInstance().toBuilder();
                    }
                    TrackProto.PageInfo.Builder pageInfo = TrackerGlobals.pageInfo;
                    pageInfo.getClass();
                    // The shared page info always has its page name reset to empty before it is
                    // attached.
                    pageInfo.setPageName("");
                    trackEventBuilder2.setPage(TrackerGlobals.pageInfo.clone().build());
                    TrackProto.TrackEvent.Builder trackEventBuilder4 = receiver.builder;
                    TrackProto.PageType currentPageType;
                    TrackProto.EventInfo.Builder eventInfoBuilder4;
                    // This page type decides below whether the trace timing fields are reset.
                    if (trackEventBuilder4 != null && (eventInfoBuilder4 = trackEventBuilder4.getEventInfo().toBuilder()) != null) {
                        currentPageType = eventInfoBuilder4.getPageType();
                    } else {
                        currentPageType = null;
                    }
                    // The shared trace builder is created on first use. Each record then resets
                    // its IDs to empty, sampled to false, and retry count and error code to 0.
                    if (TrackerGlobals.traceInfo == null) {
                        TrackerGlobals.traceInfo = TrackProto.TraceInfo.getDefaultInstance().toBuilder();
                    }
                    TrackProto.TraceInfo.Builder traceInfo = TrackerGlobals.traceInfo;
                    TrackerHub.get().listener.getClass();
                    traceInfo.setTraceId("");
                    TrackerHub.get().listener.getClass();
                    traceInfo.setParentTraceId("");
                    TrackerHub.get().listener.getClass();
                    traceInfo.setSampled(false);
                    TrackerHub.get().listener.getClass();
                    traceInfo.setRetryCount(0);
                    TrackerHub.get().listener.getClass();
                    traceInfo.setErrorCode(0);
                    // Latency, duration and start time are zeroed only for page types in the hub's
                    // pageTypes set. Other types keep whatever the shared builder already holds.
                    if (TrackerHub.get().pageTypes.contains(currentPageType)) {
                        TrackProto.TraceInfo.Builder timedTraceInfo = TrackerGlobals.traceInfo;
                        TrackerHub.get().listener.getClass();
                        timedTraceInfo.setLatency(0.0);
                        TrackerHub.get().listener.getClass();
                        timedTraceInfo.setDuration(0.0);
                        TrackerHub.get().listener.getClass();
                        timedTraceInfo.setStartTime(0L);
                    }
                    trackEventBuilder2.setTrace(TrackerGlobals.traceInfo.clone().build());
                    // The session id must be written before buildPartial, or it would not reach
                    // the built event.
                    assignSequence(receiver);
                    TrackDebugLogger.INSTANCE.getClass();
                    Objects.toString(receiver.environment);
                    Objects.toString(receiver.trackType);
                    synchronized (TrackingRegistry.instance) {
                        for (TrackingItem item : TrackingRegistry.entries) {
                            item.getClass();
                        }
                        Unit unit = Unit.INSTANCE;
                    }
                    // buildPartial does not check required fields, so completeness is checked
                    // here, and an incomplete event throws out of process.
                    TrackProto.TrackEvent trackEventBuilt = receiver.builder.buildPartial();
                    if (!trackEventBuilt.isInitialized()) {
                        throw new UninitializedMessageException(trackEventBuilt);
                    }
                    // A trace counts only if the section is present and its trace id is non-empty.
                    boolean hasTrace = trackEventBuilt.hasTrace() && !StringUtils.isEmpty(trackEventBuilt.getTrace().getTraceId());
                    TrackerEnvironment environment = receiver.environment;
                    String defaultEventName = "native";
                    // AUTO_TEST and XST_TEST records go to EventRouter with their own route ids.
                    // DROP records are only logged. Any other environment, PROD included, is
                    // routed when it has a trace and otherwise serialized locally.
                    switch (environment) {
                        case AUTO_TEST: {
                            // The tag string is filled in only when the router returns a non-null
                            // result.
                            if (EventRouter.route(receiver, trackEventBuilt, 1598878395) != null) {
                                TrackEventListener emptyTrackListener = TrackerHub.get().listener;
                                if (receiver.extra == null) {
                                    Object[] parts = new Object[4];
                                    parts[0] = receiver.source;
                                    parts[1] = receiver.pageName;
                                    String eventName = receiver.eventName;
                                    parts[2] = eventName != null ? eventName : defaultEventName;
                                    parts[3] = "ubt";
                                    receiver.extra = ArraysKt.joinToString(parts, "#", "", "", -1, "...", null);
                                }
                                emptyTrackListener.getClass();
                            }
                            break;
                        }
                        case XST_TEST:
                            if (EventRouter.route(receiver, trackEventBuilt, 1732088635) != null) {
                                TrackEventListener emptyTrackListener2 = TrackerHub.get().listener;
                                if (receiver.extra == null) {
                                    Object[] parts = new Object[4];
                                    parts[0] = receiver.source;
                                    parts[1] = receiver.pageName;
                                    String eventName = receiver.eventName;
                                    parts[2] = eventName != null ? eventName : defaultEventName;
                                    parts[3] = "ubt";
                                    receiver.extra = ArraysKt.joinToString(parts, "#", "", "", -1, "...", null);
                                }
                                emptyTrackListener2.getClass();
                            }
                            break;
                        case DROP: {
                            // A dropped record is only logged, with its point id and key.
                            String message = "dispatchUbtUpload drop: pointId=" + receiver.source + " key:" + receiver.pageName;
                            Log.w("Tracker-".concat("UbtTrackHelper"), message);
                            break;
                        }
                        default: {
                            if (hasTrace) {
                                if (EventRouter.route(receiver, trackEventBuilt, 1671418843) != null) {
                                    TrackEventListener emptyTrackListener3 = TrackerHub.get().listener;
                                    if (receiver.extra == null) {
                                        Object[] parts = new Object[4];
                                        parts[0] = receiver.source;
                                        parts[1] = receiver.pageName;
                                        String eventName = receiver.eventName;
                                        parts[2] = eventName != null ? eventName : defaultEventName;
                                        parts[3] = "ubt";
                                        receiver.extra = ArraysKt.joinToString(parts, "#", "", "", -1, "...", null);
                                    }
                                    emptyTrackListener3.getClass();
                                }
                                break;
                            }
                            int routerId = EventRouter.defaultRoute;
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            Long halfFinishTime = System.currentTimeMillis();
                            // A labeled block: any failure breaks out with result still null, so
                            // the listener below is skipped. logFinish records the start time and
                            // whether the write succeeded.
                            serialize: {
                                MessageWriter writer;
                                try {
                                    Logger2.logStart(receiver);
                                    CodedOutputStream encoder = CodedOutputStream.newInstance(out);
                                    writer = new StreamMessageWriter<>(encoder);
                                } catch (FileNotFoundException e) {
                                    Logger2.logFinish(receiver, halfFinishTime, false);
                                    e.printStackTrace();
                                    break serialize;
                                }
                                try {
                                    writer.write(trackEventBuilt);
                                    Logger2.logFinish(receiver, halfFinishTime, true);
                                } catch (Exception e) {
                                    TrackerScheduler.errorReporter.getClass();
                                    Logger2.logFinish(receiver, halfFinishTime, false);
                                    break serialize;
                                }
                                // Bytes are taken only after a successful write, so a partial
                                // write never reaches the listener.
                                result = out.toByteArray();
                            }
                            if (result != null) {
                                TrackEventListener trackEventListener = TrackerHub.get().listener;
                                TrackerMode recordMode = receiver.mode;
                                String extra = receiver.extra;
                                if (extra == null) {
                                    Object[] parts = new Object[4];
                                    parts[0] = receiver.source;
                                    parts[1] = receiver.pageName;
                                    String eventName = receiver.eventName;
                                    parts[2] = eventName != null ? eventName : defaultEventName;
                                    parts[3] = "ubt";
                                    extra = receiver.extra = ArraysKt.joinToString(parts, "#", "", "", -1, "...", null);
                                }
                                // The listener receives the built event, its serialized bytes, the
                                // record's mode and the tag string.
                                trackEventListener.onTrackEvent(TrackEventType.EVENT_TYPE_TRACKER, trackEventBuilt, result, recordMode, extra);
                            }
                            break;
                        }
                    }
                    // Only PROD records are published to the hub's event subject and passed to
                    // post-track callbacks, whatever the switch above did.
                    if (receiver.environment == TrackerEnvironment.PROD) {
                        TrackerHub.get().eventSubject.onNext(trackEventBuilt);
                        // Callbacks run while the callbacks lock is held, so a slow callback
                        // delays any other code waiting on that lock.
                        synchronized (PostTrackCallbacks.lock) {
                            for (PostTrackCallback callback : (ArrayList<PostTrackCallback>) PostTrackCallbacks.callbacks) {
                                callback.onTracked();
                            }
                            Unit unit = Unit.INSTANCE;
                        }
                    }
                }
            }
        }

        /**
         * XST_TEST records return before touching the hub; all other environments go on.
         */
        public static void recordMetrics(TrackerRecord record) {
            if (record.environment == TrackerEnvironment.XST_TEST) {
                return;
            }
            TrackerHub.get().getClass();
            TrackerHub.get().getClass();
        }

        /**
         * Acts only on records with the sent flag set and in PROD, since the first test adds
         * nothing once the environment equals PROD. It writes the next value of the global session
         * counter into the app info as its session id. The counter advances once per qualifying
         * call.
         */
        public static void assignSequence(TrackerRecord record) {
            if (record.sent) {
                TrackerEnvironment environment = record.environment;
                if (environment != TrackerEnvironment.AUTO_TEST && environment == TrackerEnvironment.PROD) {
                    TrackProto.TrackEvent.Builder trackEventBuilder = record.builder;
                    TrackProto.AppInfo.Builder appInfoBuilder;
                    if (trackEventBuilder != null) {
                        // toBuilder returns a copy, so the edited app info is written back with
                        // setAppInfo.
                        appInfoBuilder = trackEventBuilder.getAppInfo().toBuilder();
                    } else {
                        appInfoBuilder = null;
                    }
                    if (appInfoBuilder != null) {
                        appInfoBuilder.setSessionId(TrackerGlobals.sessionCounter.getAndIncrement());
                        trackEventBuilder.setAppInfo(appInfoBuilder);
                    }
                }
            }
        }

        /**
         * Sets source to the event's point id, or 0 without a builder. It sets pageName to a key
         * of five enum numbers joined by "^", in the order action, page, network, element,
         * channel. For example, values 1, 2, 3, 4, 5 give "1^2^3^4^5". The event id is then
         * written back into the event info.
         */
        public static void fillPointFields(TrackerRecord receiver) {
            TrackProto.TrackEvent.Builder trackEventBuilder = receiver.builder;
            int eventId = 0;
            int sourceId;
            if (trackEventBuilder != null) {
                TrackProto.EventInfo eventInfo = trackEventBuilder.getEventInfo();
                if (eventInfo != null) {
                    sourceId = eventInfo.getPointId();
                } else {
                    sourceId = 0;
                }
            } else {
                sourceId = 0;
            }
            receiver.source = sourceId;
            TrackProto.TrackEvent.Builder trackEventBuilder2 = receiver.builder;
            // Without a builder, both key and lastPart stay "", so the lookup below uses the empty
            // key.
            String key = "";
            Object lastPart = key;
            if (trackEventBuilder2 != null) {
                StringBuilder builder = new StringBuilder();
                TrackProto.ActionInfo.Builder actionInfoBuilder = trackEventBuilder2.getActionInfo().toBuilder();
                Object actionPart;
                if (actionInfoBuilder != null) {
                    TrackProto.ActionType actionType = TrackProto.ActionType.forNumber(actionInfoBuilder.getActionTypeValue());
                    // forNumber returns null for values with no constant; those are replaced by
                    // UNRECOGNIZED. The same pattern applies to network, element and channel
                    // types.
                    if (actionType == null) {
                        actionType = TrackProto.ActionType.UNRECOGNIZED;
                    }
                    if (actionType != null) {
                        actionPart = actionType.getNumber();
                    } else {
                        actionPart = "";
                    }
                } else {
                    actionPart = "";
                }
                StringBuilder builder1 = builder.append(actionPart).append("^");
                TrackProto.EventInfo.Builder eventInfoBuilder = trackEventBuilder2.getEventInfo().toBuilder();
                TrackProto.PageType pageType;
                Object pagePart;
                if (eventInfoBuilder != null && (pageType = eventInfoBuilder.getPageType()) != null) {
                    pagePart = pageType.getNumber();
                } else {
                    pagePart = "";
                }
                StringBuilder builder2 = builder1.append(pagePart).append("^");
                TrackProto.EventInfo.Builder eventInfoBuilder2 = trackEventBuilder2.getEventInfo().toBuilder();
                Object networkPart;
                if (eventInfoBuilder2 != null) {
                    TrackProto.NetworkType networkType = TrackProto.NetworkType.forNumber(eventInfoBuilder2.getNetworkTypeValue());
                    if (networkType == null) {
                        networkType = TrackProto.NetworkType.UNRECOGNIZED;
                    }
                    if (networkType != null) {
                        networkPart = networkType.getNumber();
                    } else {
                        networkPart = "";
                    }
                } else {
                    networkPart = "";
                }
                StringBuilder builder3 = builder2.append(networkPart).append("^");
                TrackProto.EventInfo.Builder eventInfoBuilder3 = trackEventBuilder2.getEventInfo().toBuilder();
                Object elementPart;
                if (eventInfoBuilder3 != null) {
                    TrackProto.ElementType elementType = TrackProto.ElementType.forNumber(eventInfoBuilder3.getElementTypeValue());
                    if (elementType == null) {
                        elementType = TrackProto.ElementType.UNRECOGNIZED;
                    }
                    if (elementType != null) {
                        elementPart = elementType.getNumber();
                    } else {
                        elementPart = "";
                    }
                } else {
                    elementPart = "";
                }
                StringBuilder builder4 = builder3.append(elementPart).append("^");
                TrackProto.EventInfo.Builder eventInfoBuilder4 = trackEventBuilder2.getEventInfo().toBuilder();
                if (eventInfoBuilder4 != null) {
                    TrackProto.ChannelType channelType = TrackProto.ChannelType.forNumber(eventInfoBuilder4.getChannelTypeValue());
                    if (channelType == null) {
                        channelType = TrackProto.ChannelType.UNRECOGNIZED;
                    }
                    if (channelType != null) {
                        lastPart = channelType.getNumber();
                    }
                }
                key = builder4.append(lastPart).toString();
                lastPart = key;
            }
            receiver.pageName = key;
            int sourceId2 = receiver.source;
            // A non-zero point id is used as the event id directly. Otherwise the key is looked up
            // in LookupTable, and the event id stays 0 when the key is missing.
            if (sourceId2 == 0) {
                Integer id = (Integer) LookupTable.entries.get(lastPart);
                if (id != null) {
                    eventId = id;
                }
            } else {
                eventId = sourceId2;
            }
            if (receiver.source == 0) {
                TrackProto.TrackEvent.Builder trackEventBuilder3 = receiver.builder;
                if (trackEventBuilder3 != null) {
                    trackEventBuilder3.getEventInfo().toBuilder();
                }
            }
            TrackProto.TrackEvent.Builder trackEventBuilder5 = receiver.builder;
            TrackProto.EventInfo.Builder eventInfoBuilder5;
            if (trackEventBuilder5 != null) {
                eventInfoBuilder5 = trackEventBuilder5.getEventInfo().toBuilder();
            } else {
                eventInfoBuilder5 = null;
            }
            if (eventInfoBuilder5 != null) {
                // getEventInfo().toBuilder() is a copy, so setEventInfo is needed for the new id
                // to reach the record's event.
                eventInfoBuilder5.setEventId(eventId);
                trackEventBuilder5.setEventInfo(eventInfoBuilder5);
            }
        }

        /**
         * Walks the tracking registry under its lock. Then, under the converter's lock, it
         * collects the converter's NoopTrackingListener items into a fresh list and walks that.
         * The two locks are taken one after the other, never together.
         */
        public static void flushQueues() {
            synchronized (TrackingRegistry.instance) {
                ArrayList<TrackingItem> listeners = TrackingRegistry.entries;
                if (!listeners.isEmpty()) {
                    for (TrackingItem item : listeners) {
                        item.getClass();
                    }
                }
            }
            EventConverter converter = EventConverters.eventConverter;
            synchronized (converter) {
                Iterable items = (ArrayList) converter.items;
                ArrayList list = new ArrayList<>();
                for (Object item : items) {
                    if (item instanceof NoopTrackingListener) {
                        list.add(item);
                    }
                }
                if (!list.isEmpty()) {
                    for (NoopTrackingListener listener : (ArrayList<NoopTrackingListener>) list) {
                        listener.getClass();
                    }
                }
            }
        }

        public static void dispatch(TrackerRecord record) {
            String thread = Thread.currentThread().getName();
            ExecutorService executorService = UbtTracker.executor;
            // Already on the tracker thread: process inline
            if (kotlin.text.StringsKt.contains(thread, "track_ubt_pre", false)) {
                process(record);
            } else {
                UbtTracker.executor.execute(() -> process(record));
            }
        }

        /**
         * Gives the record a fresh sequence and a random UUID key. Tracker records also get an
         * hour-bucket check in debug builds, event timestamps, the UUID as event key, an
         * auto-track flag, a process mode and recomputed point fields.
         */
        public static void prepareEvent(TrackerRecord receiver) {
            receiver.sequence = TrackerGlobals.nextSequence();
            receiver.pageId = UUID.randomUUID().toString();
            if (receiver.eventType == TrackEventType.EVENT_TYPE_TRACKER) {
                if (TrackerGlobals.isDebugBuild()) {
                    TrackerHub.get().listener.getClass();
                    long currentTimeMicros = System.currentTimeMillis() * 1000L;
                    TrackerHub.get().getClass();
                    // This divides microseconds by 3,600,000,000 to get whole hours since the
                    // epoch. For example, 7,200,000 ms become 7,200,000,000 µs, which is bucket 2.
                    long now = (currentTimeMicros + 0L) / 3600000000L;
                    TrackProto.TrackEvent.Builder trackEventBuilder = receiver.builder;
                    TrackProto.EventInfo.Builder eventInfoBuilder;
                    // A heart_beat event only resets the scene name and hour bucket; it never
                    // starts the scheduler.
                    if (trackEventBuilder != null && (eventInfoBuilder = trackEventBuilder.getEventInfo().toBuilder()) != null
                            && eventInfoBuilder.getPageType() == TrackProto.PageType.heart_beat) {
                        TrackerState.sceneName = "";
                        TrackerState.timestamp = now;
                    } else if (!TextUtils.equals(TrackerState.sceneName, "") || now != TrackerState.timestamp && ConfigReceiver.enabled) {
                        TrackerScheduler.start();
                        ScheduledExecutorService scheduledExecutorService = TrackerScheduler.scheduler;
                        synchronized (scheduledExecutorService) {
                            // Scheduled at most once: the stored future blocks further scheduling.
                            // The task first runs after 60 seconds, then with a 60-second delay
                            // between runs.
                            if (TrackerScheduler.future == null) {
                                da.TrackerTimerTask task = new da.TrackerTimerTask(4);
                                long period = 60;
                                TrackerScheduler.future = scheduledExecutorService.scheduleWithFixedDelay(task, period, period, TimeUnit.SECONDS);
                            }
                        }
                        TrackerState.sceneName = "";
                        TrackerState.timestamp = now;
                    }
                }
                TrackProto.TrackEvent.Builder trackEventBuilder2 = receiver.builder;
                if (trackEventBuilder2 != null) {
                    TrackProto.EventInfo.Builder eventInfoBuilder2 = trackEventBuilder2.getEventInfo().toBuilder();
                    if (eventInfoBuilder2 != null) {
                        long timestamp = System.currentTimeMillis();
                        TrackerHub.get().getClass();
                        // The timestamp field holds microseconds, while eventTime below holds the
                        // same instant in milliseconds.
                        eventInfoBuilder2.setTimestamp(1000 * timestamp + 0L);
                        String pageId = receiver.pageId;
                        eventInfoBuilder2.setEventKey(pageId == null ? "" : pageId);
                        eventInfoBuilder2.setAutoTrack(receiver.trackType == TrackType.AUTO_TRACK);
                        eventInfoBuilder2.setEventTime(timestamp);
                        trackEventBuilder2.setEventInfo(eventInfoBuilder2);
                    }
                }
                // Debug builds use normal mode; all others use silent mode, replacing any mode set
                // earlier.
                receiver.processMode = TrackerGlobals.isDebugBuild() ? TrackProto.AppOsMode.APP_OS_MODE_NORMAL : TrackProto.AppOsMode.APP_OS_MODE_SILENT;
                fillPointFields(receiver);
            }
        }
    }
}
