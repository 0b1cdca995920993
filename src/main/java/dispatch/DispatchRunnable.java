package dispatch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.DispatchQueue;
import androidx.recyclerview.widget.RecyclerView;

import crash.CrashCategory;
import crash.CrashEventType;
import crashmonitor.CrashMonitor;
import dialogs.DialogHelper;
import eventconvert.EventConverter;
import app.helper.AppHelper;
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

import io.sentry.android.core.SentryEvent;
import io.sentry.common.info.EventInfo;
import io.sentry.common.info.EventType;
import io.sentry.common.info.JsonUtil;
import io.sentry.core.SentryCoreConfig;
import io.sentry.core.u_2;
import io.sentry.plus.recovery.RecoveryActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import share.CheckTokenRequest;
import share.CheckTokenTask;
import share.ShareSession;
import sharenet.CheckTokenCall;
import shareresponse.CheckTokenResponse;
import shareresult.ShareResult;
import app.dispatch3.TaskRunnable;
import uploadlocks.CrashUploadLock;
import uploadlocks.EventUploadLock;
import views.ViewUtils;

/**
 * Runs one of several deferred actions; {@code kind} selects the action,
 * {@code target} and {@code payload} are its arguments.
 */
public final class DispatchRunnable implements Runnable {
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
		// Each kind fixes the runtime types of target and payload, and a mismatch fails with
		// ClassCastException. Any kind without its own case, 3 included, runs the default restart
		// branch.
		switch (this.kind) {
			case 0:
				ViewTransition.a((ViewTransition) this.target, (View[]) this.payload);
				return;
			case 1:
				DispatchQueue.a((DispatchQueue) this.target, (Runnable) this.payload);
				return;
			case 2: {
				CampusOnBoardingActivity activity = (CampusOnBoardingActivity) this.target;
				View container = (FrameLayout) this.payload;
				// Hides the first and second views and shows the third, skipping any that are
				// null. The container then scales and fades to full size over 300 ms.
				View firstView = activity.firstView;
				if (firstView != null) {
					ViewUtils.hide(firstView);
				}
				View secondView = activity.secondView;
				if (secondView != null) {
					ViewUtils.hide(secondView);
				}
				View thirdView = activity.thirdView;
				if (thirdView != null) {
					ViewUtils.show(thirdView);
				}
				View shownView = activity.thirdView;
				if (shownView != null) {
					shownView.setAlpha(1.0F);
				}
				container.animate().scaleX(1.0F).alpha(1.0F).setDuration(300L)
						.setInterpolator(new AccelerateDecelerateInterpolator())
						.withEndAction(new TaskRunnable(container, 6)).start();
				return;
			}
			case 4: {
				Dialog dialog = (RedLoadingDialog) this.target;
				View view = (View) this.payload;
				int defaultValue = RedLoadingDialog.DEFAULT_VALUE;
				// Only show the view while the hosting activity is still alive
				Activity activity = ContextUtils.getActivity(dialog.getContext());
				// When the dialog's context has no activity, the view is still shown.
				if (!(activity != null && activity.isFinishing())) {
					Activity hostActivity = ContextUtils.getActivity(dialog.getContext());
					if (!(hostActivity != null && hostActivity.isDestroyed())) {
						ViewUtils.show(view);
					}
				}
				return;
			}
			case 5: {
				FeedDetailCommentAdapter adapter = (FeedDetailCommentAdapter) this.target;
				String replyId = (String) this.payload;
				// Clears the highlight only if it still names this reply, so a newer highlight set
				// in the meantime is kept.
				if (Intrinsics.areEqual(adapter.highlightedReplyId, replyId)) {
					adapter.highlightedReplyId = "";
				}
				return;
			}
			case 6: {
				FeedDetailCommentReplyAdapter adapter = (FeedDetailCommentReplyAdapter) this.target;
				String replyId = (String) this.payload;
				int position = -1;
				int index = 0;
				for (FeedDetailReplyCommentData data : adapter.getReplyList()) {
					if (Intrinsics.areEqual(data.getId(), replyId)) {
						position = index;
						break;
					}
					index++;
				}
				// Nothing happens if the reply is not in the list or its row is not currently
				// bound, in which case no view holder is found.
				if (position >= 0) {
					RecyclerView.ViewHolder viewHolder = adapter.recyclerView.findViewHolderForAdapterPosition(position);
					if (viewHolder instanceof FeedDetailCommentReplyAdapter.ViewHolder) {
						// Flash the reply's background to highlight it
						View highlightBackground = ((FeedDetailCommentReplyAdapter.ViewHolder) viewHolder).highlightBackground;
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
				// An empty root id skips the update; the payload lets only the changed row rebind.
				if (rootCommentId.length() > 0) {
					int position = FeedDetailComponent.indexOfComment(component, rootCommentId);
					if (position != -1) {
						component.commentAdapter.notifyItemChanged(position, "open_comment_update");
					}
				}
				return;
			}
			case 8: {
				InfoModel infoModel = (InfoModel) this.target;
				CampusPostActivity activity = (CampusPostActivity) this.payload;
				int zero = CampusPostActivity.$stable;
				// Only fields with a value are written, so empty strings leave the existing
				// component values unchanged.
				GroupInfo groupInfo = infoModel.getGroupInfo();
				if (groupInfo != null) {
					activity.updateComponentValue(ComponentKey.GROUP, groupInfo.getGroupName());
				}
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
				// The helper is stored first. A non-null helper shows the loading view; null makes
				// it INVISIBLE, so it keeps its layout space.
				if ((activity.dialogHelper = (DialogHelper) this.payload) != null) {
					ViewUtils.show(activity.binding.loadingView);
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
				// Dark status bar icons are used only when style is exactly "dark"; any other
				// value, null included, gives light icons.
				new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(Intrinsics.areEqual(style, "dark"));
				return;
			}
			case 11: {
				CheckTokenCall.Callback callback = (CheckTokenCall.Callback) this.target;
				String json = (String) this.payload;
				CheckTokenTask task = callback.task;
				// Without a task, the response is ignored.
				if (task != null) {
					CheckTokenRequest request = task.request;
					ShareSession session = request.session;
					CheckTokenResponse response;
					try {
						response = new CheckTokenResponse();
						// An empty body leaves the response at its defaults. Malformed JSON is
						// logged, and the response is also replaced by a fresh default.
						if (!TextUtils.isEmpty(json)) {
							JSONObject object = new JSONObject(json);
							response.code = object.getInt("code");
							response.success = object.getBoolean("success");
							response.msg = object.optString("msg");
						}
					} catch (JSONException ex) {
						session.logger.w("XhsShare_Sdk", "CheckTokenResponse convert from json Error!", ex);
						response = new CheckTokenResponse();
					}
					boolean success = response.success;
					ShareResult pendingResult = request.pendingResult;
					// On success the pending result is dispatched unchanged; otherwise a copy
					// marked failed carries the server's code and message.
					if (success) {
						session.result = pendingResult;
						ShareSession.dispatchResult(session);
					} else {
						int code = response.code;
						String message = new Exception(response.msg).getMessage();
						session.result = new ShareResult(pendingResult.kind, pendingResult.key, pendingResult.data,
								pendingResult.extra, false, code, message);
						ShareSession.dispatchResult(session);
					}
				}
				return;
			}
			case 12: {
				EventInfo eventInfo = (EventInfo) this.target;
				String path = (String) this.payload;
				int state = CrashMonitor.state;
				// Without event info, only the file at path is deleted.
				if (eventInfo == null) {
					try {
						File file = new File(path);
						if (u_2.g(file) && !file.isDirectory()) {
							file.delete();
						}
					} catch (Throwable ignored) {
					}
					return;
				}
				SentryEvent event;
				try {
					if (eventInfo.errorInfo != null) {
						if (path != null) {
							SentryCoreConfig.getBeforeSendCallback();
						}
						if (path != null && u_2.a(eventInfo)) {
							// Write the event as JSON into its file
							RandomAccessFile file = null;
							try {
								file = new RandomAccessFile(path, "rws");
								file.write(JsonUtil.toJson(eventInfo).getBytes(Charset.forName("utf-8")));
							} catch (Exception ignored) {
							} finally {
								if (file != null) {
									try {
										file.close();
									} catch (Exception ignored) {
									}
								}
							}
						}
						event = EventConverter.toSentryEvent(eventInfo);
					} else {
						event = null;
					}
				} catch (Throwable t) {
					t.printStackTrace();
					event = null;
				}
				EventType eventType = EventType.getEventTypeByName(eventInfo.eventType);
				if (eventType == EventType.ANR) {
					"exit".equals(eventInfo.anrType);
				}
				boolean isCrash = eventType == EventType.JAVA || eventType == EventType.NATIVE || eventType == EventType.ANR;
				try {
					// An event that failed conversion or has no id gets its file deleted and goes
					// no further.
					if (event == null || event.getEventId() == null) {
						if (path != null) {
							try {
								File file = new File(path);
								if (u_2.g(file) && !file.isDirectory()) {
									file.delete();
								}
							} catch (Throwable ignored) {
							}
						}
						eventType.getName();
						if (event == null) {
							return;
						}
						event.getEventId();
						return;
					}
				} catch (Throwable t) {
					t.printStackTrace();
				}
				// Custom events that are not sampled are dropped together with their file
				boolean discard = false;
				try {
					if (path != null && eventType == EventType.JAVA_CUSTOM) {
						String sampleKey = eventInfo.customEventSampleKey;
						Random random = io.sentry.core.a_2.a;
						Map<String, List<Double>> sampleKeys = SentryCoreConfig.getSampleKeys();
						boolean sampled;
						List<Double> rates;
						// A key-specific rate needs a two-element list and uses its second
						// element; otherwise the global upload sample rate applies.
						if (sampleKey != null && !"".equals(sampleKey)
								&& sampleKeys != null && sampleKeys.containsKey(sampleKey)
								&& (rates = sampleKeys.get(sampleKey)) != null && rates.size() == 2) {
							sampled = io.sentry.core.a_2.a(rates.get(1).doubleValue());
						} else {
							sampled = io.sentry.core.a_2.a(SentryCoreConfig.getUploadSampleRate());
						}
						discard = !sampled;
					}
				} catch (Throwable t) {
					t.printStackTrace();
				}
				if (discard) {
					try {
						File file = new File(path);
						if (u_2.g(file)) {
							file.delete();
						}
					} catch (Throwable ignored) {
					}
					return;
				}
				try {
					// An empty synchronized block waits until any thread holding that lock
					// releases it.
					if (isCrash) {
						synchronized (CrashUploadLock.class) {
						}
					}
					if (!isCrash) {
						synchronized (EventUploadLock.class) {
						}
					}
				} catch (Throwable t) {
					t.printStackTrace();
				}
				if (isCrash) {
					EventType crashType = EventType.getEventTypeByName(event.getEventType());
					// The category follows the event's own type; anything other than JAVA, NATIVE
					// or ANR maps to CRASH_UNKNOWN.
					CrashCategory category = EventType.JAVA.equals(crashType)
							? CrashCategory.CRASH_UNCAUGHT_EXCEPTION_HANDLER
							: EventType.NATIVE.equals(crashType) ? CrashCategory.CRASH_SIGNAL_HANDLER
							: EventType.ANR.equals(crashType) ? CrashCategory.CRASH_ANR : CrashCategory.CRASH_UNKNOWN;
					CrashEventType stage = CrashEventType.CRASH_UPLOAD_START;
					event.getEventId().toString();
					AppHelper.trackCrashEvent(category, stage);
				}
				// The warning below is logged only when debug mode and disabled upload are both
				// on.
				if (!SentryCoreConfig.isDebug() || !SentryCoreConfig.getDisableSentryUpload()) {
					throw null;
				}
				Log.w("SENTRY", "ENV:" + SentryCoreConfig.isDebug() + ", disableUpload:"
						+ SentryCoreConfig.getDisableSentryUpload());
				return;
			}
			default: {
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
