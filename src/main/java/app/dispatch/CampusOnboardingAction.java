/*
 * Runs as a one-argument callback for the campus onboarding activity, and the constructor's type
 * picks its role. With type 0 it receives an onboarding step, cross-fades the title when the step
 * needs a different one, and then sets up the screen for that step. That step can be school
 * search, a second content view, the lazily inflated user-info form, or leaving for the map route.
 * With any other type it receives an avatar crop result, stores the cropped avatar in the view
 * model and shows it. Both paths return fz.m.a.
 */
package app.dispatch;

import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltarex.account.R$anim;
import com.soltarex.account.R$drawable;
import com.soltarex.account.R$id;
import com.soltarex.account.login.activity.CampusOnBoardingActivity;
import com.soltarex.account.login.model.CampusOnboardingViewModel;
import com.soltarex.common.account.data.School;

import app.account.AccountUtils;
import app.avatar.AvatarCropResultEvent;
import callbacks.ViewEndAction;
import function.Function1;
import red.data.platform.tracker_lite.TrackLite;
import route.RouteBuilder;
import router.threads.PendingRouteQueue;
import tracker.TrackEvent;
import tracker.Tracker;
import tracker.TrackerFactory;
import unnamed.LifecycleLogUtils;
import viewutil.ViewAnimator;
import viewutil.ViewStateUtils;

import java.util.HashMap;
import java.util.LinkedList;

import kotlin.NoWhenBranchMatchedException;

public final class CampusOnboardingAction implements Function1 {
    public final int type;
    /**
     * Host whose binding, view model, flags and cached views the callbacks read and change.
     */
    public final CampusOnBoardingActivity activity;

    public CampusOnboardingAction(CampusOnBoardingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    // Type 0 reacts to onboarding step changes, any other type to avatar crop results.
    @Override
    public final Object invoke(Object obj) {
        switch (type) {
            case 0: {
                CampusOnBoardingActivity activity = this.activity;
                CampusOnboardingViewModel.OnboardingStep step = (CampusOnboardingViewModel.OnboardingStep) obj;
                // Maps the step's ordinal to the 1-based case numbers used by both switches below;
                // an entry outside 1 to 4 ends in NoWhenBranchMatchedException in the first
                // switch, before any view is touched.
                int[] stepMapping = CampusOnBoardingActivity.WhenMappings.$SwitchMap$com$soltarex$account$login$model$CampusOnboardingViewModel$OnboardingStep;
                // Default title, kept for steps mapped to 1 and 2; steps mapped to 3 and 4 replace
                // it with a second title string.
                String title = "\u9009\u62e9\u6211\u7684\u5b66\u6821";
                switch (stepMapping[step.ordinal()]) {
                    case 1:
                    case 2:
                        break;
                    case 3:
                        title = "\u9886\u53d6\u6211\u7684\u6821\u56ed\u5361";
                        break;
                    case 4:
                        title = "\u9886\u53d6\u6211\u7684\u6821\u56ed\u5361";
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // Unless rz.k.a returns true for the current title text and the target title, the
                // title is reset to full opacity and faded out over 150 ms, and TextEndAction
                // receives the target title to apply when the fade ends.
                if (!rz.k.a(activity.binding.titleText.getText(), title)) {
                    activity.binding.titleText.setAlpha(1.0F);
                    activity.binding.titleText.animate().alpha(0.0F).setDuration(150L)
                            .withEndAction(new TextEndAction(0, activity, title)).start();
                }
                switch (stepMapping[step.ordinal()]) {
                    case 1: {
                        // Search step: the search is prepared before switchContent installs
                        // ContentAction with type 0.
                        activity.prepareSchoolSearch();
                        activity.switchContent(new ContentAction(activity, 0));
                        // The entry animation runs only once per activity, because firstEnter is
                        // cleared at the end of this block and later returns to the search step
                        // skip it.
                        if (activity.firstEnter) {
                            // Alpha is set to 0 before the 300 ms fade to 1 begins, so the fade
                            // starts from invisible whatever the container's earlier alpha was.
                            activity.binding.searchContainer.setAlpha(0.0F);
                            ViewAnimator.animateAlpha(activity.binding.searchContainer, 300L, 0.0F, 1.0F);
                            // Slides the container over 300 ms from an offset of 40, passed
                            // through LifecycleLogUtils.applyDimension with unit 1 and truncated
                            // to int, back to 0; AnimationEndCallback with type 0 is handed over
                            // for the end of the slide.
                            ViewAnimator.animateTranslation(activity.binding.searchContainer, 300L,
                                    (int) LifecycleLogUtils.applyDimension(1, 40), 0.0F,
                                    new AnimationEndCallback(activity, 0), 368);
                            activity.firstEnter = false;
                        }
                        // Tracks an impression each time the search step is shown, not only on
                        // first entry; the event is built and sent while holding the tracker's
                        // monitor, so other code locking the same tracker cannot interleave with
                        // it.
                        Tracker tracker = TrackerFactory.getTracker();
                        HashMap map = new HashMap<>();
                        TrackLite.EventType eventType = TrackLite.EventType.IMPRESSION;
                        synchronized (tracker) {
                            TrackEvent.Platform platform = TrackEvent.Platform.NATIVE;
                            TrackEvent event = new TrackEvent();
                            event.platform = platform;
                            event.pointId = 85355;
                            event.action = "search_school";
                            event.pageName = "Account_pick_school_page";
                            event.eventType = eventType;
                            event.attributes = map;
                            tracker.track(event);
                        }
                        break;
                    }
                    case 2:
                        // The second step only swaps the content, with no title-independent
                        // animation or tracking.
                        activity.switchContent(new androidx.activity.b_2(activity, 2));
                        break;
                    case 3: {
                        // The user-info stub is inflated only once: userInfoView caches the
                        // result, so coming back to this step reuses the same view and does not
                        // attach its listeners a second time.
                        if (activity.userInfoView == null) {
                            View view = activity.binding.userInfoStub.inflate();
                            activity.userInfoView = view;
                            if (view != null) {
                                View avatarContainer = view.findViewById(R$id.avatarContainer);
                                FrameLayout avatarImageContainer = (FrameLayout) view.findViewById(R$id.avatarImageContainer);
                                EditText nicknameInput = (EditText) view.findViewById(R$id.etNickname);
                                TextView confirmButton = (TextView) view.findViewById(R$id.btnConfirmUserInfo);
                                int ivAvatar = R$id.ivAvatar;
                                // An avatar ImageView with the ivAvatar id is added only if the
                                // container lacks one; it fills the container with center-crop
                                // scaling and a default placeholder image.
                                if (avatarImageContainer.findViewById(ivAvatar) == null) {
                                    ImageView avatarView = new ImageView(activity);
                                    avatarView.setId(ivAvatar);
                                    avatarView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                                    avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    avatarView.setImageResource(R$drawable.avatar_default_holder_bg);
                                    avatarImageContainer.addView(avatarView);
                                }
                                avatarContainer.setOnClickListener(new ActivityClickListener(activity, 1));
                                nicknameInput.setOnFocusChangeListener(new InputFocusListener());
                                // The watcher is given the confirm button so it can react to
                                // nickname edits; ViewStateUtils.applyState then runs on that
                                // button before its click listener is attached.
                                nicknameInput.addTextChangedListener(new NicknameTextWatcher(activity, confirmButton));
                                ViewStateUtils.applyState(confirmButton);
                                confirmButton.setOnClickListener(new com.google.android.material.search.g(activity, 1));
                            }
                        }
                        View selectionPanel = activity.binding.selectionPanel;
                        View userInfoView = activity.userInfoView;
                        // The form starts fully transparent while the selection panel shrinks
                        // horizontally to 0 and fades to 0.3 over 300 ms; ViewEndAction with type
                        // 2 receives the panel for the end of that animation.
                        if (userInfoView != null) {
                            userInfoView.setAlpha(0.0F);
                        }
                        selectionPanel.animate().scaleX(0.0F).alpha(0.3F).setDuration(300L)
                                .setInterpolator(new AccelerateDecelerateInterpolator())
                                .withEndAction(new ViewEndAction(2, activity, selectionPanel)).start();
                        break;
                    }
                    case 4: {
                        // Final step: opens the map route with is_from_onboarding set to true,
                        // then finishes the activity and applies the fade-in and fade-out
                        // transition to that finish.
                        School school = AccountUtils.getCurrentSchool();
                        if (school != null) {
                            school.getSchoolStatus();
                        }
                        LinkedList<Object> pendingRoutes = PendingRouteQueue.pendingRoutes;
                        RouteBuilder routeBuilder = new RouteBuilder("campusx://map");
                        routeBuilder.extras.putBoolean("is_from_onboarding", true);
                        RouteBuilder.navigate(routeBuilder, null, 3);
                        activity.finish();
                        activity.overridePendingTransition(R$anim.fade_in, R$anim.fade_out);
                        break;
                    }
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return fz.m.a;
            }
            default: {
                AvatarCropResultEvent event = (AvatarCropResultEvent) obj;
                CampusOnBoardingActivity activity = this.activity;
                try {
                    // The cropped avatar is assigned to selectedAvatar before showAvatar runs, so
                    // it stays stored even if showing it throws; any exception is logged under the
                    // activity's tag and does not reach the caller.
                    activity.showAvatar(activity.getViewModel().selectedAvatar = event.croppedAvatar);
                } catch (Exception e) {
                    Log.e("CampusOnBoardingActivity",
                            "\u5904\u7406\u5934\u50cf\u88c1\u5207\u7ed3\u679c\u5931\u8d25: " + e.getMessage());
                }
                return fz.m.a;
            }
        }
    }
}
