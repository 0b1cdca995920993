/*
 * Builds and starts one Glide request for an `ImageView` from a long list of optional settings.
 * Each set bit in `mask` resets one argument to its default before anything else runs. The
 * remaining arguments become request options: a placeholder, an error image, and transformations
 * added in order (scale, then border, then rotation). If a thumbnail URL is given, it gets a
 * second request with the same options, and an optional success callback is attached before the
 * request is sent into the view.
 */
package image.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;

import java.util.ArrayList;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import function.Function1;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;

public final class GlideImageLoader {

    public static void load(ImageView imageView, Object url, String thumbUrl, int placeholderResId, int errorResId, boolean circle, int outerRadius, float borderWidth, int borderColor, float rotation, ImageView.ScaleType scaleType, Function1 onSuccess, int mask) {
        // Bit 1 is never tested, so `url` is always used. For example, mask 514 (2|512) clears
        // `thumbUrl` and makes the scale type fall back to the view's own.
        if ((mask & 2) != 0) {
            thumbUrl = null;
        }
        if ((mask & 4) != 0) {
            placeholderResId = 0;
        }
        if ((mask & 8) != 0) {
            errorResId = 0;
        }
        if ((mask & 16) != 0) {
            circle = false;
        }
        if ((mask & 32) != 0) {
            outerRadius = 0;
        }
        if ((mask & 64) != 0) {
            borderWidth = 0.0F;
        }
        if ((mask & 128) != 0) {
            borderColor = 0;
        }
        if ((mask & 256) != 0) {
            rotation = 0.0F;
        }
        if ((mask & 512) != 0) {
            scaleType = null;
        }
        if ((mask & 1024) != 0) {
            onSuccess = null;
        }
        if (scaleType == null) {
            scaleType = imageView.getScaleType();
        }

        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        if (placeholderResId != 0) {
            options.placeholder(placeholderResId);
        }
        if (errorResId != 0) {
            options.error(errorResId);
        }

        ArrayList<Transformation> transformations = new ArrayList();
        // Only `CENTER_CROP` and `CENTER_INSIDE` become transformations; any other scale type adds
        // none here.
        switch (scaleType) {
            case CENTER_CROP:
                transformations.add(new CenterCrop());
                break;

            case CENTER_INSIDE:
                transformations.add(new CenterInside());
                break;
        }

        // Added after the scale step, so the border is drawn on the already cropped or fitted
        // bitmap. The int radius widens to the float parameter.
        if (circle || outerRadius > 0 || borderWidth > 0.0F) {
            transformations.add(new BorderTransformation(borderWidth, borderColor, outerRadius, circle));
        }

        if (rotation != 0.0F) {
            transformations.add(new RotateTransformation(rotation));
        }

        // One transformation is applied directly, while several run in list order inside a
        // `MultiTransformation`.
        if (!transformations.isEmpty()) {
            if (transformations.size() == 1) {
                options.transform((Transformation)transformations.get(0));
            } else {
                options.transform(new MultiTransformation(transformations));
            }
        }

        // For the two scale types handled by transformations, the view's own scale type is left
        // unchanged; any other type is set on the view.
        if (scaleType != ImageView.ScaleType.CENTER_CROP && scaleType != ImageView.ScaleType.CENTER_INSIDE) {
            imageView.setScaleType(scaleType);
        }

        RequestManager manager = Glide.with(imageView);

        RequestBuilder request = manager.asDrawable().load(url).apply(options);

        if (thumbUrl != null) {
            manager = Glide.with(imageView);
            // The thumbnail request shares `options`, so the preview gets the same placeholder,
            // error image and transformations.
            request = request.thumbnail(manager.asDrawable().load(thumbUrl).apply(options));
        }

        if (onSuccess != null) {
            // Only success is reported; the failure callback is always null here.
            request.addListener(new RequestCallback(null, onSuccess));
        }

        request.into(imageView);
    }
}
