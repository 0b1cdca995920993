/*
 * Binds the photo edit page's views by looking up sixteen ids in one loop and passing the results,
 * as an array, to a private constructor. The constructor reads the array by index and casts each
 * view. bind stops with an exception that names the first id it cannot find, so a finished binding
 * holds every view.
 */
package com.soltarex.post.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltarex.campus.R;

import oe.CutoutStrokeView;

/**
 * View binding of fragment_photo_edit, the photo edit page (PhotoEditFragment binds it): the photo
 * with its cut-out, the cut-out and add-text buttons, and the text editing layer with its tool bar
 * (colour and font tabs, swatches, fonts, done) and font size bar.
 */
public final class FragmentPhotoEditBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final FrameLayout photoContainer;
    @NonNull
    public final ImageView ivPhoto;
    @NonNull
    public final ImageView ivCutout;
    @NonNull
    public final CutoutStrokeView cutoutStrokeView;
    @NonNull
    public final TextView btnCutout;
    @NonNull
    public final TextView btnAddText;
    @NonNull
    public final FrameLayout textEditOverlay;
    @NonNull
    public final LinearLayout textToolbar;
    @NonNull
    public final TextView tabColor;
    @NonNull
    public final TextView tabFont;
    @NonNull
    public final TextView tvTextDone;
    @NonNull
    public final LinearLayout colorPaletteContainer;
    @NonNull
    public final LinearLayout fontItemContainer;
    @NonNull
    public final FrameLayout fontSizeBarContainer;
    @NonNull
    public final ImageView ivFontSizeBar;
    @NonNull
    public final View fontSizeThumb;

    /**
     * Private because views must come from bind. Index i here must match the i-th id in bind's
     * array: views[3] is cast to CutoutStrokeView because R.id.cutoutStrokeView is fourth.
     * Reordering either list, or adding to one without the other, gives a ClassCastException or a
     * field bound to the wrong view.
     */
    private FragmentPhotoEditBinding(@NonNull FrameLayout rootView, @NonNull View[] views) {
        this.rootView = rootView;
        this.photoContainer = (FrameLayout) views[0];
        this.ivPhoto = (ImageView) views[1];
        this.ivCutout = (ImageView) views[2];
        this.cutoutStrokeView = (CutoutStrokeView) views[3];
        this.btnCutout = (TextView) views[4];
        this.btnAddText = (TextView) views[5];
        this.textEditOverlay = (FrameLayout) views[6];
        this.textToolbar = (LinearLayout) views[7];
        this.tabColor = (TextView) views[8];
        this.tabFont = (TextView) views[9];
        this.tvTextDone = (TextView) views[10];
        this.colorPaletteContainer = (LinearLayout) views[11];
        this.fontItemContainer = (LinearLayout) views[12];
        this.fontSizeBarContainer = (FrameLayout) views[13];
        this.ivFontSizeBar = (ImageView) views[14];
        this.fontSizeThumb = views[15];
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPhotoEditBinding bind(@NonNull View rootView) {
        // The order of this array is the contract with the constructor's indices; a new view needs
        // its id here and a field at the matching index.
        int[] ids = {R.id.photoContainer, R.id.ivPhoto, R.id.ivCutout, R.id.cutoutStrokeView, R.id.btnCutout,
                R.id.btnAddText, R.id.textEditOverlay, R.id.textToolbar, R.id.tabColor, R.id.tabFont,
                R.id.tvTextDone, R.id.colorPaletteContainer, R.id.fontItemContainer, R.id.fontSizeBarContainer,
                R.id.ivFontSizeBar, R.id.fontSizeThumb};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Views are looked up under the root in array order. At the first one absent, the
            // resource name of its id is put into the message and the loop stops, so the later ids
            // are never checked.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The root itself must be a FrameLayout, or this cast throws ClassCastException before any
        // field is set.
        return new FragmentPhotoEditBinding((FrameLayout) rootView, views);
    }
}
