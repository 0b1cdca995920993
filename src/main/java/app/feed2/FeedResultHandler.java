/*
 * Handles a value passed to a feed activity callback in one of three ways, chosen by mode. Mode 0
 * takes an integer category, moves the view pager to the tab the tab layout has selected, and
 * posts a SwitchCategoryRunnable for that page. Mode 1 ignores the event's content and launches a
 * coroutine in the activity's lifecycle scope that loads tag data for the current school. Any
 * other mode turns a school model into a CampusState, stores it in the view model and applies it
 * to the activity.
 */
package app.feed2;

import androidx.lifecycle.LifecycleOwnerKt;

import app.feed3.FeedEvent;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.soltarex.entitys.SchoolInfo;
import com.soltarex.entitys.SchoolModel;
import com.soltarex.feed.databinding.ActivityFeedBinding;
import com.soltarex.feed.list.FeedActivity;
import com.soltarex.feed.model.CampusState;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class FeedResultHandler implements Function1 {
    public final int mode;
    public final FeedActivity activity;

    public FeedResultHandler(FeedActivity feedActivity, int mode) {
        this.mode = mode;
        this.activity = feedActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        ActivityFeedBinding activityFeedBinding = null;
        FeedActivity feedActivity = this.activity;
        switch (this.mode) {
            case 0:
                int intValue = ((Number) obj).intValue();
                ActivityFeedBinding activityFeedBinding2 = feedActivity.getBinding();
                if (activityFeedBinding2 == null) {
                    activityFeedBinding2 = null;
                }
                int selectedTabPosition = activityFeedBinding2.contentTabLayout.getSelectedTabPosition();
                ActivityFeedBinding activityFeedBinding3 = feedActivity.getBinding();
                if (activityFeedBinding3 == null) {
                    activityFeedBinding3 = null;
                }
                // The true argument animates the page change; because the tab layout supplies the
                // index, the pager and the tabs end on the same page.
                activityFeedBinding3.viewPager.setCurrentItem(selectedTabPosition, true);
                ActivityFeedBinding activityFeedBinding4 = feedActivity.getBinding();
                if (activityFeedBinding4 != null) {
                    activityFeedBinding = activityFeedBinding4;
                }
                // Posting to the pager runs the lookup after work already queued on its thread.
                // For example, tab 2 with category 5 posts a runnable that inspects page 2 and
                // logs category 5.
                activityFeedBinding.viewPager.post(new SwitchCategoryRunnable(feedActivity, selectedTabPosition, intValue));
                return Unit.INSTANCE;
            case 1:
                FeedEvent feedEvent = (FeedEvent) obj;
                // The school id is read now, before the coroutine starts; the lifecycle scope
                // cancels the coroutine when the activity is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(feedActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SchoolInfoTagsLoader(feedActivity, feedActivity.getFeedViewModel().getCurrentSchoolId(), null));
                return Unit.INSTANCE;
            default:
                SchoolModel schoolModel = (SchoolModel) obj;
                // A null model is ignored and only Unit is returned.
                if (schoolModel != null) {
                    String schoolId = feedActivity.getFeedViewModel().getCurrentSchoolId();
                    SchoolInfo schoolInfo = schoolModel.getSchoolInfo();
                    String schoolName;
                    // A missing school info or a missing name becomes an empty string, so
                    // CampusState never gets a null name here.
                    if (schoolInfo == null || (schoolName = schoolInfo.getSchoolName()) == null) {
                        schoolName = "";
                    }
                    CampusState campusState = new CampusState(schoolId, schoolName);
                    // The user id is set after construction, from the view model's lazily held
                    // value.
                    campusState.setUserId((String) feedActivity.getFeedViewModel().getLazyUserId().getValue());
                    // The state is published to the view model before the activity applies it.
                    feedActivity.getFeedViewModel().getCampusState().setValue(campusState);
                    feedActivity.applyCampusState(campusState);
                }
                return Unit.INSTANCE;
        }
    }
}
