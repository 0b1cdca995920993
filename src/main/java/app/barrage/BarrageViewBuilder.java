/*
 * Builds one barrage marker for a bullet and launches it into the manager's container. As a
 * Runnable it runs whenever and wherever the caller posts it. run inflates view_barrage_marker and
 * looks up every required child by id. It then fills in the avatar, a styled tag-plus-text line
 * and optional emoji icons taken from the bullet's context JSON. The view is placed past the right
 * edge of the container, given click and touch handling, and added to both the container and
 * manager.barrageViews. Last, run posts a BarrageStartRunnable, whose metric goes to a
 * BarrageUpdateCallback that calls BarrageManager.showBarrageAt for the next entry.
 */
package app.barrage;

import kotlin.Unit;
import android.view.ViewParent;
import app.chat.group.GroupChatApi;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.soltarex.entitys.BulletAboutMeList;
import com.soltarex.map.R;
import com.soltarex.map.databinding.ViewBarrageMarkerBinding;
import com.lorvodex.ui.roudview.RoundFrameLayout;
import com.lorvodex.widgets.XYImageView;

import com.soltarex.entitys.Creator;
import com.soltarex.map.ui.MapViewModel;
import app.account.AccountUtils;
import deeplink.router.DeepLinkNavigator;
import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;
import red.data.platform.tracker_lite.TrackLite;
import tracker.Tracker;
import tracker.TrackerFactory;
import tracker.TrackEvent;
import unnamed.ComposeUiUtils;
import app.chat.listener.TouchDispatchListener;
import app.chat.ui.ClickListener;
import app.log.AppLogger;
import app.widget.ShapeStyle;

import kotlin.text.StringsKt;

import kotlin.Triple;

import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.ServiceLoader;

public final class BarrageViewBuilder implements Runnable {
    public final BarrageManager manager;
    public final BulletAboutMeList bullet;
    /**
     * Passed to BarrageStartRunnable when the view is started.
     */
    public final int slot;
    public final int lane;
    /**
     * Not read here; it is handed through the update callback to BarrageManager.showBarrageAt.
     */
    public final List candidates;

    public BarrageViewBuilder(BarrageManager manager, BulletAboutMeList bullet, int slot, int lane, List candidates) {
        this.manager = manager;
        this.bullet = bullet;
        this.slot = slot;
        this.lane = lane;
        this.candidates = candidates;
    }

    public final void run() {
        // The argument order matters. BarrageUpdateCallback takes (index, lane, ...), so this lane
        // becomes its index and this slot becomes its lane. When the callback fires, it calls
        // showBarrageAt(slot, lane + 1, manager, candidates).
        BarrageUpdateCallback updateCallback = new BarrageUpdateCallback(this.lane, this.slot, this.manager, this.candidates);
        ViewGroup containerObj = this.manager.getContainer();
        // With no container, run returns without building anything and never invokes the callback,
        // so no next entry is requested from here.
        if (containerObj != null) {
            Context context = this.manager.context;
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent, so the root gets no layout params from a container;
            // WRAP_CONTENT params are set on it further down.
            View rootView = inflater.inflate(R.layout.view_barrage_marker, (ViewGroup) null, false);

            // 1. 绑定弹幕容器（对应布局中的cl_barrage_container）
            int missingId = R.id.cl_barrage_container;
            // Each lookup nests the next. The first null drops out of every if and reaches the
            // NullPointerException at the end of run.
            LinearLayout clBarrageContainer = ViewBindings.findChildViewById(rootView, missingId);
            if (clBarrageContainer != null) {
                // 2. 绑定弹幕核心包裹容器（对应布局中的fl_barrage）
                missingId = R.id.fl_barrage;
                FrameLayout flBarrage = ViewBindings.findChildViewById(rootView, missingId);
                if (flBarrage != null) {
                    // 3. 绑定角标容器（对应布局中的fl_barrage_subscript）
                    missingId = R.id.fl_barrage_subscript;
                    // flBarrageSubscript and hsvBarrageContent are not given to the binding, but
                    // the layout must still contain them or run throws.
                    RoundFrameLayout flBarrageSubscript = ViewBindings.findChildViewById(rootView, missingId);
                    if (flBarrageSubscript != null) {
                        // 4. 绑定水平滚动容器（弹幕文字滚动，对应布局中的hsv_barrage_content）
                        missingId = R.id.hsv_barrage_content;
                        HorizontalScrollView hsvBarrageContent = ViewBindings.findChildViewById(rootView, missingId);
                        if (hsvBarrageContent != null) {
                            // 5. 绑定动图区域（对应布局中的iv_animated_icon_1~3）
                            missingId = R.id.iv_animated_icon_1;
                            XYImageView ivAnimatedIcon1 = ViewBindings.findChildViewById(rootView, missingId);
                            if (ivAnimatedIcon1 != null) {
                                missingId = R.id.iv_animated_icon_2;
                                XYImageView ivAnimatedIcon2 = ViewBindings.findChildViewById(rootView, missingId);
                                if (ivAnimatedIcon2 != null) {
                                    missingId = R.id.iv_animated_icon_3;
                                    XYImageView ivAnimatedIcon3 = ViewBindings.findChildViewById(rootView, missingId);
                                    if (ivAnimatedIcon3 != null) {
                                        // 6. 绑定弹幕显示区域（头像/角标图标/文字）
                                        // 6.1 弹幕创建者头像（对应布局中的iv_barrage_avatar）
                                        missingId = R.id.iv_barrage_avatar;
                                        XYImageView ivBarrageAvatar = ViewBindings.findChildViewById(rootView, missingId);
                                        if (ivBarrageAvatar != null) {
                                            // 6.2 角标图标（对应布局中的iv_subscript_icon）
                                            missingId = R.id.iv_subscript_icon;
                                            XYImageView ivSubscriptIcon = ViewBindings.findChildViewById(rootView, missingId);
                                            if (ivSubscriptIcon != null) {
                                                // 6.3 弹幕组合文字（标签+内容，对应布局中的tv_barrage_combined）
                                                missingId = R.id.tv_barrage_combined;
                                                TextView tvBarrageCombined = ViewBindings.findChildViewById(rootView, missingId);
                                                if (tvBarrageCombined != null) {
                                                    // The inflated root is cast to ConstraintLayout, so
                                                    // a layout with any other root type fails here with
                                                    // ClassCastException.
                                                    ViewBarrageMarkerBinding viewBarrageMarkerBinding = new ViewBarrageMarkerBinding((ConstraintLayout) rootView, clBarrageContainer, flBarrage, ivAnimatedIcon1, ivAnimatedIcon2, ivAnimatedIcon3, ivBarrageAvatar, ivSubscriptIcon, tvBarrageCombined);
                                                    // The bullet must have a creator; getCreator() is
                                                    // dereferenced directly.
                                                    String avatar = this.bullet.getCreator().getAvatar();
                                                    XYImageView.applyImageInfo(
                                                            ivBarrageAvatar,
                                                            new ShapeStyle(avatar, 0, 0, null, 0, R.drawable.image_avatar, 0, 0.0F, null, 990)
                                                    );
                                                    // 解析Bullet contextJson获取文本内容
                                                    String content = this.bullet.getContext();
                                                    Triple listTopLevelNodes;
                                                    try {
                                                        // The context string is expected to be a JSON object
                                                        // with optional tag, text and emoji keys. For
                                                        // example, {"tag":"Hi","text":"Yo","emoji":"smile"}
                                                        // gives ("Hi", "Yo", "smile"). Input that is not
                                                        // valid JSON, or valid JSON that is not an object
                                                        // (such as a bare number), throws. Either catch then
                                                        // yields ("", the whole raw string, "").
                                                        JsonObject jsonObject = JsonParser.parseString(content).getAsJsonObject();

                                                        String tag = "";
                                                        // A key holding JSON null, an array or an object
                                                        // makes getAsString throw. That throw discards every
                                                        // field already read and takes the raw-content
                                                        // fallback.
                                                        JsonElement element = jsonObject.get("tag");
                                                        String value;
                                                        if (element != null) {
                                                            value = element.getAsString();
                                                            if (value != null) {
                                                                tag = value;
                                                            }
                                                        }

                                                        // The raw string is the default, so an object
                                                        // without "text" shows its full JSON source as the
                                                        // barrage text.
                                                        String text = content;
                                                        element = jsonObject.get("text");
                                                        if (element != null) {
                                                            value = element.getAsString();
                                                            if (value != null) {
                                                                text = value;
                                                            }
                                                        }

                                                        String emoji = "";
                                                        element = jsonObject.get("emoji");
                                                        if (element != null) {
                                                            value = element.getAsString();
                                                            if (value != null) {
                                                                emoji = value;
                                                            }
                                                        }
                                                        listTopLevelNodes = new Triple(tag, text, emoji);
                                                    } catch (JsonSyntaxException exception) {
                                                        // JSON解析失败，使用原始内容
                                                        listTopLevelNodes = new Triple("", content, "");
                                                    } catch (Exception exception) {
                                                        // JSON解析失败，使用原始内容
                                                        listTopLevelNodes = new Triple("", content, "");
                                                    }

                                                    // Every slot of the Triple is a non-null String on
                                                    // every path above, so the length calls below are
                                                    // safe from null.
                                                    String tagText = (String) listTopLevelNodes.getFirst();  // 标签文字
                                                    String contentText = (String) listTopLevelNodes.getSecond(); // 弹幕内容文字
                                                    String emojiText = (String) listTopLevelNodes.getThird(); // 表情文字

                                                    // 拼接文字并设置样式：标签灰色，内容黑色加粗
                                                    SpannableStringBuilder spannable = new SpannableStringBuilder();
                                                    // The line reads tag, two spaces, then content, and
                                                    // that layout fixes the span offsets below.
                                                    spannable.append(tagText);
                                                    spannable.append("  ");
                                                    spannable.append(contentText);
                                                    int tagColor = context.getColor(R.color.alpha_black_80); // 80%黑色
                                                    // Colours only the tag. An empty tag gives a
                                                    // zero-length span from 0 to 0.
                                                    spannable.setSpan(new ForegroundColorSpan(tagColor), 0, tagText.length(), 33);
                                                    // 设置内容文字：黑色
                                                    int contentColor = context.getColor(R.color.black);
                                                    // The + 2 skips the two-space separator. With tag
                                                    // "Hi", the separator covers indices 2 and 3, so the
                                                    // content colour and bold span run from 4 to the
                                                    // end. With an empty tag, they start at 2.
                                                    spannable.setSpan(new ForegroundColorSpan(contentColor), tagText.length() + 2, spannable.length(), 33);
                                                    // 设置内容文字加粗
                                                    spannable.setSpan(new StyleSpan(Typeface.BOLD), tagText.length() + 2, spannable.length(), 33);
                                                    viewBarrageMarkerBinding.tvBarrageCombined.setText(spannable);

                                                    // 解析表情，根据表情文字设置对应的GIF
                                                    View emojiContainer = viewBarrageMarkerBinding.flBarrage;
                                                    // An empty or whitespace-only emoji skips the
                                                    // service lookup and hides flBarrage.
                                                    if (!StringsKt.isBlank(emojiText)) {
                                                        try {
                                                            // 通过服务获取表情对应的GIF资源ID
                                                            ServiceLoader<GroupChatApi> apiLoader = ServiceLoader.load(GroupChatApi.class);
                                                            // Uses the first GroupChatApi implementation that
                                                            // ServiceLoader finds. If none exists, the value is
                                                            // null and the icon area is hidden.
                                                            GroupChatApi emojiApiLoader = apiLoader != null ? (GroupChatApi) CollectionsKt.firstOrNull(apiLoader) : null;
                                                            Integer fetchSpaceMember = null;
                                                            if (emojiApiLoader != null) {
                                                                // The returned Integer is used as a drawable
                                                                // resource id. Null or 0 means no icon, and
                                                                // flBarrage is hidden.
                                                                fetchSpaceMember = emojiApiLoader.fetchMemberCount(emojiText);
                                                            }

                                                            // 设置GIF图标（如果找到对应资源）
                                                            if (fetchSpaceMember != null && fetchSpaceMember != 0) {
                                                                // 所有图标位置都设置相同的图标
                                                                viewBarrageMarkerBinding.ivSubscriptIcon.setImageResource(fetchSpaceMember);
                                                                // All four image views get the same resource.
                                                                viewBarrageMarkerBinding.ivAnimatedIcon1.setImageResource(fetchSpaceMember);
                                                                viewBarrageMarkerBinding.ivAnimatedIcon2.setImageResource(fetchSpaceMember);
                                                                viewBarrageMarkerBinding.ivAnimatedIcon3.setImageResource(fetchSpaceMember);
                                                                // 显示cover
                                                                emojiContainer.setVisibility(View.VISIBLE);
                                                            } else {
                                                                // 如果没有找到对应的GIF资源，隐藏cover
                                                                emojiContainer.setVisibility(View.GONE);
                                                            }
                                                        } catch (Exception e) {
                                                            // 解析失败，隐藏cover
                                                            emojiContainer.setVisibility(View.GONE);
                                                            // Any failure in the lookup or in setting the images
                                                            // still leaves a usable barrage, only without the
                                                            // icon area, and the error is logged.
                                                            AppLogger.error("BarrageManager", "设置表情图标失败", e);
                                                        }
                                                    } else {
                                                        // 如果没有表情内容，隐藏cover
                                                        emojiContainer.setVisibility(View.GONE);
                                                    }

                                                    // Posted to clBarrageContainer, not run now.
                                                    // View.post holds the action until the view is
                                                    // attached, which happens when the root is added to
                                                    // the container below.
                                                    androidx.activity.f layoutAction = new androidx.activity.f(viewBarrageMarkerBinding, 15);
                                                    viewBarrageMarkerBinding.clBarrageContainer.post(layoutAction);
                                                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                    ConstraintLayout barrageRoot = viewBarrageMarkerBinding.getRoot();
                                                    // These params are what the container uses when the
                                                    // root is added, because inflation gave the root
                                                    // none.
                                                    barrageRoot.setLayoutParams(params);
                                                    // Starts the view just past the container's right
                                                    // edge, at an X equal to the container width, and at
                                                    // a fixed Y of baseSpacingPx.
                                                    barrageRoot.setTranslationX((float) containerObj.getWidth());
                                                    barrageRoot.setTranslationY((float) this.manager.baseSpacingPx);
                                                    // The view starts fully transparent; nothing in run
                                                    // makes it visible.
                                                    barrageRoot.setAlpha(0.0F);
                                                    // 确保弹幕区域可以接收点击事件
                                                    barrageRoot.setClickable(true);
                                                    barrageRoot.setFocusable(true);
                                                    AppLogger.debug("BarrageManager", "Barrage view set to clickable");

                                                    // 为整个弹幕区域设置点击和触摸监听器
                                                    ClickListener clickListener = new ClickListener(5, barrageRoot, this.manager, this.bullet);
                                                    // 在View上设置tag来存储Bullet数据，以便在OnTouchListener中使用
                                                    barrageRoot.setTag(this.bullet);
                                                    // The bullet is stored as the root's tag just above.
                                                    // BarrageAnimationListener later reads that tag to
                                                    // find the post id to mark as read.
                                                    TouchDispatchListener touchListener = new TouchDispatchListener(clickListener, 1);
                                                    // 为HorizontalScrollView设置相同的监听器
                                                    View barrageContent = barrageRoot.findViewById(R.id.hsv_barrage_content);
                                                    if (barrageContent != null) {
                                                        barrageContent.setClickable(true);
                                                        barrageContent.setOnClickListener(clickListener);
                                                        barrageContent.setOnTouchListener(touchListener);
                                                    }
                                                    // 为ConstraintLayout设置监听器
                                                    barrageRoot.setOnClickListener(clickListener);
                                                    barrageRoot.setOnTouchListener(touchListener);
                                                    // Added only after every property and listener is
                                                    // set, so the first layout already sees the final
                                                    // state.
                                                    containerObj.addView(barrageRoot);
                                                    try {
                                                        // Raises the barrage one unit above the map view and
                                                        // moves it to the end of the container's children.
                                                        // Any exception here, including a missing mapView,
                                                        // is swallowed and the view stays at its default
                                                        // elevation.
                                                        barrageRoot.setElevation(this.manager.mapView.getElevation() + 1.0F);
                                                        barrageRoot.bringToFront();
                                                    } catch (Exception e) {
                                                    }

                                                    // The manager keeps this list of barrage views it
                                                    // has added.
                                                    this.manager.barrageViews.add(barrageRoot);
                                                    AppLogger.debug("BarrageManager", "Barrage view added to interface");

                                                    // Posted rather than run directly, so the new view
                                                    // has been through a layout pass first. The lambda
                                                    // only forwards the metric to updateCallback.
                                                    containerObj.post(new BarrageStartRunnable(this.slot, barrageRoot, this.manager, metric -> {
                                                        updateCallback.invoke(metric);
                                                        return Unit.INSTANCE;
                                                    }));
                                                    // The only normal exit once the container exists.
                                                    // Every failed lookup falls through to the throw
                                                    // below.
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // For example, if iv_subscript_icon is missing, missingId still holds that id, and the
            // message ends with its full resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
    }
}
