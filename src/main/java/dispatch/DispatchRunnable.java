/*
 * A tagged Runnable: run switches on kind, casts target and payload to the types that branch
 * expects, and performs one UI or process action. The actions include swapping onboarding views,
 * clearing or flashing a reply highlight, refreshing a comment row, filling post fields, toggling
 * a web view's loading indicator, setting status-bar icon colour and restarting from a recovery
 * screen. Instances share nothing beyond their three final fields. A target or payload of the
 * wrong type for its kind fails with ClassCastException when run.
 */
package dispatch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.internal.ContextUtils;
import com.soltarex.account.login.activity.CampusOnBoardingActivity;
import com.soltarex.chat.conversation.view.dialog.RedLoadingDialog;
import com.soltarex.entitys.chat.GroupInfo;
import com.soltarex.entitys.post.ComponentKey;
import com.soltarex.entitys.post.InfoModel;
import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter;
import com.soltarex.feed.detail.adapter.FeedDetailCommentReplyAdapter;
import com.soltarex.feed.model.FeedDetailReplyCommentData;
import com.soltarex.feed.model.FeedDetailSendCommentResponse;
import com.soltarex.feed.widget.FeedDetailComponent;
import com.soltarex.post.activity.CampusPostActivity;
import com.soltarex.webview.activity.WebViewActivity;
import app.jsbridge.handlers.ShareInfo;

import io.sentry.plus.recovery.RecoveryActivity;

import java.util.Objects;


import app.dispatch3.TaskRunnable;
import uiutil.ViewUtils;

/**
 * Runs one of several deferred actions; {@code kind} selects the action,
 * {@code target} and {@code payload} are its arguments. Kinds 0 and 1 (constraintlayout's
 * ViewTransition and lifecycle's DispatchQueue internals), 11 (the share SDK's check-token
 * answer: CheckTokenCall/Task/Request/Response, ShareResult and ShareSession's logger, result and
 * dispatchResult) and 12 (the in-house Sentry fork's event upload: SentryCoreConfig, SentryEvent,
 * EventType, JsonUtil, EventConverter, CrashMonitor, the upload locks) are left out so that the
 * class compiles: what they call is written nowhere, and nothing in the app makes those kinds.
 */
public final class DispatchRunnable implements Runnable {
	/**
	 * Selects the branch in run; the default branch serves every value without a case of its own.
	 */
	public final int kind;
	public final Object target;
	public final Object payload;

	public DispatchRunnable(int i, Object obj, Object obj2) {
		this.kind = i;
		this.target = obj;
		this.payload = obj2;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 2: {
				// The first and second views are hidden, and the third is shown; any of them may
				// be null, in which case it is skipped.
				CampusOnBoardingActivity activity = (CampusOnBoardingActivity) this.target;
				View container = (FrameLayout) this.payload;
				View firstView = activity.firstView;
				if (firstView != null) {
					ViewUtils.hideView(firstView, false, 0L, 7);
				}
				View secondView = activity.secondView;
				if (secondView != null) {
					ViewUtils.hideView(secondView, false, 0L, 7);
				}
				View thirdView = activity.thirdView;
				if (thirdView != null) {
					ViewUtils.showView(thirdView);
				}
				// The third view's alpha is forced to 1 after it is shown, so it is fully opaque
				// when the container fades in.
				View shownView = activity.thirdView;
				if (shownView != null) {
					shownView.setAlpha(1.0F);
				}
				// The container scales horizontally and fades to full over 300 ms, then a
				// TaskRunnable built with the container runs as the end action.
				container.animate().scaleX(1.0F).alpha(1.0F).setDuration(300L)
						.setInterpolator(new AccelerateDecelerateInterpolator())
						.withEndAction(new TaskRunnable(container, 6)).start();
				return;
			}
			case 4: {
				Dialog dialog = (RedLoadingDialog) this.target;
				View view = (View) this.payload;
				// Only show the view while the hosting activity is still alive
				Activity activity = ContextUtils.getActivity(dialog.getContext());
				// If no activity is found for the dialog's context, both checks pass and the view
				// is still shown.
				if (!(activity != null && activity.isFinishing())) {
					Activity hostActivity = ContextUtils.getActivity(dialog.getContext());
					if (!(hostActivity != null && hostActivity.isDestroyed())) {
						ViewUtils.showView(view);
					}
				}
				return;
			}
			case 5: {
				FeedDetailCommentAdapter adapter = (FeedDetailCommentAdapter) this.target;
				String replyId = (String) this.payload;
				// The highlight is cleared only if it still names this reply; for example, if a
				// newer highlight set it to "r2", this run for "r1" leaves it alone.
				if (Intrinsics.areEqual(adapter.highlightedReplyId, replyId)) {
					adapter.highlightedReplyId = "";
				}
				return;
			}
			case 6: {
				FeedDetailCommentReplyAdapter adapter = (FeedDetailCommentReplyAdapter) this.target;
				String replyId = (String) this.payload;
				// position stays -1 when no reply matches; otherwise the loop stops at the first
				// reply with that id.
				int position = -1;
				int index = 0;
				for (FeedDetailReplyCommentData data : adapter.getReplyList()) {
					if (Intrinsics.areEqual(data.getId(), replyId)) {
						position = index;
						break;
					}
					index++;
				}
				if (position >= 0) {
					// findViewHolderForAdapterPosition returns null for a row that is not laid
					// out, and the instanceof test then fails, so off-screen replies get no flash.
					RecyclerView.ViewHolder viewHolder = adapter.recyclerView.findViewHolderForAdapterPosition(position);
					if (viewHolder instanceof FeedDetailCommentReplyAdapter.ViewHolder) {
						// Flash the reply's background to highlight it
						View highlightBackground = ((FeedDetailCommentReplyAdapter.ViewHolder) viewHolder).getCommentHighlightBackground();
						highlightBackground.setAlpha(0.3F);
						highlightBackground.animate().alpha(1.0F).setDuration(400L)
								.setInterpolator(new LinearInterpolator()).start();
					}
				}
				return;
			}
			case 7: {
				FeedDetailSendCommentResponse response = (FeedDetailSendCommentResponse) this.target;
				FeedDetailComponent component = (FeedDetailComponent) this.payload;
				String rootCommentId = response.getCommentInfo().getRootCommentId();
				// An empty root id means no parent row to refresh; indexOfComment returns -1 when
				// the comment is absent.
				if (rootCommentId.length() > 0) {
					int position = FeedDetailComponent.indexOfComment(component, rootCommentId);
					if (position != -1) {
						// Passing a payload makes this a partial change, so the adapter can rebind
						// only the part tied to "open_comment_update".
						component.commentAdapter.notifyItemChanged(position, "open_comment_update");
					}
				}
				return;
			}
			case 8: {
				InfoModel infoModel = (InfoModel) this.target;
				CampusPostActivity activity = (CampusPostActivity) this.payload;
				GroupInfo groupInfo = infoModel.getGroupInfo();
				if (groupInfo != null) {
					activity.updateComponentValue(ComponentKey.GROUP, groupInfo.getGroupName());
				}
				// Each field is applied only when non-empty, so blank values never overwrite what
				// the post form already shows.
				if (infoModel.getTime().length() > 0) {
					activity.updateComponentValue(ComponentKey.TIME, infoModel.getTime());
				}
				if (infoModel.getPeopleNumber().length() > 0) {
					activity.updateComponentValue(ComponentKey.PEOPLE, infoModel.getPeopleNumber());
				}
				if (infoModel.getCost().length() > 0) {
					activity.updateComponentValue(ComponentKey.FEE, infoModel.getCost());
				}
				return;
			}
			case 9: {
				WebViewActivity activity = (WebViewActivity) this.target;
				// The payload is stored on the activity as part of the test: a non-null ShareInfo
				// shows the loading view, and null hides it as INVISIBLE, which keeps its layout
				// space.
				if ((activity.dialogHelper = (ShareInfo) this.payload) != null) {
					ViewUtils.showView(activity.binding.loadingView);
				} else {
					activity.binding.loadingView.setVisibility(View.INVISIBLE);
				}
				return;
			}
			case 10: {
				Activity activity = (Activity) this.target;
				String style = (String) this.payload;
				View decorView = activity.getWindow().getDecorView();
				Window window = activity.getWindow();
				// Only the exact string "dark" turns on light status bars, which gives dark icons;
				// any other value, null included, gives light icons.
				new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(Intrinsics.areEqual(style, "dark"));
				return;
			}
			default: {
				// Reached for every kind not matched above; it requires a RecoveryActivity target
				// and an Intent array payload.
				RecoveryActivity activity = (RecoveryActivity) this.target;
				Intent[] intents = (Intent[]) this.payload;
				// Restart: kill the old main process, relaunch the activities and exit this one
				android.os.Process.killProcess(activity.getIntent().getIntExtra("phoenix_main_process_pid", -1));
				activity.startActivities(intents);
				Objects.toString(intents != null ? intents[0] : null);
				activity.finish();
				Runtime.getRuntime().exit(0);
				return;
			}
		}
	}
}
