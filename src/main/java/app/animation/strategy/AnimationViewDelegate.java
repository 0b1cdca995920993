/*
 * Implements the AnimationView contract with a Lottie view placed inside an XYAnimationView host.
 * setupLayout must run first: it creates the LottieAnimationView, adds it to the host and stores
 * it, and until then every Lottie setter and attribute load does nothing. applyAttributes picks
 * one animation source, sets repetition and, for autoplay, either plays, shows a fallback image or
 * does neither, based on device checks against the shared LottieStrategy. It then sends a sampled
 * tracking event. source and fallbackImage start empty rather than null so the blank checks work
 * before any setter runs.
 */
package app.animation.strategy;

import kotlin.text.StringsKt;

import android.content.res.TypedArray;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import animation.pag.PagLauncher;

import app.log.AppLogger;
import app.upload.SdkHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.uber.autodispose.ScopeProvider;
import com.lorvodex.android.apm_core.TrackerEventDetail;
import com.lorvodex.android.apm_core.TrackerHub;
import com.lorvodex.android.apm_core.TrackerProvider;
import com.lorvodex.anim.R;
import com.lorvodex.anim.XYAnimationView;
import com.lorvodex.anim.utils.XYImageLoader;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.widgets.XYImageView;

import animation3.AnimationView;

import app.codec.AppHelper;


import kotlin.Lazy;
import java.util.Iterator;


import unnamed.MixedMathStringUtils;

public final class AnimationViewDelegate implements AnimationView {
    /**
     * Host view; the Lottie view and any fallback image view are added to it as children.
     */
    public final XYAnimationView animationView;
    /**
     * Null until setupLayout; each forwarding method checks it, so early calls are dropped instead
     * of failing.
     */
    public LottieAnimationView lottieView;
    /**
     * Value of anim_source, reported as "source" in the play tracking event; empty when the
     * attribute is absent.
     */
    public String source;
    public String fallbackImage;

    public AnimationViewDelegate(XYAnimationView xYAnimationView) {
        this.animationView = xYAnimationView;
        this.source = "";
        this.fallbackImage = "";
    }

    @Override
    public View getView() {
        return this.lottieView;
    }

    @Override
    public void applyAttributes(TypedArray typedArray) {
        String sourceValue = typedArray.getString(R.styleable.XYAnimationView_anim_source);
        this.source = sourceValue != null ? sourceValue : "";
        boolean hasValue = typedArray.hasValue(R.styleable.XYAnimationView_anim_rawRes);
        boolean hasValue2 = typedArray.hasValue(R.styleable.XYAnimationView_anim_fileName);
        boolean hasValue3 = typedArray.hasValue(R.styleable.XYAnimationView_anim_url);
        // anim_rawRes and anim_fileName are mutually exclusive; otherwise the order is rawRes,
        // then fileName, then url, so a url set next to either of the others is ignored.
        if (hasValue && hasValue2) {
            throw new IllegalArgumentException("anim_rawRes and anim_fileName cannot be used at the same time. Please use only one at once.");
        } else if (hasValue) {
            int resourceId = typedArray.getResourceId(R.styleable.XYAnimationView_anim_rawRes, 0);
            // A resource id of 0 means the attribute did not resolve, so nothing is loaded.
            if (resourceId != 0) {
                LottieAnimationView lottieAnimationView = this.lottieView;
                if (lottieAnimationView != null) {
                    lottieAnimationView.setAnimation(resourceId);
                }
            }
        } else if (hasValue2) {
            String string = typedArray.getString(R.styleable.XYAnimationView_anim_fileName);
            if (string != null) {
                LottieAnimationView lottieAnimationView4 = this.lottieView;
                if (lottieAnimationView4 != null) {
                    lottieAnimationView4.setAnimation(string);
                }
            }
        } else if (hasValue3) {
            String string2 = typedArray.getString(R.styleable.XYAnimationView_anim_url);
            if (string2 != null) {
                LottieAnimationView lottieAnimationView7 = this.lottieView;
                if (lottieAnimationView7 != null) {
                    lottieAnimationView7.setAnimationFromUrl(string2);
                }
            }
        }
        // Loop sets Lottie's infinite repeat count of -1; an explicit repeat_count is applied
        // afterwards and wins, e.g. loop=true with repeat_count=2 ends at 2.
        if (typedArray.getBoolean(R.styleable.XYAnimationView_anim_loop, false)) {
            setRepeatCount(-1);
        }
        if (typedArray.hasValue(R.styleable.XYAnimationView_repeat_count)) {
            setRepeatCount(typedArray.getInt(R.styleable.XYAnimationView_repeat_count, -1));
        }
        if (typedArray.getBoolean(R.styleable.XYAnimationView_anim_autoPlay, false)) {
            LottieAnimationView lottieAnimationView2 = this.lottieView;
            // Stays false when the Lottie view is missing, so without setupLayout neither playback
            // nor the fallback happens, yet the tracking event below is still sent.
            boolean notAnimating = false;
            if (lottieAnimationView2 != null) {
                // The drawable's animator state is read through the public isAnimating.
                if (!lottieAnimationView2.isAnimating()) {
                    notAnimating = true;
                }
            }
            // Only decide between playing and the fallback image when not already running
            if (notAnimating) {
                Lazy lazyStrategy = StrategyHolder.lazyStrategy;
                int deviceLevel = AppHelper.getDeviceInfo(XYUtilsCenter.getApplication()).level.getValue();
                String deviceName = Build.MANUFACTURER + ";" + Build.MODEL;
                // The device name is "MANUFACTURER;MODEL"; the first blacklist entry contained in
                // it, compared case-sensitively, blocks playback.
                Iterator<String> it = StrategyHolder.getStrategy().getBlackList().iterator();
                String matched = null;
                while (it.hasNext()) {
                    String next = it.next();
                    if (StringsKt.contains(deviceName, next, false)) {
                        matched = next;
                        break;
                    }
                }
                int i = matched != null ? 1 : 0;
                // All three must hold and both level checks are strict: with the default strategy
                // (0, 0, empty list) a level 3 device on API 30 plays, while an API threshold of
                // 30 with SDK_INT 30 does not.
                boolean shouldPlay = deviceLevel > StrategyHolder.getStrategy().getDevicePerfLevel() && Build.VERSION.SDK_INT > StrategyHolder.getStrategy().getDeviceApiLevel() && i == 0;
                StringBuilder sb = new StringBuilder();
                sb.append(" per level: ");
                sb.append(StrategyHolder.getStrategy().getDevicePerfLevel());
                sb.append(" - ");
                sb.append(deviceLevel);
                sb.append(", target Level ");
                sb.append(StrategyHolder.getStrategy().getDeviceApiLevel());
                sb.append(" - ");
                MixedMathStringUtils.appendAllMixed(sb, Build.VERSION.SDK_INT, ", device name ", deviceName, ", result: ");
                AppLogger.debug("LottieManager", sb.append(shouldPlay).toString());
                if (shouldPlay) {
                    LottieAnimationView lottieAnimationView3 = this.lottieView;
                    if (lottieAnimationView3 != null) {
                        lottieAnimationView3.playAnimation();
                    }
                } else if (!StringsKt.isBlank(this.fallbackImage)) {
                    String fallbackImage = this.fallbackImage;
                    XYAnimationView xYAnimationView = this.animationView;
                    XYImageView xYImageView = xYAnimationView.getImageView();
                    try {
                        if (!StringsKt.isBlank(fallbackImage)) {
                            AnimationView animationView = xYAnimationView.animationStrategy;
                            if (animationView == null) {
                                animationView = null;
                            }
                            animationView.setFallbackImage(fallbackImage);
                            // The image view is added only if it is not already a child, because a
                            // second addView of the same view makes Android throw
                            // IllegalStateException.
                            boolean imageViewAdded = xYAnimationView.indexOfChild(xYImageView) != -1;
                            if (!imageViewAdded) {
                                xYAnimationView.addView(xYImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            }
                            AnimationView animationView3 = xYAnimationView.animationStrategy;
                            // The strategy's own view is hidden and the image view shown, so only
                            // one fills the area.
                            View view = (animationView3 != null ? animationView3 : null).getView();
                            if (view != null) {
                                SdkHelper.setGone(view);
                            }
                            SdkHelper.setVisible(xYImageView);
                            AppLogger.debug("XYAnimationView", "XYAnimationView showFallbackImage fallbackImage: " + fallbackImage);
                            XYImageLoader.Companion.getInstance().load(fallbackImage, xYImageView);
                        }
                    } catch (Exception e) {
                        // Any failure while switching to the fallback is logged and swallowed,
                        // leaving whatever view changes were made up to that point.
                        AppLogger.error("XYAnimationView", "XYAnimationView showFallbackImage failed error: " + e);
                    }
                }
            }
            // This event is sent whenever autoPlay is set, whatever the play decision was.
            String source = this.source;
            int demotionType;
            // demotion_type is 1 with no fallback image and 2 with one.
            if (StringsKt.isBlank(this.fallbackImage)) {
                demotionType = 1;
            } else {
                demotionType = 2;
            }
            int initialValue = PagLauncher.INITIAL_VALUE;
            String fallbackImage = this.fallbackImage;
            // 2 when the fallback image starts with "http" or "https", otherwise 1.
            int demotionSourceType = StringsKt.startsWith(fallbackImage, "http", false) || StringsKt.startsWith(fallbackImage, "https", false) ? 2 : 1;
            TrackerHub hub = TrackerProvider.tracker;
            TrackerEventDetail.TrackerEventDetailBuilder builder = new TrackerEventDetail.TrackerEventDetailBuilder();
            builder.eventName = "xhs_animation_view_play_tracker";
            builder.setSampleRate(0.01d);
            builder.putString("source", source);
            // putInt takes the value first and the key second.
            builder.putInt(3, "type");
            builder.putInt(2, "dark_fit");
            builder.putInt(2, "source_status");
            builder.putInt(demotionType, "demotion_type");
            // demotion_source_type is added only when a fallback exists, e.g. a value starting
            // with "http" gives 2 and a local name gives 1.
            if (demotionType != 1) {
                builder.putInt(demotionSourceType, "demotion_source_type");
            }
            hub.track(builder);
        }
    }

    @Override
    public void setupLayout(boolean z, ScopeProvider provider, ViewGroup.LayoutParams layoutParams) {
        // Built with the host's context and added with the caller's layout params, then stored so
        // later setters have a target.
        LottieAnimationView lottieAnimationView = new LottieAnimationView(this.animationView.getContext());
        this.animationView.addView(lottieAnimationView, layoutParams);
        this.lottieView = lottieAnimationView;
    }

    @Override
    public void setFallbackImage(String str) {
        // Only stored here; applyAttributes reads it at the next autoplay decision.
        this.fallbackImage = str;
    }

    @Override
    public void setFileName(String str) {
        LottieAnimationView lottieAnimationView = this.lottieView;
        if (lottieAnimationView != null) {
            // Lottie's String overload loads the named animation from the app's assets.
            lottieAnimationView.setAnimation(str);
        }
    }

    @Override
    public void setPagScaleMode(int i) {
    }

    @Override
    public void setProgress(float f) {
        LottieAnimationView lottieAnimationView = this.lottieView;
        if (lottieAnimationView != null) {
            // Lottie progress is a fraction of the animation from 0 to 1.
            lottieAnimationView.setProgress(f);
        }
    }

    @Override
    public void setRepeatCount(int i) {
        LottieAnimationView lottieAnimationView = this.lottieView;
        if (lottieAnimationView != null) {
            // Same meaning as in Lottie: -1 repeats forever.
            lottieAnimationView.setRepeatCount(i);
        }
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        LottieAnimationView lottieAnimationView = this.lottieView;
        if (lottieAnimationView != null) {
            lottieAnimationView.setScaleType(scaleType);
        }
    }
}
