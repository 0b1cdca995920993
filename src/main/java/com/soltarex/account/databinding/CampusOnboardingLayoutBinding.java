/*
 * Groups the onboarding screen's views under one object whose constructor takes every reference
 * ready-made, so whoever builds it must find the views first; nothing here inflates a layout. The
 * three ViewStub fields stand for pages that are not yet inflated, and the top bar is itself a
 * nested binding.
 */
package com.soltarex.account.databinding;

import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the onboarding screen's views (layout campus_onboarding_layout): the loading overlay, the
 * three page stubs, the card and the top bar.
 */
public final class CampusOnboardingLayoutBinding {
    public final ConstraintLayout rootView;

    public final FrameLayout loading;

    public final ImageView loadingProgress;

    /**
     * Once a ViewStub is inflated it is removed from the hierarchy, but this field keeps pointing
     * at the stub object, not at the page that replaced it.
     */
    public final ViewStub onBoardingSchoolIconLayout;

    public final ViewStub onBoardingSearchLayout;

    public final ViewStub onBoardingUserInfoLayout;

    public final ImageView onboardingBg;

    public final FrameLayout onboardingCardLayout;

    public final TextView onboardingTitle;

    /**
     * Nested binding for the top bar; its own views are reached through it, not through fields of
     * this class.
     */
    public final OnboardingTopBarBinding topBar;

    public CampusOnboardingLayoutBinding(ConstraintLayout rootView, FrameLayout loading, ImageView loadingProgress,
            ViewStub onBoardingSchoolIconLayout, ViewStub onBoardingSearchLayout, ViewStub onBoardingUserInfoLayout,
            ImageView onboardingBg, FrameLayout onboardingCardLayout, TextView onboardingTitle,
            OnboardingTopBarBinding topBar) {
        this.rootView = rootView;
        this.loading = loading;
        this.loadingProgress = loadingProgress;
        this.onBoardingSchoolIconLayout = onBoardingSchoolIconLayout;
        this.onBoardingSearchLayout = onBoardingSearchLayout;
        this.onBoardingUserInfoLayout = onBoardingUserInfoLayout;
        this.onboardingBg = onboardingBg;
        this.onboardingCardLayout = onboardingCardLayout;
        this.onboardingTitle = onboardingTitle;
        this.topBar = topBar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
