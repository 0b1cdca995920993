/*
 * Runs one deferred action picked by an integer type, casting its three Object slots to whatever
 * that action needs. Types 0 to 3 do small UI jobs: hiding the onboarding views and starting a
 * fade-in, inserting a mention into the group chat input, loading a gift card image, and starting
 * a React view. Every other type builds an event message and a session message from a tracker
 * event, nests them in a root message, serializes that to bytes and stores them through the
 * tracker. A slot whose runtime type does not match its branch fails with ClassCastException when
 * run() casts it.
 */
package app.dispatch;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.soltarex.account.login.activity.CampusOnBoardingActivity;
import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.conversation.adapter.binder.ChatPetGiftCardItemBinder;
import com.soltarex.chat.datacenter.model.MsgPetGiftCard;
import com.soltarex.chat.input.IMInputBox;
import com.soltarex.chat.richtext.RichEditTextPro;
import com.soltarex.entitys.chat.GroupChatAtUserBean;
import com.lorvodex.widgets.XYImageView;
import com.lorvodex.xhsreactnative.view.ReactViewNew;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.logging.Logger;

import app.log.AppLogger;
import app.log.BusinessType;
import app.message.EventMessage;
import app.message.RootMessage;
import app.message.SessionMessage;
import app.serial.MessageWriter;
import app.cache.file.CacheFileEntry;
import app.task.RegisterProcessorTask;
import app.tracker.EventDetail;
import app.tracker.EventDevice;
import app.tracker.EventInfo;
import app.tracker.EventKind;
import app.tracker.EventLogger;
import app.tracker.EventPayload;
import app.tracker.EventSource;
import app.tracker.EventStore;
import app.tracker.EventTracker;
import app.tracker.EventUser;
import app.tracker.TrackerEvent;
import app.upload.SdkHelper;
import app.widget.ShapeStyle;
import kotlin.jvm.functions.Function0;

public final class DispatchTask implements Runnable {

    /**
     * Selects the branch in run(): 0 to 3 have their own cases, and every other value, negatives
     * included, falls to the tracking branch.
     */
    public final int type;
    /**
     * target, arg and extra are cast only inside run() according to type. For type 3 they must be
     * a ReactViewNew, a ReactInstanceManager and a Bundle, so a wrong object passed here only
     * shows up when the task runs.
     */
    public final Object target;
    public final Object arg;
    public final Object extra;

    public DispatchTask(int type, Object target, Object arg, Object extra) {
        this.target = target;
        this.type = type;
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // i is reused further down in the tracking branch to hold the mapped detail kind.
        int i = this.type;
        Object extra = this.extra;
        Object arg = this.arg;
        Object target = this.target;
        switch (i) {
            case 0:
                // target may be null, in which case only the alpha reset is skipped. arg is read
                // without a check, so a null activity throws NullPointerException at the first
                // view lookup.
                View view = (View) target;
                CampusOnBoardingActivity campusOnBoardingActivity = (CampusOnBoardingActivity) arg;
                Function0 function0 = (Function0) extra;
                if (view != null) {
                    int onBoardingIndex = CampusOnBoardingActivity.DEFAULT_INDEX;
                    view.setAlpha(1.0f);
                }
                // Each of the three onboarding views is hidden only if it is set. The fade-in then
                // starts with the callback taken from extra.
                View view2 = campusOnBoardingActivity.firstView;
                if (view2 != null) {
                    SdkHelper.setGone(view2);
                }
                View view3 = campusOnBoardingActivity.secondView;
                if (view3 != null) {
                    SdkHelper.setGone(view3);
                }
                View view4 = campusOnBoardingActivity.thirdView;
                if (view4 != null) {
                    SdkHelper.setGone(view4);
                }
                CampusOnBoardingActivity.animateFadeIn(function0);
                break;
            case 1:
                // arg is the text to insert and extra supplies the user id for the mention. The
                // text is wrapped in a SpannableStringBuilder before insertRichText receives it.
                GroupChatActivity groupChatActivity = (GroupChatActivity) target;
                String sb = (String) arg;
                GroupChatAtUserBean groupChatAtUserBean = (GroupChatAtUserBean) extra;
                int groupChatIndex = GroupChatActivity.DEFAULT_INDEX;
                IMInputBox iMInputBox = groupChatActivity.getBinding().inputBox;
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sb);
                String atUserId = groupChatAtUserBean.getUserId();
                RichEditTextPro richEditTextPro = iMInputBox.binding.editText;
                richEditTextPro.insertRichText(spannableStringBuilder, ' ', atUserId);
                // After the mention is inserted, a single space is appended through
                // getInputEditText(), which is a separate lookup from the binding's editText used
                // just above.
                CharSequence emptyInput = new SpannableStringBuilder(" ");
                RichEditTextPro inputEditText = groupChatActivity.getBinding().inputBox.getInputEditText();
                // These getClass() calls act only as null checks: a null reference throws
                // NullPointerException here and the result is never used.
                inputEditText.getClass();
                inputEditText.appendText(emptyInput);
                break;
            case 2:
                ChatPetGiftCardItemBinder.ChatPetGiftCardViewHolder chatPetGiftCardViewHolder = (ChatPetGiftCardItemBinder.ChatPetGiftCardViewHolder) target;
                String str = (String) arg;
                MsgPetGiftCard msgPetGiftCard = (MsgPetGiftCard) extra;
                XYImageView xYImageView = chatPetGiftCardViewHolder.giftImage;
                // A null URL in arg falls back to the pet avatar from the card message in extra. A
                // non-null string, even an empty one, is used as given.
                if (str == null) {
                    str = msgPetGiftCard.getPetAvatar();
                }
                XYImageView.loadImage(xYImageView, new ShapeStyle(str, 0, 0, null, 0, 0, 0, 0.0f, null, 1022));
                break;
            case 3:
                ReactViewNew reactViewNew = (ReactViewNew) target;
                ReactInstanceManager reactInstanceManager = (ReactInstanceManager) arg;
                Bundle bundle = (Bundle) extra;
                BusinessType businessType = BusinessType.RN_LOG;
                // Builds a line such as "onShow bundlePath=<path> addRectInitializedListener" and
                // logs it under RN_LOG before the React application is started with the given
                // manager and bundle.
                StringBuilder logBuilder = new StringBuilder("onShow bundlePath=");
                logBuilder.append(reactViewNew.bundlePath);
                logBuilder.append(" addRectInitializedListener");
                String stringBuffer = logBuilder.toString();
                AppLogger.info(businessType, "RNStartLink_ReactView", stringBuffer);
                reactViewNew.startReactApplication(reactInstanceManager, bundle);
                break;
            default:
                // Default branch: target is the tracker, arg the event info and extra the event
                // detail. They are combined into one TrackerEvent whose payload, info, source,
                // user, device and detail parts feed the messages built below.
                EventTracker eventTracker = (EventTracker) target;
                EventInfo eventInfo = (EventInfo) arg;
                EventDetail eventDetail = (EventDetail) extra;
                eventTracker.getClass();
                TrackerEvent trackerEvent = new TrackerEvent(eventInfo, eventDetail);
                EventLogger.log("%s ,track() TrackerEvent=%s", new Object[]{eventTracker.tag, trackerEvent});
                // Every field below is set the same way: a k() call on the builder, then an
                // assignment on its e object. String values read from the tracker event fall back
                // to "" when they are null.
                com.lorvodex.xhssharesdk.a.k.a_2 eventBuilder = (EventMessage.Builder) EventMessage.DEFAULT_INSTANCE.h();
                EventPayload eventPayload = trackerEvent.payload;
                int eventType = eventPayload.eventType;
                eventBuilder.k();
                ((EventMessage) eventBuilder.e).eventType = eventType;
                String pageName = eventPayload.pageName;
                eventBuilder.k();
                EventMessage message = (EventMessage) eventBuilder.e;
                message.getClass();
                message.eventName = pageName != null ? pageName : "";
                String duration = String.valueOf(eventPayload.duration);
                eventBuilder.k();
                message = (EventMessage) eventBuilder.e;
                message.getClass();
                message.eventValue = duration != null ? duration : "";
                eventBuilder.k();
                message = (EventMessage) eventBuilder.e;
                message.getClass();
                message.pageName = "";
                eventBuilder.k();
                message = (EventMessage) eventBuilder.e;
                message.getClass();
                message.referrer = "";
                EventInfo trackedInfo = trackerEvent.info;
                String sourceCode = com.facebook.imagepipeline.cache.s.b(trackedInfo.sourceCode);
                eventBuilder.k();
                message = (EventMessage) eventBuilder.e;
                message.getClass();
                message.sourceCode = sourceCode;
                EventSource eventSource = trackerEvent.source;
                String osName = eventSource.osName;
                eventBuilder.k();
                message = (EventMessage) eventBuilder.e;
                message.getClass();
                message.platformCode = osName != null ? osName : "";
                eventBuilder.k();
                message = (EventMessage) eventBuilder.e;
                message.getClass();
                message.platform = "Android";
                String deviceModelName = eventSource.deviceModelName;
                eventBuilder.k();
                message = (EventMessage) eventBuilder.e;
                message.getClass();
                message.osVersion = deviceModelName != null ? deviceModelName : "";
                String osVersion = String.valueOf(eventSource.osVersion);
                eventBuilder.k();
                message = (EventMessage) eventBuilder.e;
                message.getClass();
                message.deviceId = osVersion != null ? osVersion : "";
                eventBuilder.k();
                message = (EventMessage) eventBuilder.e;
                message.getClass();
                message.deviceModel = "";
                eventBuilder.k();
                ((EventMessage) eventBuilder.e).timestampMs = 0;
                String deviceModel = eventSource.deviceModel;
                eventBuilder.k();
                message = (EventMessage) eventBuilder.e;
                message.getClass();
                message.channel = deviceModel != null ? deviceModel : "";
                String eventFlag = eventSource.eventFlag;
                eventBuilder.k();
                message = (EventMessage) eventBuilder.e;
                message.getClass();
                message.eventFlag = eventFlag != null ? eventFlag : "";
                eventBuilder.k();
                ((EventMessage) eventBuilder.e).timestampMs = 0;
                EventUser eventUser = trackerEvent.user;
                String userId = eventUser.userId;
                eventBuilder.k();
                message = (EventMessage) eventBuilder.e;
                message.getClass();
                message.userId = userId != null ? userId : "";
                String sessionId = eventUser.sessionId;
                eventBuilder.k();
                message = (EventMessage) eventBuilder.e;
                message.getClass();
                message.sessionId = sessionId != null ? sessionId : "";
                EventDevice eventDevice = trackerEvent.device;
                String deviceId = eventDevice.deviceId;
                eventBuilder.k();
                message = (EventMessage) eventBuilder.e;
                message.getClass();
                message.deviceBrand = deviceId != null ? deviceId : "";
                String deviceBrand = eventDevice.deviceBrand;
                eventBuilder.k();
                message = (EventMessage) eventBuilder.e;
                message.getClass();
                message.deviceModelName = deviceBrand != null ? deviceBrand : "";
                eventBuilder.k();
                message = (EventMessage) eventBuilder.e;
                message.getClass();
                String pageType = eventPayload.pageType;
                message.eventDetail = pageType != null ? pageType : "";
                EventDetail trackedDetail = trackerEvent.detail;
                String title = trackedDetail.title;
                eventBuilder.k();
                message = (EventMessage) eventBuilder.e;
                message.getClass();
                message.detailTitle = title != null ? title : "";
                String subtitle = trackedDetail.subtitle;
                eventBuilder.k();
                message = (EventMessage) eventBuilder.e;
                message.getClass();
                message.detailSubtitle = subtitle != null ? subtitle : "";
                // Only detail kinds 1 and 2 are accepted, and each is stored unchanged. Any other
                // value reaches throw null, which raises NullPointerException and ends the task
                // before anything is serialized or stored.
                int kind = trackedDetail.kind;
                if (kind == 1) {
                    i = 1;
                } else {
                    if (kind != 2) {
                        throw null;
                    }
                    i = 2;
                }
                eventBuilder.k();
                ((EventMessage) eventBuilder.e).detailKind = i;
                // The object returned by j() is the finished event message, later placed in the
                // root message next to the session message.
                EventMessage eventMessage = (EventMessage) eventBuilder.j();
                // The session message takes its values from the tracker event's info part: page
                // index, action type, page name, page type, referrer and extras.
                com.lorvodex.xhssharesdk.a.k.a_2 sessionBuilder = (SessionMessage.Builder) SessionMessage.DEFAULT_INSTANCE.h();
                int pageIndex = trackedInfo.pageIndex;
                sessionBuilder.k();
                ((SessionMessage) sessionBuilder.e).pageIndex = pageIndex;
                int actionCode = trackedInfo.actionCode;
                SessionMessage session;
                // An action code of 0 leaves actionType unset. Codes 1 to 5 map to 0 to 4, so code
                // 3 becomes 2, and code 6 maps to -1. Any other code throws NullPointerException
                // through throw null.
                if (actionCode != 0) {
                    sessionBuilder.k();
                    session = (SessionMessage) sessionBuilder.e;
                    session.getClass();
                    int actionType;
                    if (actionCode == 1) {
                        actionType = 0;
                    } else if (actionCode == 2) {
                        actionType = 1;
                    } else if (actionCode == 3) {
                        actionType = 2;
                    } else if (actionCode == 4) {
                        actionType = 3;
                    } else if (actionCode == 5) {
                        actionType = 4;
                    } else if (actionCode == 6) {
                        actionType = -1;
                    } else {
                        throw null;
                    }
                    session.actionType = actionType;
                }
                sessionBuilder.k();
                session = (SessionMessage) sessionBuilder.e;
                session.getClass();
                String sessionPageName = trackedInfo.pageName;
                session.pageName = sessionPageName != null ? sessionPageName : "";
                sessionBuilder.k();
                ((SessionMessage) sessionBuilder.e).pageType = trackedInfo.pageType;
                sessionBuilder.k();
                ((SessionMessage) sessionBuilder.e).referrer = trackedInfo.referrer;
                // The extras map is added on top of whatever the session already holds.
                HashMap extras = trackedInfo.extras;
                sessionBuilder.k();
                session = (SessionMessage) sessionBuilder.e;
                com.lorvodex.xhssharesdk.a.f sessionExtras = session.extras;
                // When the flag on the current map is false, the map is first replaced by a new
                // one. The replacement is empty if the current map was empty, and otherwise is
                // constructed from the current map. putAll then writes into the replacement.
                if (!sessionExtras.d_3) {
                    session.extras = sessionExtras.isEmpty() ? new com.lorvodex.xhssharesdk.a.f<>() : new com.lorvodex.xhssharesdk.a.f<>(sessionExtras);
                }
                session.extras.putAll(extras);
                SessionMessage sessionMessage = (SessionMessage) sessionBuilder.j();
                // The root message carries the session and the event. It is the only object
                // serialized, so both parts go out together in one byte array.
                com.lorvodex.xhssharesdk.a.k.a_2 rootBuilder = (RootMessage.Builder) RootMessage.DEFAULT_INSTANCE.h();
                rootBuilder.k();
                RootMessage root = (RootMessage) rootBuilder.e;
                root.getClass();
                root.session = sessionMessage;
                rootBuilder.k();
                root = (RootMessage) rootBuilder.e;
                root.getClass();
                root.event = eventMessage;
                RootMessage rootMessage = (RootMessage) rootBuilder.j();
                // The writer targets an in-memory stream, so the byte array below holds exactly
                // what write() produced.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                MessageWriter messageWriter;
                try {
                    // lets the FileNotFoundException handler below compile
                    if (false) {
                        throw (FileNotFoundException) null;
                    }
                    Logger logger = com.lorvodex.xhssharesdk.a.g.a;
                    com.lorvodex.xhssharesdk.a.g.d output = new com.lorvodex.xhssharesdk.a.g.d(byteArrayOutputStream);
                    messageWriter = new MessageWriter<>(output);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    messageWriter = null;
                }
                // messageWriter is null only if the catch above ran. In that case, or if write()
                // throws and the exception is printed, the bytes collected so far are still stored
                // below, possibly none.
                if (messageWriter != null) {
                    try {
                        messageWriter.write(rootMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                byte[] data = byteArrayOutputStream.toByteArray();
                // Storing depends on the event info passed in arg. With a null arg nothing is
                // stored, and the serialized bytes are discarded.
                if (eventInfo != null) {
                    String eventId = eventInfo.pageName;
                    com.facebook.imagepipeline.cache.s.b(eventInfo.sourceCode);
                    com.facebook.imageutils.b_2 storeHelper = eventTracker.storeHelper;
                    // The entry keys the bytes by the info's page name, which is used as the event
                    // id in the log lines below.
                    CacheFileEntry registerProcessorTask = new CacheFileEntry(-1L, eventId, null, data);
                    // A result of 0 or more counts as success. A negative result takes the failure
                    // path and is logged as a store failure.
                    long op = ((com.lorvodex.xhssharesdk.d.a_2) storeHelper.a).b(registerProcessorTask);
                    Object[] logArgs = new Object[2];
                    if (op >= 0) {
                        logArgs[0] = (EventKind) storeHelper.b;
                        logArgs[1] = eventId;
                        EventLogger.log("%s, store() success eventId=%s", logArgs);
                    } else {
                        logArgs[0] = (EventKind) storeHelper.b;
                        logArgs[1] = eventId;
                        EventLogger.log("%s, store() fail eventId=%s", logArgs);
                    }
                    // On success a follow-up task is queued on the store's executor. On failure
                    // the same bytes are wrapped in a fresh entry and handed to that executor
                    // inside a RegisterProcessorTask of type 8.
                    if (op >= 0) {
                        EventStore eventStore = eventTracker.store;
                        eventStore.getClass();
                        androidx.activity.f flushTask = new androidx.activity.f(eventStore, 28);
                        eventStore.executor.execute(flushTask);
                    } else {
                        String failedEventId = eventInfo.pageName;
                        // A source code of 0 on the failure path throws NullPointerException
                        // through throw null, so the retry entry is never queued for it.
                        if (eventInfo.sourceCode == 0) {
                            throw null;
                        }
                        EventStore failedStore = eventTracker.store;
                        CacheFileEntry cacheFileEntry = new CacheFileEntry(-1L, failedEventId, null, data);
                        failedStore.getClass();
                        RegisterProcessorTask taskInfoCallback = new RegisterProcessorTask(8, failedStore, cacheFileEntry);
                        failedStore.executor.execute(taskInfoCallback);
                    }
                }
                break;
        }
    }
}
