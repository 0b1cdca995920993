/*
 * Collects settings for one LottieAnimationView and pushes them onto it in applyToView. Callers
 * set the public fields, then call applyToView. Most fields are one-shot: they are reset to null,
 * or to false, once applied, so a later call only re-applies what was set since. layerType and
 * colorFilters are kept and applied on every call. The view is held weakly, so once it has been
 * collected applyToView does nothing, and the image asset loader is built here with weak
 * references back to the view and this config.
 */
package app.lottie.bridge;

import android.graphics.ColorFilter;
import android.widget.ImageView;

import app.helper.AppHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.RenderMode;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.TextDelegate;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.facebook.react.bridge.ColorPropConverter;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

import kotlin.jvm.internal.Intrinsics;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.WindowInsetsHelper;

public final class AnimationViewConfig {
    public final WeakReference<LottieAnimationView> viewRef;
    public final ImageAssetLoader imageDelegate;
    public RenderMode renderMode;
    public String imageAssetsFolder;
    public Boolean cacheComposition;
    public Long seedTime;
    public Boolean isAutoPlaying;
    public Boolean autoStart;
    public ReadableArray textReplacements;
    public String sourceTag;
    /**
     * The pending fields use null to mean that no change is requested. applyToView consumes each
     * non-null value and then nulls it.
     */
    public Float pendingProgress;
    public Boolean pendingRepeatCount;
    public Boolean pendingPlay;
    public Float pendingSpeed;
    public String metaField;
    public ReadableArray colorFilters;
    public Boolean playedOnce;
    public String animationSource;
    public boolean animationPending;
    public String animationJson;
    public Integer layerType;
    public ImageView.ScaleType scaleType;
    public String lastJson;

    public String fallbackPath;
    public String fontAssetPath;

    public Boolean defaultFalse;
    public Boolean useMipMaps;
    /**
     * The chained assignment starts both ready and defaultFalse as Boolean.FALSE.
     */
    public Boolean ready = defaultFalse = Boolean.FALSE;

    public AnimationViewConfig(LottieAnimationView view, ReactContext reactContext) {
        viewRef = new WeakReference<>(view);
        // Through these weak references the loader does not keep the view or this config
        // reachable.
        imageDelegate = new ImageAssetLoader(viewRef, reactContext, new WeakReference<>(this));
    }

    public final void applyToView() {
        LottieAnimationView view = viewRef.get();
        if (view == null) {
            return;
        }
        view.setImageAssetDelegate(imageDelegate);
        ReadableArray replacements = textReplacements;
        // Each entry is a map with "find" and "replace" strings. All pairs go into one
        // TextDelegate, so a null or empty array leaves the view's existing delegate untouched.
        if (replacements != null && replacements.size() > 0) {
            TextDelegate replacer = new TextDelegate(view);
            int size = textReplacements.size();
            for (int i = 0; i < size; i++) {
                ReadableMap map = textReplacements.getMap(i);
                String find = map.getString("find");
                String replace = map.getString("replace");
                replacer.setText(find, replace);
            }
            view.setTextDelegate(replacer);
        }
        String json = animationJson;
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // metaField gets the "_meta" string, or "" when that key is absent. If the text
                // fails to parse, metaField keeps its old value, an event is dispatched, and the
                // JSON is still handed to the view below.
                metaField = jsonObject.has("_meta") ? jsonObject.getString("_meta") : "";
            } catch (Exception e) {
                AppHelper.dispatchAnimationEvent(view, 6, this);
            }
            lastJson = json;
            // The cache key is the decimal string of the JSON's hashCode, so identical JSON text
            // reuses the same cached composition.
            view.setAnimationFromJson(json, String.valueOf(json.hashCode()));
            animationJson = null;
        }

        // animationSource is loaded only when animationPending was set. It comes after any JSON
        // above, so when both are pending the named source is applied last.
        if (animationPending) {
            view.setAnimation(animationSource);
            animationPending = false;
        }

        Number progress = pendingProgress;
        if (progress != null) {
            float progressFactor = progress.floatValue();
            // Progress is Lottie's fraction of the animation from 0 to 1; for example, 0.5 jumps
            // to the midpoint.
            view.setProgress(progressFactor);
            pendingProgress = null;
        }

        Boolean repeatCount = pendingRepeatCount;
        if (repeatCount != null) {
            boolean repeat = repeatCount;
            // -1 repeats forever
            view.setRepeatCount(repeat ? -1 : 0);
            pendingRepeatCount = null;
        }

        Boolean playTime = pendingPlay;
        if (playTime != null) {
            if (playTime) {
                // playAnimation() is called only when the view is not animating and playedOnce
                // is not TRUE. Otherwise playedOnce is reset to FALSE.
                if (!view.isAnimating() && !Intrinsics.areEqual(playedOnce, Boolean.TRUE)) {
                    view.playAnimation();
                } else {
                    playedOnce = Boolean.FALSE;
                }
            } else {
                // A false request plays nothing and only clears playedOnce.
                playedOnce = Boolean.FALSE;
            }
            pendingPlay = null;
        }

        Number number = pendingSpeed;
        if (number != null) {
            float speed = number.floatValue();
            view.setSpeed(speed);
            pendingSpeed = null;
        }

        ImageView.ScaleType pendingScaleType = scaleType;
        if (pendingScaleType != null) {
            view.setScaleType(pendingScaleType);
            scaleType = null;
        }

        RenderMode pendingRenderMode = renderMode;
        if (pendingRenderMode != null) {
            view.setRenderMode(pendingRenderMode);
            renderMode = null;
        }

        Integer layer = this.layerType;
        if (layer != null) {
            // layerType is not cleared, so it is set again on every applyToView call.
            view.setLayerType(layer, null);
        }

        String folder = imageAssetsFolder;
        if (folder != null) {
            view.setImageAssetsFolder(folder);
            imageAssetsFolder = null;
        }

        Boolean cache = cacheComposition;
        if (cache != null) {
            view.setCacheComposition(cache);
            cacheComposition = null;
        }

        ReadableArray filters = colorFilters;
        // Filters are not cleared either, so each call adds the callbacks again.
        if (filters != null && filters.size() > 0) {
            int filterCount = colorFilters.size();
            for (int index = 0; index < filterCount; index++) {
                ReadableMap filterMap = colorFilters.getMap(index);
                // color may be a map, which ColorPropConverter resolves to an int against the
                // view's context, or it may be a plain int.
                int colorValue = filterMap.getType("color") == ReadableType.Map
                        ? ColorPropConverter.getColor(filterMap.getMap("color"), view.getContext()).intValue()
                        : filterMap.getInt("color");

                String path = WindowInsetsHelper.concat2(filterMap.getString("keypath"), ".**");
                SimpleColorFilter colorFilter = new SimpleColorFilter(colorValue);
                LottieValueCallback<ColorFilter> callback = new LottieValueCallback<>(colorFilter);

                // Pattern.quote makes the dot literal rather than any-character. A path such as
                // "bg.shape.**" becomes the keys bg, shape and **, and the filter covers every
                // layer that the KeyPath matches.
                String[] keys = path.split(Pattern.quote("."));
                view.addValueCallback(new KeyPath(Arrays.copyOf(keys, keys.length)), LottieProperty.COLOR_FILTER, callback);
            }
        }
    }
}
