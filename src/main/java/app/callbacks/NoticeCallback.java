/*
 * Handles three kinds of delivered result through one Function1 picked by the int type. Case 0
 * turns a group notice bean into a notice viewport on GroupChatActivity, case 1 forwards a thrown
 * error to ChatRepository.onBlockChatError, and every other type reports a tap on a
 * recommended-chat row. In case 0 the viewport is created and attached once. Each later call with
 * a notice window refreshes its fields and timers and launches a read report for the notice id,
 * while a missing bean or window hides it instead.
 */
package app.callbacks;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelKt;

import com.soltarex.base.report.ReportPostReadViewmodel;
import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.conversation.model.GroupChatNoticeBean;
import com.soltarex.chat.conversation.model.NoticeWindowBean;
import com.soltarex.chat.conversation.model.NoticeWindowType;
import com.soltarex.chat.conversation.widget.viewport.BaseGroupViewPort;
import com.soltarex.chat.conversation.widget.viewport.GroupViewportActTask;
import com.soltarex.chat.conversation.widget.viewport.GroupViewportUpdateTip;
import com.soltarex.chat.datacenter.chat.ChatRepository;
import com.soltarex.chat.datacenter.database.entity.GroupChat;
import com.soltarex.chat.datacenter.network.ChatRecommendItemBean;
import com.soltarex.chat.messagepage.view.RecommendSectionBinder;

import coroutine.CoroutineLauncher;
import report.ReportPostReadCoroutine;
import viewtask.ViewTask;

import function.Function1;

public final class NoticeCallback implements Function1 {
    public final int type;
    public final Object first;
    public final Object second;

    public NoticeCallback(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0: {
                GroupChatActivity activity = (GroupChatActivity) this.first;
                GroupChat chat = (GroupChat) this.second;
                GroupChatNoticeBean bean = (GroupChatNoticeBean) obj;
                NoticeWindowBean noticeWindow;
                if (bean != null && (noticeWindow = bean.getNoticeWindow()) != null) {
                    // A viewport is built only when the activity has none, so later notices reuse
                    // the first one even if their type differs. ActivityTask yields
                    // GroupViewportActTask and Yearbook yields GroupViewportUpdateTip. Any other
                    // type leaves groupViewPort null, which skips attaching, updating and
                    // reporting.
                    if (activity.groupViewPort == null) {
                        NoticeWindowType noticeType = noticeWindow.getNoticeType();
                        if (activity.groupViewPort == null) {
                            BaseGroupViewPort port;
                            if (rz.k.a(noticeType, NoticeWindowType.ActivityTask.INSTANCE)) {
                                port = new GroupViewportActTask(activity, null, 6, 0);
                            } else if (rz.k.a(noticeType, NoticeWindowType.Yearbook.INSTANCE)) {
                                port = new GroupViewportUpdateTip(activity, null, 6, 0);
                            } else {
                                port = null;
                            }
                            activity.groupViewPort = port;
                            if (port != null) {
                                // The port gets a generated id, elevation 1 and its click and post
                                // callbacks before it joins the ConstraintLayout.
                                port.setId(View.generateViewId());
                                port.setElevation(1.0F);
                                port.setRootViewClickListener(new ViewPortClickCallback(0, port, noticeType, activity));
                                port.setPostRunnable(new androidx.room.e(activity, 8));
                            }
                            BaseGroupViewPort createdPort = activity.groupViewPort;
                            if (createdPort != null) {
                                // placed below the title bar, spanning the full width
                                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(-1, -2);
                                params.topToBottom = activity.getBinding().titleBar.getId();
                                // 0 is ConstraintLayout's parent id, so start and end pin to the
                                // root layout while the top sits under the title bar.
                                params.startToStart = 0;
                                params.endToEnd = 0;
                                activity.getBinding().rootLayout.addView(createdPort, params);
                            }
                        }
                    }
                    // These setters run on every call, so a newer notice window overwrites the
                    // viewport's title, avatars, text, deeplink and background.
                    BaseGroupViewPort viewPort = activity.groupViewPort;
                    if (viewPort != null) {
                        viewPort.setCurrentGroupId(chat.getGroupId());
                        viewPort.setDeeplink(noticeWindow.getDeeplink());
                        viewPort.setTitle(noticeWindow.getTitle());
                        viewPort.setAvatars(noticeWindow.getAvatars());
                        viewPort.setContent(noticeWindow.getDesc());
                        viewPort.setBgUrl(noticeWindow.getBgImg());
                        // A pending show is removed before a new one is queued, so only one 300 ms
                        // delayed show waits at a time.
                        if (!viewPort.isShowing) {
                            ViewTask showRunnable = viewPort.showRunnable;
                            if (showRunnable != null) {
                                viewPort.removeCallbacks(showRunnable);
                            }
                            viewPort.postDelayed(viewPort.showRunnable = new ViewTask(viewPort, 6), 300L);
                        }
                        // The auto-hide timer restarts on each call: notices arriving at 0 s and 3
                        // s hide the viewport at 8 s rather than 5 s.
                        viewPort.removeCallbacks(viewPort.autoHideRunnable);
                        viewPort.postDelayed(viewPort.autoHideRunnable, 5000L);
                        viewPort.refresh();
                        ReportPostReadViewmodel reportViewModel = (ReportPostReadViewmodel) activity.reportViewModel.getValue();
                        String id = noticeWindow.getId();
                        // Each call reports the notice id in the report view model's scope, even
                        // when the viewport was already showing.
                        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(reportViewModel), new ReportPostReadCoroutine(reportViewModel, id, 4, null));
                    }
                } else {
                    activity.hideGroupViewPort();
                }
                return fz.m.a;
            }
            case 1: {
                Function1 function = (Function1) this.first;
                // first is the callback and second the repository, but the helper takes the
                // repository first.
                return ChatRepository.onBlockChatError((ChatRepository) this.second, function, (Throwable) obj);
            }
            default: {
                RecommendSectionBinder recommendSectionBinder = (RecommendSectionBinder) this.first;
                RecommendSectionBinder.ViewHolder viewHolder = (RecommendSectionBinder.ViewHolder) this.second;
                fz.g pair = (fz.g) obj;
                // The argument's d field supplies the recommended item whose user id is passed,
                // and its e field, read as a Number, becomes the int third argument.
                recommendSectionBinder.onItemClick(viewHolder, ((ChatRecommendItemBean) pair.d).getUserId(), ((Number) pair.e).intValue());
                return fz.m.a;
            }
        }
    }
}
