package app.ui.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.dispatch.CallbackFunction;
import app.dispatch.SwitchFunction;
import app.image.util.BitmapUtils;
import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import com.soltarex.base.widgets.StrokeTextView;
import com.soltarex.base.widgets.databinding.ViewFeedDetailWithPoiMarkerBinding;
import com.soltarex.base.widgets.databinding.ViewFeedWithPoiMarkerBinding;
import com.soltarex.base.widgets.databinding.ViewPoiDetailSmallMarkerBinding;
import com.soltarex.chat.datacenter.TaskQueue;
import com.soltarex.chat.datacenter.chatset.ChatSetCache;
import com.soltarex.chat.datacenter.groupchat.GroupChatCache;
import com.soltarex.chat.datacenter.groupchat.GroupChatDataImpl;
import com.soltarex.chat.datacenter.message.MessageCache;
import com.soltarex.feed.model.FeedLoadMoreItem;
import com.soltarex.map.R;
import com.soltarex.map.databinding.ViewPetMarkerBinding;
import com.soltarex.map.ui.marker.feed.FeedWithoutPoiMarkerView;
import com.soltarex.map.ui.marker.pet.PetMarkerView;
import com.soltarex.widgets.marker.FeedDetailWithPoiMarkerView;
import com.soltarex.widgets.marker.PoiDetailSmallMarkerView;
import com.lorvodex.ui.roudview.RoundConstraintLayout;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.widgets.XYImageView;

import unnamed.HashStringHelpers;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

import function.Function1;

/**
 * One task object for several unrelated jobs: kind picks the job, and first and second are cast to
 * that job's types, so a mismatched kind and operand pair throws ClassCastException.
 */
public final class TaskDispatcher implements Function0 {
    public final int kind;
    public final Object second;
    public final Object first;

    @Override
    public final Object invoke() {
        // A kind that is not listed, whether negative or above 9, falls through to the small POI
        // marker inflation after the switch.
        switch (kind) {
            case 9: {
                Context context = (Context) this.first;
                ViewGroup group = (FeedDetailWithPoiMarkerView) this.second;
                // Inflating against the parent without attaching gives the root the parent's
                // layout params; it is then added by hand.
                View view = LayoutInflater.from(context)
                        .inflate(com.soltarex.base.widgets.R.layout.view_feed_detail_with_poi_marker, group, false);
                // The view is added before any lookup, so it stays in the group even when a lookup
                // below throws.
                group.addView(view);
                // Each lookup stores its id first so a missing view can be named in the error.
                int id = com.soltarex.base.widgets.R.id.iv_avatar_1;
                XYImageView avatar1 = (XYImageView) ViewBindings.findChildViewById(view, id);
                if (avatar1 != null) {
                    id = com.soltarex.base.widgets.R.id.iv_avatar_2;
                    XYImageView avatar2 = (XYImageView) ViewBindings.findChildViewById(view, id);
                    if (avatar2 != null) {
                        id = com.soltarex.base.widgets.R.id.iv_avatar_3;
                        XYImageView avatar3 = (XYImageView) ViewBindings.findChildViewById(view, id);
                        if (avatar3 != null) {
                            id = com.soltarex.base.widgets.R.id.ll_user_avatars;
                            // ll_user_avatars and, below, marker_icon_bg are not kept in the
                            // binding, yet a missing one still aborts with the error.
                            if ((LinearLayout) ViewBindings.findChildViewById(view, id) != null) {
                                id = com.soltarex.base.widgets.R.id.marker_content_container;
                                FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                if (contentContainer != null) {
                                    id = com.soltarex.base.widgets.R.id.marker_icon;
                                    ImageView markerIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (markerIcon != null) {
                                        id = com.soltarex.base.widgets.R.id.marker_icon_bg;
                                        if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
                                            id = com.soltarex.base.widgets.R.id.poi_title;
                                            StrokeTextView poiTitle = (StrokeTextView) ViewBindings.findChildViewById(view, id);
                                            if (poiTitle != null) {
                                                // The root must be a ConstraintLayout, or this cast
                                                // throws.
                                                ConstraintLayout root = (ConstraintLayout) view;
                                                return new ViewFeedDetailWithPoiMarkerBinding(avatar1, avatar2, avatar3,
                                                        contentContainer, markerIcon, poiTitle);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null; id still holds that lookup's id, so
                // the message names the first missing view.
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }
            // A missing or empty "base64string" value does nothing, and the callback is never
            // reached.
            case 8: {
                HashMap map = (HashMap) this.first;
                ResultCallback callback = (ResultCallback) this.second;
                String base64 = (String) map.get("base64string");
                if (base64 != null && base64.length() != 0) {
                    Bitmap bitmap = BitmapUtils.base64ToBitmap(base64);
                    // The name is "image_" plus the current epoch milliseconds plus ".png", for
                    // example image_123.png when the clock reads 123.
                    String fileName = HashStringHelpers.concatLongString("image_", System.currentTimeMillis(), ".png");
                    if (bitmap != null) {
                        BitmapUtils.saveToAlbum(XYUtilsCenter.getApplication(), bitmap, fileName,
                                new CallbackFunction(callback, 16), new SwitchFunction(16));
                    } else {
                        PluginResult.ResultFactory.failure(-1, "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25");
                    }
                    // The bitmap is recycled as soon as saveToAlbum returns, so that call must be
                    // done with it by then.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            // Same pattern as kind 9: iv_arrow and rl_content must exist but are not kept in the
            // binding.
            case 7: {
                Context context = (Context) this.first;
                ViewGroup group = (PetMarkerView) this.second;
                View view = LayoutInflater.from(context).inflate(R.layout.view_pet_marker, group, false);
                group.addView(view);
                // Each lookup stores its id first so a missing view can be named in the error.
                int id = R.id.cl_bubble;
                ConstraintLayout bubble = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (bubble != null) {
                    id = R.id.iv_arrow;
                    if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.iv_decoration;
                        ImageView decoration = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (decoration != null) {
                            id = R.id.iv_Pet;
                            ImageView pet = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (pet != null) {
                                id = R.id.place_holder;
                                View placeHolder = ViewBindings.findChildViewById(view, id);
                                if (placeHolder != null) {
                                    id = R.id.rl_content;
                                    if ((RoundConstraintLayout) ViewBindings.findChildViewById(view, id) != null) {
                                        id = R.id.tv_content;
                                        TextView content = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (content != null) {
                                            id = R.id.tv_fake_content;
                                            TextView fakeContent = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (fakeContent != null) {
                                                id = R.id.v_space;
                                                View space = ViewBindings.findChildViewById(view, id);
                                                if (space != null) {
                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                    return new ViewPetMarkerBinding(bubble, decoration, pet, placeHolder,
                                                            content, fakeContent, space);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }
            case 6: {
                Context context = (Context) this.first;
                FeedWithoutPoiMarkerView view = (FeedWithoutPoiMarkerView) this.second;
                // Here the generated binding does the inflating, the lookups and the missing-view
                // error itself.
                return ViewFeedWithPoiMarkerBinding.inflate(LayoutInflater.from(context), view);
            }
            case 5: {
                // onLoadMore may be null, but item must not be, since isAllTab is read only when a
                // listener is present.
                Function1 onLoadMore = (Function1) this.first;
                FeedLoadMoreItem item = (FeedLoadMoreItem) this.second;
                if (onLoadMore != null) {
                    onLoadMore.invoke(item.isAllTab());
                }
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                // Kinds 4 to 1 hand off to a cache lambda: first is the owning cache and second is
                // its key or queue.
                return MessageCache.runCacheTask(((MessageCache) this.first), (String) this.second);
            }
            case 3: {
                return GroupChatDataImpl.GroupChatDataImpl$createGroupChatCache$lambda$10((GroupChatDataImpl) this.first, (TaskQueue) this.second);
            }
            case 2: {
                return GroupChatCache.GroupChatCache$clearGroupChatTask$lambda$4((GroupChatCache) this.first, (String) this.second);
            }
            case 1: {
                return ChatSetCache.ChatSetCache$runClearUnreadCount$lambda$6((ChatSetCache) this.first, (String) this.second);
            }
            case 0: {
                // Publishes every permission of the request, then runs the optional callback.
                String[] permissionList = (String[]) this.first;
                // PermissionManager builds kind 0 for both outcomes, so this list is published
                // whether the request was granted or denied.
                Function0 onPermissionGranted = (Function0) this.second;
                // permissionList must be non-null; a null array throws here before the callback
                // runs.
                for (String permission : permissionList) {
                    PermissionManager.requestSubject.onNext(permission);
                }
                if (onPermissionGranted != null) {
                    onPermissionGranted.invoke();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
        // Default branch, used for kind 10 and any other unlisted value.
        Context context = (Context) this.first;
        ViewGroup group = (PoiDetailSmallMarkerView) this.second;
        View view = LayoutInflater.from(context)
                .inflate(com.soltarex.base.widgets.R.layout.view_poi_detail_small_marker, group, false);
        group.addView(view);
        // iv_arrow must exist even though only tv_poi_name is passed to the binding.
        int id = com.soltarex.base.widgets.R.id.iv_arrow;
        if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
            id = com.soltarex.base.widgets.R.id.tv_poi_name;
            StrokeTextView poiName = (StrokeTextView) ViewBindings.findChildViewById(view, id);
            if (poiName != null) {
                ConstraintLayout root = (ConstraintLayout) view;
                return new ViewPoiDetailSmallMarkerBinding(poiName);
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public TaskDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
