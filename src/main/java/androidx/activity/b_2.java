/*
 * Runs one of several unrelated callbacks against a single target object. The integer kind given
 * at construction picks the callback, and each branch casts the target to the type it needs. A
 * creator must pair each kind with a target of the matching type; a mismatch fails with a
 * ClassCastException only when invoke runs, not when the object is built. Kind 16 hands its work
 * on to the Runnable f with kind 18, which shows a toast. Every kind without a case of its own
 * falls to the default branch and builds a new marker image view, including 0, 4, 6 to 9 and 13.
 */
package androidx.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.chat.input.InputPanelState;
import app.chat.input.InputStateMachine;

import com.soltarex.account.databinding.CampusOnboardingLayoutBinding;
import com.soltarex.account.login.activity.CampusLoginActivity;
import com.soltarex.account.login.activity.CampusOnBoardingActivity;
import com.soltarex.account.login.model.CampusLoginViewModel;
import com.soltarex.album.select.ui.tab.MaterialFormTabAdapter;
import com.soltarex.chat.conversation.GroupAtPanelActivity;
import com.soltarex.chat.datacenter.DefaultDataFactory;
import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.datacenter.TaskQueue;
import com.soltarex.chat.datacenter.groupchat.GroupChatCache;
import com.soltarex.chat.datacenter.message.MessageDataImpl;
import com.soltarex.common.account.data.School;
import com.soltarex.feed.list.FeedActivity;
import com.soltarex.map.ui.MapActivity;
import com.soltarex.map.ui.marker.pet.PetMarkerView;
import com.soltarex.post.activity.CampusPostActivity;
import com.soltarex.share.CampusShareDialog;
import com.lorvodex.redmap.basepoimap.marker.views.mini.MapSimpleMiniMarkerView;
import com.lorvodex.utils.core.DelayedTaskRunner;
import com.lorvodex.widgets.XYImageView;

import deeplink.router.DeepLinkNavigator;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import app.widget.ShapeStyle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ServiceLoader;

import kotlin.jvm.functions.Function0;

import app.mapdata.PetAction;
import app.mapdata.PetConfig;

import red.data.platform.tracker_lite.TrackLite;

import app.richtext.IMEmojiImageSpan;

import tracker.TrackEvent;
import tracker.Tracker;
import tracker.TrackerFactory;

import unnamed.LifecycleLogUtils;

/**
 * The result is typed Object: most kinds return Unit.INSTANCE, while kinds 2, 14 and 15 and the
 * default return a view, a list of URLs, a string and a new ImageView for the caller to use.
 */
public final class b_2 implements Function0 {
    /**
     * Selects the branch of invoke; being final, an instance always runs the same kind however
     * often it is invoked.
     */
    public final int d;
    /**
     * The object the chosen branch acts on; its expected type depends on d, and kind 3 expects a
     * WeakReference wrapping the adapter rather than the adapter itself.
     */
    public final Object e_3;

    /**
     * The target comes first and the kind second; f uses the same order, as kind 16 below shows.
     */
    public b_2(Object target, int caseId) {
        d = caseId;
        e_3 = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 (ComponentActivity's own lambda) is the library's; kinds 6 to 9 (the chat data
        // center's lazy stores, now built in place by its LockedLazy) and 13 (the map's
        // overlayView) act on members of other versions. Nothing in the tree makes them.
        switch (d) {
            // Forwards a tap on the user agreement link to the login view model as a
            // USER_AGREEMENT policy click.
            case 1:
                int loginDefaultValue = CampusLoginActivity.DEFAULT_VALUE;
                CampusLoginActivity campusLoginActivity = (CampusLoginActivity) this.e_3;
                campusLoginActivity.getViewModel().onPrivacyPolicyClick(CampusLoginViewModel.PolicyType.USER_AGREEMENT);
                return Unit.INSTANCE;
            // Inflates the school-icon layout from the binding only on the first call and keeps it
            // in secondView, so later calls reuse that view instead of inflating again.
            case 2:
                CampusOnBoardingActivity onBoardingActivity = (CampusOnBoardingActivity) this.e_3;
                if (onBoardingActivity.secondView == null) {
                    CampusOnboardingLayoutBinding binding = onBoardingActivity.binding;
                    onBoardingActivity.secondView = binding.onBoardingSchoolIconLayout.inflate();
                }
                View view = onBoardingActivity.secondView;
                if (view != null) {
                    TextView textView = (TextView) view.findViewById(com.soltarex.account.R.id.tvSchoolName);
                    XYImageView xYImageView = (XYImageView) view.findViewById(com.soltarex.account.R.id.ivSchoolLogo);
                    // Name and logo are filled only when the view model already holds a school;
                    // otherwise the view is returned as its layout left it.
                    School school = onBoardingActivity.getViewModel().school;
                    if (school != null) {
                        textView.setText(school.getFullName());
                        // Only the logo URL is taken from the school; the other shape style
                        // arguments are passed as given, and the style is applied through
                        // XYImageView's static helper.
                        XYImageView.applyImageInfo(xYImageView, new ShapeStyle(school.getLogoUrl(), 0, 0, null, 0, 0, 0, 0.0F, null, 1022));
                    }
                }
                // Returns the stored view, so each call hands the caller the same instance.
                return onBoardingActivity.secondView;
            case 3:
                // The adapter is held weakly; once it has been collected, get returns null and the
                // branch does nothing.
                MaterialFormTabAdapter materialFormTabAdapter = (MaterialFormTabAdapter) ((WeakReference) this.e_3).get();
                // The empty callback runs only while the adapter reports loading and a callback is
                // set; in every other case the call is a no-op.
                if (materialFormTabAdapter != null && materialFormTabAdapter.getLoading()) {
                    Function0<Unit> function0 = materialFormTabAdapter.getEmptyCallback();
                    if (function0 != null) {
                        function0.invoke();
                    }
                }
                return Unit.INSTANCE;
            // Returns to the caller with RESULT_OK (-1) and an atAll extra of true, then closes
            // the picker; setResult comes before finish so the result is delivered.
            case 5:
                GroupAtPanelActivity groupAtPanelActivity = (GroupAtPanelActivity) this.e_3;
                Intent intent = new Intent();
                intent.putExtra("atAll", true);
                groupAtPanelActivity.setResult(-1, intent);
                groupAtPanelActivity.finish();
                return Unit.INSTANCE;
            // Switches the chat input state machine to the keyboard panel.
            case 10:
                ((InputStateMachine) this.e_3).showPanel(InputPanelState.KEYBOARD_INPUT);
                return Unit.INSTANCE;
            // Re-reads the span's drawable and stores it back on the span; for a BitmapDrawable
            // with a bitmap, prepareToDraw builds the bitmap's drawing caches before it is first
            // drawn.
            case 11:
                IMEmojiImageSpan iMEmojiImageSpan = (IMEmojiImageSpan) this.e_3;
                iMEmojiImageSpan.drawable = iMEmojiImageSpan.getDrawable();
                Drawable drawable = iMEmojiImageSpan.drawable;
                if (drawable != null) {
                    // Any other Drawable type is skipped, as is a BitmapDrawable whose bitmap is
                    // null.
                    if (!(drawable instanceof BitmapDrawable)) {
                        drawable = null;
                    }
                    if (drawable != null) {
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        if (bitmap != null) {
                            bitmap.prepareToDraw();
                        }
                    }
                }
                return Unit.INSTANCE;
            case 12:
                FeedActivity feedActivity = (FeedActivity) this.e_3;
                // A missing coordinate extra defaults to -1000.0, which lies outside every valid
                // latitude and longitude, and is still written into the link.
                String str = "?longitude=" + feedActivity.getIntent().getDoubleExtra("longitude", -1000.0d);
                String str2 = "&latitude=" + feedActivity.getIntent().getDoubleExtra("latitude", -1000.0d);
                String str3 = "campusx://rn/c-search-school/main" + str + str2 + "&scene=feed";
                // The first DeepLinkNavigator the service loader finds opens the link; if none is
                // registered nothing opens, but the click is still tracked below.
                ServiceLoader load = ServiceLoader.load(DeepLinkNavigator.class);
                if (load != null) {
                    DeepLinkNavigator deepLinkNavigator = (DeepLinkNavigator) CollectionsKt.firstOrNull(load);
                    if (deepLinkNavigator != null) {
                        deepLinkNavigator.openLink(str3, feedActivity);
                    }
                }
                Tracker eventTracker = TrackerFactory.getTracker();
                HashMap map = new HashMap<>();
                TrackLite.TrackAction trackAction = TrackLite.TrackAction.CLICK;
                // The event is built and sent while holding the tracker's monitor, so other code
                // that locks the same tracker cannot interleave with it.
                synchronized (eventTracker) {
                    TrackEvent.TrackSource trackSource = TrackEvent.TrackSource.NATIVE;
                    TrackEvent trackEvent = new TrackEvent();
                    trackEvent.source = trackSource;
                    // The event carries an empty parameter map and no page name.
                    trackEvent.pointId = 94580;
                    trackEvent.pageName = null;
                    trackEvent.elementName = "feed_switch_campus_search_option";
                    trackEvent.action = trackAction;
                    trackEvent.params = map;
                    eventTracker.track(trackEvent);
                }
                return Unit.INSTANCE;
            case 14:
                // Collects the URL of each pet action in the marker's config, in iteration order,
                // into a new list; an action with a null URL adds null.
                PetConfig petConfig = ((PetMarkerView) this.e_3).markerData;
                Iterable<PetAction> actions = (Iterable) petConfig.getMapPetConfig().getPetActions();
                // The initial capacity is the actions' size when they form a Collection, otherwise
                // 10; the list grows as needed either way.
                ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(actions, 10));
                for (PetAction petAction : actions) {
                    arrayList.add(petAction.getUrl());
                }
                return arrayList;
            case 15:
                int postDefaultValue = CampusPostActivity.$stable;
                CampusPostActivity campusPostActivity = (CampusPostActivity) this.e_3;
                // Returns the draft_cache extra, or an empty string when the intent has none, so
                // callers never receive null.
                String stringExtra = campusPostActivity.getIntent().getStringExtra("draft_cache");
                return stringExtra == null ? "" : stringExtra;
            case 16:
                int shareDefaultFlag = CampusShareDialog.DEFAULT_FLAG;
                CampusShareDialog campusShareDialog = (CampusShareDialog) this.e_3;
                // Posts an f of kind 18, which shows a save-failed toast over the dialog's
                // activity, instead of showing it here.
                DelayedTaskRunner.post(new f(campusShareDialog, 18));
                return Unit.INSTANCE;
            default:
                MapSimpleMiniMarkerView mapSimpleMiniMarkerView = (MapSimpleMiniMarkerView) this.e_3;
                // Builds a new image view on every call: a square mini bubble whose width and
                // height both use the converted 28 dp size.
                ImageView imageView = new ImageView(mapSimpleMiniMarkerView.getContext());
                imageView.setId(com.lorvodex.redmap.R.id.red_map_poi_mini);
                float size = 28;
                // Each converted size is cast to int, so any fractional pixel is dropped.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, size), (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, size));
                // 0 is the parent id: the bubble is pinned to all four sides of its parent
                layoutParams.topToTop = 0;
                layoutParams.startToStart = 0;
                layoutParams.endToEnd = 0;
                layoutParams.bottomToBottom = 0;
                imageView.setLayoutParams(layoutParams);
                // FIT_XY stretches the image over the whole square without keeping its aspect
                // ratio, drawn over a circle bubble background.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setBackgroundResource(com.lorvodex.redmap.R.drawable.red_map_mini_bubble_circle);
                return imageView;
        }
    }
}
