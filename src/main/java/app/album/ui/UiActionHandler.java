/*
 * Two-argument callback shared by several screens: the constructor fixes a kind and a target, and
 * invoke casts the target and both arguments to the types that kind expects, then runs that one
 * behaviour. Kind 1 builds a chat binder for a conversation adapter, and kind 2 reacts to a
 * message-board card position change by updating ids, resetting input, repainting the header and
 * starting a load coroutine. Every other kind starts a logging coroutine for a campus post editor.
 * If the target or argument types do not match the kind, the casts throw ClassCastException.
 */
package app.album.ui;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.soltarex.chat.conversation.adapter.ConversationAdapter;
import com.soltarex.feed.databinding.ActivityMessageBoardBinding;
import com.soltarex.feed.messageboard.MessageBoardActivity;
import com.soltarex.feed.messageboard.adapter.CardMsgAdapter;
import com.soltarex.feed.model.AboutMe;
import com.soltarex.post.activity.CampusEditPostActivity;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import app.messageboard.glue.RecyclerLoadMoreCoroutine;
import app.color.ColorHelper;

import kotlin.jvm.functions.Function2;

import unnamed.LifecycleLogUtils;
import unnamed.WindowInsetsHelper;

import app.log.AppLogger;
import app.util5.CommonHelper;
import app.campus.post.DownloadFailureLogger;
import app.chat.listener.ChatFeedNotSupportBinder;
import app.chat2.ChatView;
import chatitem.HostItemFactory;
import chat.binder.ChatItemBinderConfig;

/**
 * Shared two-argument callback; {@code kind} selects which behaviour runs on {@code target}.
 */
public final class UiActionHandler implements Function2, function.Function2 {
    /**
     * Fixed at construction; the only input that picks the switch branch in invoke.
     */
    public final int kind;
    public final Object target;

    /**
     * Arguments come as target first and kind second, the reverse of the field order.
     */
    public UiActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            // Kind 0 (the slot picker's delete, on SlotMaterialSelectBottomView, the template
            // picker of another version that the tree does not build) is left out: nothing in the
            // tree makes it.
            case 1: {
                // Both arguments are cast but not used further; the binder depends only on the
                // adapter, which supplies the item factory and its chatView.
                ConversationAdapter conversationAdapter = (ConversationAdapter) this.target;
                ChatItemBinderConfig chatItemBinderConfig = (ChatItemBinderConfig) p1;
                ChatView chatView = (ChatView) p2;
                return new ChatFeedNotSupportBinder(new ChatItemBinderConfig(new HostItemFactory(conversationAdapter), 7, false, 124), conversationAdapter.chatView, 0);
            }
            case 2: {
                // p1 is the new card position, logged first; p2 supplies the theme colour for the
                // header gradient.
                int intValue2 = (Integer) p1;
                ColorHelper.ColorValue theme = (ColorHelper.ColorValue) p2;
                MessageBoardActivity messageBoardActivity = (MessageBoardActivity) this.target;
                WindowInsetsHelper.logIntMessage("onPositionChanged: position = ", intValue2, "MessageBoardActivity");
                CardMsgAdapter cardMsgAdapter = messageBoardActivity.cardMsgAdapter;
                if (cardMsgAdapter == null) {
                    cardMsgAdapter = null;
                }
                List items = cardMsgAdapter.getItems();
                // getOrNull yields null when the selected position is outside the list, which
                // leaves cardId as the empty string; for example a selected position of 3 in a
                // two-card list gives cardId "".
                AboutMe currentCard = (AboutMe) CollectionsKt.getOrNull(items, cardMsgAdapter.getSelectedPosition());
                String subtitle = "";
                String cardId;
                if (currentCard == null || (cardId = currentCard.getId()) == null) {
                    cardId = "";
                }
                messageBoardActivity.cardId = cardId;
                CardMsgAdapter cardMsgAdapter2 = messageBoardActivity.cardMsgAdapter;
                if (cardMsgAdapter2 == null) {
                    cardMsgAdapter2 = null;
                }
                List items2 = cardMsgAdapter2.getItems();
                // The same selected card is read a second time to fill subtitleText, so cardId and
                // subtitleText both end up holding the card id, or "" when no card is selected.
                AboutMe selectedCard = (AboutMe) CollectionsKt.getOrNull(items2, cardMsgAdapter2.getSelectedPosition());
                String id;
                if (selectedCard != null && (id = selectedCard.getId()) != null) {
                    subtitle = id;
                }
                messageBoardActivity.subtitleText = subtitle;
                // Input is reset only after both ids are updated, so it starts fresh for the newly
                // selected card.
                messageBoardActivity.resetCommentInput();
                try {
                    int parseColorString = theme.getCurrentColor();
                    // The gradient runs from the theme colour at the top to -1, which as an ARGB
                    // int is opaque white, at the bottom.
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{parseColorString, -1});
                    ActivityMessageBoardBinding activityMessageBoardBinding = messageBoardActivity.binding;
                    if (activityMessageBoardBinding == null) {
                        activityMessageBoardBinding = null;
                    }
                    activityMessageBoardBinding.topBg.setBackground(gradientDrawable);
                } catch (Exception exception) {
                    LifecycleLogUtils.logDebugMessage("设置顶部背景渐变色失败: ", exception.getMessage(), "MessageBoardActivity");
                }
                // Launched on the activity's lifecycle scope, so the coroutine is cancelled when
                // the activity is destroyed.
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(messageBoardActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RecyclerLoadMoreCoroutine(messageBoardActivity, null));
                return Unit.INSTANCE;
            }
            default: {
                // p1 is a string and p2 the exception; both are handed to the logger coroutine,
                // which runs on the editor's lifecycle scope and is cancelled with it.
                String str4 = (String) p1;
                Exception exception = (Exception) p2;
                CampusEditPostActivity campusEditPostActivity = (CampusEditPostActivity) this.target;
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(campusEditPostActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DownloadFailureLogger(str4, exception, null));
                return Unit.INSTANCE;
            }
        }
    }
}
