package app.image;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.layout.ContentScale;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import fz.m;

import m2.h;

import function.Function1;

import rz.k;

public final class ImageViewBinder implements Function1 {

    public ImageViewBinder(ContentScale scale, Color tint, Object model, int placeholderRes, int errorRes, h requestOptions) {
        this.scale = scale;
        this.tint = tint;
        this.model = model;
        this.placeholderRes = placeholderRes;
        this.errorRes = errorRes;
        this.requestOptions = requestOptions;
    }

    @Override
    public final Object invoke(Object view) {
        ImageView imageView = (ImageView) view;
        ContentScale.Companion companion = ContentScale.Companion;
        ContentScale scale = this.scale;
        // Map the Compose content scale to the matching ImageView scale type
        ImageView.ScaleType scaleType;
        if (k.a(scale, companion.getCrop())) {
            scaleType = ImageView.ScaleType.CENTER_CROP;
        } else if (k.a(scale, companion.getFit())) {
            scaleType = ImageView.ScaleType.FIT_CENTER;
        } else if (k.a(scale, companion.getInside())) {
            scaleType = ImageView.ScaleType.CENTER_INSIDE;
        } else if (k.a(scale, companion.getFillBounds())) {
            scaleType = ImageView.ScaleType.FIT_XY;
        } else if (k.a(scale, companion.getNone())) {
            scaleType = ImageView.ScaleType.CENTER;
        } else {
            // Any other ContentScale, such as FillWidth, falls back to FIT_CENTER, the same as
            // Fit.
            scaleType = ImageView.ScaleType.FIT_CENTER;
        }

        imageView.setScaleType(scaleType);
        Color tint = this.tint;
        if (tint != null) {
            imageView.setColorFilter(ColorKt.toArgb_8_81llA(tint.unbox_impl()), PorterDuff.Mode.SRC_IN);
        } else {
            imageView.clearColorFilter();
        }

        RequestManager manager = Glide.with(imageView);
        RequestBuilder builder = (new RequestBuilder<>(manager.glide, manager, Drawable.class, manager.context)).load(this.model);
        // GlideImage passes its width and height here, and their default of 0 skips this call.
        if (this.placeholderRes != 0) {
            builder.r(this.placeholderRes);
        }

        if (this.errorRes != 0) {
            builder.m(this.errorRes);
        }

        if (this.requestOptions != null) {
            builder.I(this.requestOptions);
        }

        // into runs on every update, so each rebuilt binder issues a fresh load into the same
        // view.
        builder.into(imageView);
        return m.a;
    }

    public final ContentScale scale;
    public final Color tint;
    public final Object model;
    public final int placeholderRes;
    public final int errorRes;
    public final h requestOptions;
}
