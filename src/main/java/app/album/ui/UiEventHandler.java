/*
 * Two-argument callback whose constructor fixes a kind and a target; invoke casts the target and
 * both arguments to the types that kind expects and runs one behaviour. Kind 0 forwards a long
 * press on a slot picker item, kind 1 shows or hides the preview screen's overlay controls, and
 * kind 2 collects uploaded file ids. Kind 3 applies a chat setting switch, kind 4 handles a failed
 * school lookup on the map, and any other kind opens the image preview for a campus post. Kind 1
 * returns a Boolean and the rest return m.a.
 */
package app.album.ui;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.anim.ViewAnimations;

import com.soltarex.album.api.data.Item;
import com.soltarex.album.api.ui.SlotMaterialSelectBottomView;
import com.soltarex.album.preview.view.ChatImagePreviewBottomBar;
import com.soltarex.album.preview.view.MaterialPreviewActivity;
import com.soltarex.album.preview.view.MaterialPreviewBottomView;
import com.soltarex.chat.conversation.setting.ChatSettingDialog;
import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.map.ui.MapActivity;
import com.soltarex.post.activity.CampusPostActivity;
import com.lorvodex.uploader.api.BatchResult;

import fz.m;

import app.functions.UploadHelper;
import app.album.select.ActionLambda;
import app.chat.display.ImLog;
import app.media.ItemCache;
import album.select.MaterialSelectState;
import album.preview.PreviewLauncher;
import chat.setting.ChatSettingItem;
import chat.setting.ChatTopAction;
import chat.setting.ChatMuteAction;
import chat.setting.ChatSettingBinder;
import select.api.MaterialSelectView;
import tracker.Tracker;
import tracker.TrackerFactory;
import tracker.TrackEvent;
import red.data.platform.tracker_lite.TrackLite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import function.Function1;
import function.Function2;

import rz.k;

/**
 * Shared two-argument callback; {@code kind} selects which behaviour runs on {@code target}.
 */
public final class UiEventHandler implements Function2 {
    /**
     * Fixed at construction; selects the branch in invoke and with it the type target must have.
     */
    public final int kind;
    public final Object target;

    /**
     * Arguments come as target first and kind second.
     */
    public UiEventHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                View view = (View) p1;
                int intValue = (Integer) p2;
                SlotMaterialSelectBottomView slotMaterialSelectBottomView = (SlotMaterialSelectBottomView) target;
                int itemSpacing = SlotMaterialSelectBottomView.ITEM_SPACING;
                // A null item list gives a null item and nothing happens; a non-null list with a
                // position out of range throws IndexOutOfBoundsException from get.
                List itemList = slotMaterialSelectBottomView.getItemList();
                Item item = itemList != null ? (Item) itemList.get(intValue) : null;
                // Only items whose getPath2() is non-empty reach the listener, so long presses on
                // items with an empty path are ignored; a missing listener also skips the call.
                if (item != null && item.getPath2().length() > 0) {
                    MaterialSelectView.OnItemInteractListener mListener = slotMaterialSelectBottomView.getMListener();
                    if (mListener != null) {
                        mListener.onItemLongClick(view, item);
                    }
                }
                return m.a;
            }
            case 1: {
                // When p1 is false the controls toggle based on their current state; when p1 is
                // true, p2 decides whether they fade in or fade out.
                boolean booleanValue = (Boolean) p1;
                boolean booleanValue2 = (Boolean) p2;
                MaterialPreviewActivity materialPreviewActivity = (MaterialPreviewActivity) target;
                RelativeLayout relativeLayout = materialPreviewActivity.titleLayout;
                // isShown is false when titleLayout is null or when it or any ancestor is not
                // visible.
                boolean isShown = relativeLayout != null && relativeLayout.isShown();
                boolean hasSelection = false;
                Float valueOf = null;
                // controls count as visible only when shown and fully opaque
                boolean fullyShown = isShown;
                if (fullyShown) {
                    RelativeLayout relativeLayout2 = materialPreviewActivity.titleLayout;
                    if (relativeLayout2 != null) {
                        valueOf = Float.valueOf(relativeLayout2.getAlpha());
                    }
                    // An alpha below 1.0, as partway through a fade, counts as not shown, so a
                    // toggle during an animation fades the controls in rather than out.
                    fullyShown = valueOf != null && valueOf.floatValue() == 1.0f;
                }
                // Toggle path: fully shown controls fade out, otherwise they fade in.
                if (!booleanValue) {
                    if (fullyShown) {
                        RelativeLayout relativeLayout3 = materialPreviewActivity.titleLayout;
                        if (relativeLayout3 != null) {
                            ViewAnimations.fadeOut(relativeLayout3);
                        }
                        MaterialPreviewBottomView materialPreviewBottomView = materialPreviewActivity.bottomView;
                        if (materialPreviewBottomView != null) {
                            ViewAnimations.fadeOut(materialPreviewBottomView);
                        }
                        ChatImagePreviewBottomBar chatImagePreviewBottomBar = materialPreviewActivity.chatBottomBar;
                        if (chatImagePreviewBottomBar != null) {
                            ViewAnimations.fadeOut(chatImagePreviewBottomBar);
                        }
                        // The page indicator is animated only when isPostSource() is true, on
                        // every path below.
                        if (materialPreviewActivity.isPostSource()) {
                            TextView textView = materialPreviewActivity.pageIndicator;
                            if (textView != null) {
                                ViewAnimations.fadeOut(textView);
                            }
                        }
                    } else {
                        RelativeLayout relativeLayout4 = materialPreviewActivity.titleLayout;
                        if (relativeLayout4 != null) {
                            ViewAnimations.fadeIn(relativeLayout4);
                        }
                        // On the toggle path the bottom view fades in only in optPreview mode with
                        // a non-empty picker selection; a null picker, null items or an empty
                        // collection keeps it hidden.
                        if (materialPreviewActivity.optPreview) {
                            ItemCache itemCache = MaterialSelectState.picker;
                            if (itemCache != null) {
                                Collection collection = itemCache.items;
                                if (collection != null && !collection.isEmpty()) {
                                    hasSelection = true;
                                }
                            }
                            if (hasSelection) {
                                MaterialPreviewBottomView materialPreviewBottomView2 = materialPreviewActivity.bottomView;
                                if (materialPreviewBottomView2 != null) {
                                    ViewAnimations.fadeIn(materialPreviewBottomView2);
                                }
                            }
                        }
                        if (materialPreviewActivity.isPostSource()) {
                            TextView textView2 = materialPreviewActivity.pageIndicator;
                            if (textView2 != null) {
                                ViewAnimations.fadeIn(textView2);
                            }
                        }
                        // When k.a(sourceStr, "chat") is true, the chat bottom bar also fades in,
                        // controlsVisible is set and scheduleAutoHide is called; other sources
                        // leave that flag and the auto-hide unchanged.
                        if (k.a(materialPreviewActivity.sourceStr, "chat")) {
                            ChatImagePreviewBottomBar chatImagePreviewBottomBar2 = materialPreviewActivity.chatBottomBar;
                            if (chatImagePreviewBottomBar2 != null) {
                                ViewAnimations.fadeIn(chatImagePreviewBottomBar2);
                            }
                            materialPreviewActivity.controlsVisible = true;
                            materialPreviewActivity.scheduleAutoHide();
                        }
                    }
                } else if (booleanValue2) {
                    // With p1 and p2 both true the controls fade in; unlike the toggle, the bottom
                    // view needs only optPreview, not a non-empty selection, and the chat bar,
                    // controlsVisible and auto-hide are not touched.
                    RelativeLayout relativeLayout5 = materialPreviewActivity.titleLayout;
                    if (relativeLayout5 != null) {
                        ViewAnimations.fadeIn(relativeLayout5);
                    }
                    if (materialPreviewActivity.optPreview) {
                        MaterialPreviewBottomView materialPreviewBottomView3 = materialPreviewActivity.bottomView;
                        if (materialPreviewBottomView3 != null) {
                            ViewAnimations.fadeIn(materialPreviewBottomView3);
                        }
                    }
                    if (materialPreviewActivity.isPostSource()) {
                        TextView textView3 = materialPreviewActivity.pageIndicator;
                        if (textView3 != null) {
                            ViewAnimations.fadeIn(textView3);
                        }
                    }
                } else {
                    // With p1 true and p2 false the controls fade out; the chat bottom bar is not
                    // faded on this path, unlike the toggle's hide.
                    RelativeLayout relativeLayout6 = materialPreviewActivity.titleLayout;
                    if (relativeLayout6 != null) {
                        ViewAnimations.fadeOut(relativeLayout6);
                    }
                    MaterialPreviewBottomView materialPreviewBottomView4 = materialPreviewActivity.bottomView;
                    if (materialPreviewBottomView4 != null) {
                        ViewAnimations.fadeOut(materialPreviewBottomView4);
                    }
                    if (materialPreviewActivity.isPostSource()) {
                        TextView textView4 = materialPreviewActivity.pageIndicator;
                        if (textView4 != null) {
                            ViewAnimations.fadeOut(textView4);
                        }
                    }
                }
                // Returns the negation of the state measured before any animation starts; for
                // example, controls fully shown at alpha 1.0 return false, and a null title layout
                // returns true.
                return Boolean.valueOf(!fullyShown);
            }
            case 2: {
                // p1 holds all batch results and p2 the successful ones; only p1 is read.
                List<BatchResult> allList = (List) p1;
                List<BatchResult> successList = (List) p2;
                Function1 function1 = (Function1) target;
                UploadHelper uploadHelper = UploadHelper.instance;
                ArrayList arrayList = new ArrayList();
                // Keeps ids that are neither null nor empty, in the order of allList; for results
                // with ids "a", null and "" the callback receives ["a"].
                for (BatchResult batchResult : allList) {
                    String fileId = batchResult.getFileId();
                    if (!(fileId == null || fileId.length() == 0)) {
                        arrayList.add(batchResult.getFileId());
                    }
                }
                // The target callback is invoked even when no id survived, with an empty list.
                function1.invoke(arrayList);
                return m.a;
            }
            case 3: {
                ChatSettingItem item = (ChatSettingItem) p1;
                boolean booleanValue3 = (Boolean) p2;
                ChatSettingDialog chatSettingDialog = (ChatSettingDialog) target;
                int defaultType = ChatSettingDialog.DEFAULT_TYPE;
                // item.type selects the action: "mute" goes to muteChat below, "topChat" to
                // topChat, and any other type is only logged.
                String str = item.type;
                if (!k.a(str, "mute")) {
                    if (k.a(str, "topChat")) {
                        // Both data-centre calls take the chat id, the new switch state and two
                        // callbacks built from the dialog and the item.
                        ImDataCenter.Companion.getINSTANCE().getChatData().topChat(chatSettingDialog.settingData.chatId, booleanValue3, new ChatTopAction(0, item, booleanValue3, chatSettingDialog), new ChatSettingBinder(0, chatSettingDialog, item));
                        // Tracking fires only when the chat info reports isPet(), and always with
                        // an empty attribute map.
                        if (chatSettingDialog.settingData.chatInfo.isPet()) {
                            Tracker tracker = TrackerFactory.getTracker();
                            HashMap attributes = new HashMap<>();
                            TrackLite.ActionType action = TrackLite.ActionType.CLICK;
                            // The event is built and sent while holding the tracker's monitor, so
                            // other code synchronizing on the same tracker cannot interleave with
                            // it.
                            synchronized (tracker) {
                                TrackEvent.Channel channel = TrackEvent.Channel.NATIVE;
                                TrackEvent event = new TrackEvent();
                                event.channel = channel;
                                // Topping and mute are tracked under separate point ids and
                                // element names on the same chat_page.
                                event.pointId = 91948;
                                event.pageName = "chat_page";
                                event.elementName = "chat_setting_topping";
                                event.action = action;
                                event.attributes = attributes;
                                tracker.track(event);
                            }
                        }
                    } else {
                        ImLog.debug("ChatSettingDialog", "handleSwitchChanged miss type: " + item.type);
                    }
                    // Returning here keeps the mute handling below from running for topChat and
                    // for unknown types.
                    return m.a;
                }
                // Mute follows the same pattern as topChat, with its own callbacks and its own
                // tracking point.
                ImDataCenter.Companion.getINSTANCE().getChatData().muteChat(chatSettingDialog.settingData.chatId, booleanValue3, new ChatMuteAction(chatSettingDialog, item, booleanValue3), new ActionLambda(1, chatSettingDialog, item));
                if (chatSettingDialog.settingData.chatInfo.isPet()) {
                    Tracker tracker = TrackerFactory.getTracker();
                    HashMap attributes = new HashMap<>();
                    TrackLite.ActionType action = TrackLite.ActionType.CLICK;
                    synchronized (tracker) {
                        TrackEvent.Channel channel = TrackEvent.Channel.NATIVE;
                        TrackEvent event = new TrackEvent();
                        event.channel = channel;
                        event.pointId = 91949;
                        event.pageName = "chat_page";
                        event.elementName = "chat_setting_mute_notifications";
                        event.action = action;
                        event.attributes = attributes;
                        tracker.track(event);
                    }
                }
                return m.a;
            }
            case 4: {
                int intValue2 = (Integer) p1;
                String errorMsg = (String) p2;
                MapActivity mapActivity = (MapActivity) target;
                int mapInit = MapActivity.CLASS_INIT;
                // The submit button is enabled again so it can be pressed after the failure; p1 is
                // an error code and p2 its message, and both go into the error log.
                mapActivity.getBinding().submitButton.setEnabled(true);
                Log.e("MapActivity", "获取学校信息失败: " + intValue2 + ", " + errorMsg);
                return m.a;
            }
            default: {
                // p1 is the tapped image's position and p2 its view; the preview opens on the
                // adapter's current image list with the source "post".
                int intValue3 = (Integer) p1;
                View view2 = (View) p2;
                CampusPostActivity campusPostActivity = (CampusPostActivity) target;
                PreviewLauncher.openPreview(campusPostActivity, campusPostActivity.imageAdapter.getImages(), view2, intValue3, "post");
                return m.a;
            }
        }
    }
}
