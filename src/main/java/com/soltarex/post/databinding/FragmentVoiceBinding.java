/*
 * Binds the voice post page's ten child views by looking up an array of ids in a loop and handing
 * the results to a private constructor that reads them by index. bind fails with the first missing
 * id's resource name, so a binding that is returned has no null fields. The root is kept as
 * rootLayout, a FrameLayout.
 */
package com.soltarex.post.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.soltarex.campus.R;
import com.soltarex.post.widget.RecordingArcView;
import com.soltarex.widgets.waveview.VoiceWaveformWrapperView;

/**
 * View binding of fragment_voice, the voice post page (VoiceFragment binds it to its view).
 */
public final class FragmentVoiceBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final RecordingArcView recordingArcView;
    @NonNull
    public final ScrollView asrScrollView;
    @NonNull
    public final TextView tvAsrText;
    @NonNull
    public final VoiceWaveformWrapperView waveformView;
    @NonNull
    public final TextView tvRecordHint;
    @NonNull
    public final TextView ivRetry;
    @NonNull
    public final TextView ivMicrophone;
    @NonNull
    public final TextView ivPlayback;
    @NonNull
    public final View swipeHintDim;
    @NonNull
    public final LottieAnimationView lottieSwipeHint;

    /**
     * Index positions mirror bind's ids array: views[3] becomes the waveform view because
     * R.id.waveformView is fourth. Changing the order in one place and not the other breaks a cast
     * or swaps fields. swipeHintDim is stored without a cast, as any View.
     */
    private FragmentVoiceBinding(FrameLayout rootLayout, View[] views) {
        this.rootLayout = rootLayout;
        this.recordingArcView = (RecordingArcView) views[0];
        this.asrScrollView = (ScrollView) views[1];
        this.tvAsrText = (TextView) views[2];
        this.waveformView = (VoiceWaveformWrapperView) views[3];
        this.tvRecordHint = (TextView) views[4];
        this.ivRetry = (TextView) views[5];
        this.ivMicrophone = (TextView) views[6];
        this.ivPlayback = (TextView) views[7];
        this.swipeHintDim = views[8];
        this.lottieSwipeHint = (LottieAnimationView) views[9];
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentVoiceBinding bind(@NonNull View rootView) {
        // This array's order is what the constructor's indices rely on; keep the two in step when
        // adding or removing a view.
        int[] ids = {R.id.recordingArcView, R.id.asrScrollView, R.id.tvAsrText, R.id.waveformView,
                R.id.tvRecordHint, R.id.ivRetry, R.id.ivMicrophone, R.id.ivPlayback, R.id.swipeHintDim,
                R.id.lottieSwipeHint};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // On the first absent id the loop stops and throws. getResourceName turns the int id
            // into its resource name for the message, so later ids are not checked.
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Requires the page's root to be a FrameLayout; any other type fails this cast.
        return new FragmentVoiceBinding((FrameLayout) rootView, views);
    }
}
