/*
 * Binds the text post page's views: the scroll view with its input, the font row, and the swipe
 * hint's dim layer and animation. bind looks up all five children first, refuses to build if any
 * one is absent, and only then hands them to the private constructor.
 */
package com.soltarex.post.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.soltarex.campus.R;

/**
 * View binding of fragment_text, the text post page (TextFragment binds it): the input in its
 * scroll view, the font picker's row and the first-visit swipe hint.
 */
public final class FragmentTextBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final ScrollView textScrollView;
    @NonNull
    public final EditText etTextInput;
    @NonNull
    public final LinearLayout fontItemContainer;
    @NonNull
    public final View swipeHintDim;
    @NonNull
    public final LottieAnimationView lottieSwipeHint;

    /**
     * Private so the only way in is through bind, which has already checked that no argument is
     * null.
     */
    private FragmentTextBinding(@NonNull FrameLayout rootView, @NonNull ScrollView textScrollView,
                                @NonNull EditText etTextInput, @NonNull LinearLayout fontItemContainer,
                                @NonNull View swipeHintDim, @NonNull LottieAnimationView lottieSwipeHint) {
        this.rootView = rootView;
        this.textScrollView = textScrollView;
        this.etTextInput = etTextInput;
        this.fontItemContainer = fontItemContainer;
        this.swipeHintDim = swipeHintDim;
        this.lottieSwipeHint = lottieSwipeHint;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTextBinding bind(@NonNull View rootView) {
        // Each lookup searches below the given root and yields null, not an exception, when the id
        // is absent, so the check below decides the outcome.
        ScrollView textScrollView = ViewBindings.findChildViewById(rootView, R.id.textScrollView);
        EditText etTextInput = ViewBindings.findChildViewById(rootView, R.id.etTextInput);
        LinearLayout fontItemContainer = ViewBindings.findChildViewById(rootView, R.id.fontItemContainer);
        View swipeHintDim = ViewBindings.findChildViewById(rootView, R.id.swipeHintDim);
        LottieAnimationView lottieSwipeHint = ViewBindings.findChildViewById(rootView, R.id.lottieSwipeHint);
        // One combined test: if any of the five is null the binding is not built. The message
        // doesn't say which id failed, so finding the cause means checking each id in
        // fragment_text.
        if (textScrollView == null || etTextInput == null || fontItemContainer == null
                || swipeHintDim == null || lottieSwipeHint == null) {
            throw new NullPointerException("Missing required view in fragment_text");
        }
        // The root must be a FrameLayout; the cast throws ClassCastException otherwise, after the
        // children have already been found.
        return new FragmentTextBinding((FrameLayout) rootView, textScrollView, etTextInput,
                fontItemContainer, swipeHintDim, lottieSwipeHint);
    }
}
