/*
 * Kotlin one-argument callback bound to a DailyFeedListActivity, whose type decides how the
 * argument is read. Type 0 takes a PostActionEvent and reloads the feed for the view model's
 * current getSchoolId value. Any other type takes a DailyPostConfig and loads its date only when
 * that differs from getSchoolId, and both paths return Unit.INSTANCE.
 */
package app.feed2;

import com.soltarex.entitys.daily.DailyPostConfig;
import com.soltarex.feed.list.DailyFeedListActivity;
import com.soltarex.feed.list.viewmodel.DailyFeedListViewModel;

import kotlin.jvm.functions.Function1;

import app.feed3.PostActionEvent;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class DailyFeedConfigAction implements Function1 {
    public final DailyFeedListActivity activity;
    public final int type;

    public DailyFeedConfigAction(DailyFeedListActivity dailyFeedListActivity, int type) {
        this.type = type;
        this.activity = dailyFeedListActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        DailyFeedListActivity dailyFeedListActivity = this.activity;
        switch (this.type) {
            case 0:
                PostActionEvent postActionEvent = (PostActionEvent) obj;
                DailyFeedListViewModel viewModel = dailyFeedListActivity.getViewModel();
                // The event's contents are not read: any post action forces a reload with the flag
                // true.
                viewModel.loadFeedData(viewModel.getSchoolId(), true);
                return Unit.INSTANCE;
            default:
                DailyPostConfig dailyPostConfig = (DailyPostConfig) obj;
                DailyFeedListViewModel viewModel2 = dailyFeedListActivity.getViewModel();
                String date = dailyPostConfig.getDate();
                // areEqual is null-safe, so two null values count as equal and skip the load.
                if (!Intrinsics.areEqual(date, viewModel2.getSchoolId())) {
                    viewModel2.loadFeedData(date, false);
                }
                return Unit.INSTANCE;
        }
    }
}
