package app.ui.actions;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import retrofit.ApiResult;

import com.soltarex.album.select.ui.item.MaterialItem;
import com.soltarex.album.select.ui.viewholder.MaterialItemHolder;
import com.soltarex.album.select.widget.MaterialSelectItemLayout;
import com.soltarex.base.widgets.R;
import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.groupchat.view.LinkJoinGroupDialog;
import com.soltarex.entitys.chat.UserGroupStatus;
import com.soltarex.entitys.chat.UserGroupStatusBean;
import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter;
import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.utils.view.TopToast;
import com.lorvodex.ui.roudview.RoundTextView;
import com.lorvodex.utils.XYUtilsCenter;

import groupjoin.JoinedDialogFunction;
import groupjoin.JoinedPrimaryAction;
import groupjoin.JoinedSecondaryAction;

import java.util.Iterator;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Kotlin one-argument callback holding three captured objects. The value of type decides what
 * first, second and third must be: 0 is a material item click, 1 is a group status result for
 * LinkJoinGroupDialog, and any other value is a comment picture click.
 */
public final class DispatchFunction implements Function1 {
    // Selects which of the bundled callbacks this instance runs
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchFunction(int type, Object first, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0: {
                MaterialItemHolder materialItemHolder = (MaterialItemHolder) this.first;
                // The adapter position is read when the click happens, not when the callback is
                // built, so it follows the holder after a rebind.
                materialItemHolder.handleItemClick((MaterialSelectItemLayout) this.second, (MaterialItem) this.third, materialItemHolder.getAdapterPosition());
                return Unit.INSTANCE;
            }
            case 1: {
                LinkJoinGroupDialog dialog = (LinkJoinGroupDialog) this.first;
                Function1 showToast = (Function1) this.second;
                View view = (View) this.third;
                ApiResult result = (ApiResult) obj;
                // Status handling needs success to be exactly TRUE and the data to hold valid
                // group info. A null or false success, or missing data, falls through to the
                // message toast.
                if (Intrinsics.areEqual(result.getSuccess(), Boolean.TRUE)) {
                    UserGroupStatusBean bean = (UserGroupStatusBean) result.getData();
                    if (bean != null && bean.hasValidGroupInfo()) {
                        UserGroupStatusBean statusBean = (UserGroupStatusBean) result.getData();
                        if (statusBean != null) {
                            // The status is stored on the dialog before branching, so it is kept
                            // even for statuses that only show a toast.
                            dialog.groupStatus = statusBean.getStatus();
                            UserGroupStatus status = statusBean.getStatus();
                            if (status instanceof UserGroupStatus.Joined) {
                                // When the dialog came from this source, a joined user only sees
                                // it close and gets no joined actions.
                                if (Intrinsics.areEqual(dialog.source, "activity_share_created")) {
                                    dialog.dismissAllowingStateLoss();
                                    return Unit.INSTANCE;
                                }
                                // Look for an already open chat of this group
                                Activity openChat = null;
                                // Scans the tracked activities. A GroupChatActivity matches when
                                // its groupId intent extra equals the dialog's groupId. An
                                // activity with no intent or no extra never matches.
                                Iterator<Activity> iterator = XYUtilsCenter.lifecycleCallbacks.activityList.iterator();
                                while (iterator.hasNext()) {
                                    Activity activity = iterator.next();
                                    if (activity instanceof GroupChatActivity) {
                                        Intent intent = activity.getIntent();
                                        if (Intrinsics.areEqual(intent != null ? intent.getStringExtra("groupId") : null, dialog.groupId)) {
                                            openChat = activity;
                                            break;
                                        }
                                    }
                                }
                                boolean chatOpen = openChat != null;
                                // All three joined actions get the same chatOpen flag.
                                dialog.showJoinedActions(new JoinedPrimaryAction(dialog, chatOpen), new JoinedSecondaryAction(dialog, chatOpen), new JoinedDialogFunction(chatOpen, dialog, 1));
                            } else if (status instanceof UserGroupStatus.Applying) {
                                showToast.invoke(R.string.group_invite_toast_applied);
                                // In this branch and the GroupFull one, third must be a
                                // RoundTextView. Disabling it and clearing its listener stops the
                                // user from sending the request again.
                                RoundTextView button = (RoundTextView) view;
                                button.setEnabled(false);
                                button.setText(dialog.getString(com.soltarex.chat.R.string.already_applied_group_fill_yearbook));
                                button.setOnClickListener(null);
                            } else if (status instanceof UserGroupStatus.GroupFull) {
                                RoundTextView button = (RoundTextView) view;
                                button.setEnabled(false);
                                button.setText(dialog.getString(R.string.group_invite_full));
                                button.setOnClickListener(null);
                                showToast.invoke(R.string.group_invite_toast_full);
                            } else if (!(status instanceof UserGroupStatus.UserNotInGroup)
                                    && !Intrinsics.areEqual(status, UserGroupStatus.GroupRejected.INSTANCE)
                                    && !Intrinsics.areEqual(status, UserGroupStatus.Unknown.INSTANCE)) {
                                // UserNotVerified ends here with no toast and no button change.
                                // Any status type without a branch throws
                                // NoWhenBranchMatchedException, so a new UserGroupStatus type
                                // needs a branch here.
                                if (!(status instanceof UserGroupStatus.UserNotVerified)) {
                                    throw new NoWhenBranchMatchedException();
                                }
                            } else {
                                // Reached for UserNotInGroup, GroupRejected and Unknown.
                                showToast.invoke(R.string.group_invite_toast_cannot_join);
                            }
                        }
                    } else {
                        ContextWrapper app = XYUtilsCenter.getApp();
                        String message = result.getMessage();
                        // A null or blank server message is replaced by the cannot-join text.
                        TopToast.show(app,
                                message == null || StringsKt.isBlank(message) ? dialog.getString(R.string.group_invite_toast_cannot_join)
                                : message, 0L, 12);
                    }
                } else {
                    ContextWrapper app = XYUtilsCenter.getApp();
                    String message = result.getMessage();
                    TopToast.show(app,
                            message == null || StringsKt.isBlank(message) ? dialog.getString(R.string.group_invite_toast_cannot_join)
                            : message, 0L, 12);
                }
                return Unit.INSTANCE;
            }
            default: {
                FeedDetailCommentAdapter adapter = (FeedDetailCommentAdapter) this.first;
                FeedDetailCommentAdapter.ViewHolder holder = (FeedDetailCommentAdapter.ViewHolder) this.second;
                FeedDetailCommentData data = (FeedDetailCommentData) this.third;
                // obj must be an Integer. One is subtracted before previewing, e.g. position 3
                // passes index 2.
                int position = (Integer) obj;
                RecyclerView pictureList = holder.pictureList;
                adapter.previewPictures(data.getPictures(), pictureList, position - 1);
                return Unit.INSTANCE;
            }
        }
    }
}
