/*
 * Turns one Kotlin `Function1` class into many different callbacks, with the `kind` fixed at
 * construction choosing the branch `invoke` runs. Each branch casts `target` to the object it acts
 * on and `obj` to the argument that callback receives, so a `kind` paired with the wrong `target`
 * or argument fails with `ClassCastException`. Most branches act on views, view models or dialogs
 * and return `Unit`. Kind 3 returns a new `ConversationEvent`, and kinds 10 and 12 return a
 * `Boolean`, so those serve as mappers or predicates. Any `kind` with no branch of its own falls
 * through to the final one.
 */
package unnamed;

import com.soltarex.account.login.activity.CampusSnsLoginActivity;
import com.soltarex.album.api.data.Item;
import com.soltarex.album.live.view.LivePhotoPlayView;
import com.soltarex.album.preview.holder.LivePhotoItemHolder;
import com.soltarex.base.widgets.StrokeTextView;
import com.soltarex.chat.conversation.ConversationEvent;
import com.soltarex.chat.databinding.BottomSheetCreateGroupBinding;
import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.datacenter.database.entity.Message;
import com.soltarex.chat.datacenter.user.GroupChatUserInfoBean;
import com.soltarex.chat.datacenter.user.GroupUserRepository;
import com.soltarex.chat.groupchat.view.CreateGroupDialog;
import com.soltarex.chat.input.emojipanel.EmotionLottieAdapter;
import com.soltarex.common.chat.richtext.RichParserManager;
import com.soltarex.entitys.Poi;
import com.soltarex.entitys.PoiOnMap;
import com.soltarex.entitys.chat.Emoji;
import com.soltarex.feed.databinding.ActivityMessageBoardBinding;
import com.soltarex.feed.detail.emojipanel.CommentEmojiAdapter;
import com.soltarex.feed.messageboard.MessageBoardActivity;
import com.soltarex.post.activity.CampusPostActivity;
import com.soltarex.post.entrance.CampusPostEntranceDialog;
import com.soltarex.utils.view.TopToast;

import app.events2.MaterialItemPlayEvent;
import app.log.AppLogger;
import app.chat.group.GroupChatApi;
import style.IconColorConfig;
import app.upload.SdkHelper;

import java.util.List;
import java.util.ServiceLoader;
import java.util.Set;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared callback whose behaviour is selected by {@code kind}; {@code target} is the captured object.
 * Kind 4 is left out: nothing makes it, and no file holds its member.
 */
public final class ActionDispatcher implements Function1 {

    /**
     * Selects the branch in `invoke`. It is final, so each instance keeps one behaviour for its
     * whole life.
     */
    public final int kind;
    /**
     * The object the chosen branch works on. Its runtime type must match what that branch casts it
     * to.
     */
    public final Object target;

    public ActionDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * `obj` is the callback's argument. Kinds 0, 6 and 13 ignore it, and kind 3 never reads it
     * either.
     */
    @Override
    public final Object invoke(Object obj) {
        // Only kind 2 sets this. It becomes true when the holder has an item whose `enabled` flag
        // is set.
        boolean playable = false;
        int kind = this.kind;
        if (kind == 0) {
            MessageViewModel messageViewModel = (MessageViewModel) this.target;
            messageViewModel.setBannerModel(null);
            // Publishes a freshly filtered copy of every chat from the shared data center after
            // the banner is cleared.
            messageViewModel.getChats().postValue(MessageViewModel.Companion.filterChats(ImDataCenter.Companion.getINSTANCE().getAllChatList()));
            return Unit.INSTANCE;
        } else if (kind == 1) {
            CampusSnsLoginActivity campusSnsLoginActivity = (CampusSnsLoginActivity) this.target;
            String phone = (String) obj;
            // Stores the phone number on the activity first, then starts the view model's check of
            // that same number.
            campusSnsLoginActivity.setLastPhone(phone);
            campusSnsLoginActivity.getViewModel().checkPhone(phone);
            return Unit.INSTANCE;
        } else if (kind == 2) {
            LivePhotoItemHolder livePhotoItemHolder = (LivePhotoItemHolder) this.target;
            int index = livePhotoItemHolder.getIndex();
            MaterialItemPlayEvent materialItemPlayEvent = (MaterialItemPlayEvent) obj;
            int position = materialItemPlayEvent.position;
            Item item = livePhotoItemHolder.getItem();
            // Logs the holder index, the event position and the item's enabled flag. The flag
            // prints as null when the holder has no item.
            AppLogger.info("LivePhotoItemHolder", "Play Judge " + index + "  " + position + " open:" + (item != null ? Boolean.valueOf(item.enabled) : null));
            Item currentItem = livePhotoItemHolder.getItem();
            if (currentItem != null && currentItem.enabled) {
                playable = true;
            }
            // Playback goes ahead only for an enabled item whose holder index equals the event
            // position. For example, index 3 with event position 5 takes this branch: the logo is
            // shown again and the cover and video views go back to scale 1 and translation 0.
            if (!(playable && livePhotoItemHolder.getIndex() == materialItemPlayEvent.position)) {
                TextView textView = livePhotoItemHolder.getLogoView();
                if (textView != null) {
                    SdkHelper.setVisible(textView);
                }
                LivePhotoPlayView livePhotoPlayView = livePhotoItemHolder.getLivePhotoPlayView();
                // Dereferences the play view, so a null view fails here with
                // `NullPointerException` before any reset work.
                livePhotoPlayView.getClass();
                AppLogger.debug("LivePhotoPlayView", "resetState() called");
                // The cover view is reset without a null check. The video view may still be null
                // here because it is only built on the first play.
                View coverForScaleX = livePhotoPlayView.getCoverView();
                coverForScaleX.setScaleX(1.0f);
                View coverForScaleY = livePhotoPlayView.getCoverView();
                coverForScaleY.setScaleY(1.0f);
                View coverForTranslationX = livePhotoPlayView.getCoverView();
                coverForTranslationX.setTranslationX(0.0f);
                View coverForTranslationY = livePhotoPlayView.getCoverView();
                coverForTranslationY.setTranslationY(0.0f);
                View videoForScaleX = livePhotoPlayView.getVideoView();
                if (videoForScaleX != null) {
                    videoForScaleX.setScaleX(1.0f);
                }
                View videoForScaleY = livePhotoPlayView.getVideoView();
                if (videoForScaleY != null) {
                    videoForScaleY.setScaleY(1.0f);
                }
                View videoForTranslationX = livePhotoPlayView.getVideoView();
                if (videoForTranslationX != null) {
                    videoForTranslationX.setTranslationX(0.0f);
                }
                View videoForTranslationY = livePhotoPlayView.getVideoView();
                if (videoForTranslationY != null) {
                    videoForTranslationY.setTranslationY(0.0f);
                }
                return Unit.INSTANCE;
            }
            // Replaces the holder's hide runnable before it is posted below. Each play schedules a
            // newly created runnable.
            livePhotoItemHolder.setHideRunnable(new androidx.core.widget.a_2(livePhotoItemHolder, 6));
            LivePhotoPlayView initPlayView = livePhotoItemHolder.getLivePhotoPlayView();
            // Builds the play view hierarchy only on the first play. Later plays reuse it.
            // The play view's rootView is the view itself (its layout is inflated into it).
            if (initPlayView.getVideoView() == null) {
                initPlayView.initView(initPlayView);
            }
            LivePhotoPlayView postPlayView = livePhotoItemHolder.getLivePhotoPlayView();
            // Runs the hide runnable on the play view's message queue after 150 ms.
            postPlayView.postDelayed(livePhotoItemHolder.getHideRunnable(), 150L);
            return Unit.INSTANCE;
        } else if (kind == 3) {
            Message message = (Message) this.target;
            // Maps the captured message to a title-changed event keyed by the message's uuid.
            return new ConversationEvent.TitleChanged(message.getUuid());
        } else if (kind == 5) {
            CreateGroupDialog createGroupDialog = (CreateGroupDialog) this.target;
            Throwable throwable = (Throwable) obj;
            BottomSheetCreateGroupBinding bottomSheetCreateGroupBinding = createGroupDialog.binding;
            // Makes the create button clickable again after a failed creation so the dialog can be
            // used again.
            bottomSheetCreateGroupBinding.btnCreateGroup.setClickable(true);
            FragmentActivity requireActivity = createGroupDialog.requireActivity();
            String errorMessage = throwable.getMessage();
            // Shows the throwable's message, or a fixed fallback text when that message is null.
            TopToast.show(requireActivity, errorMessage == null ? "\u521b\u5efa\u7fa4\u804a\u5931\u8d25" : errorMessage, 0L, 12);
            return Unit.INSTANCE;
        } else if (kind == 6) {
            task.RunnableTask baseTask = (task.RunnableTask) this.target;
            // Runs the captured task and ignores the callback argument.
            baseTask.execute();
            return Unit.INSTANCE;
        } else if (kind == 7) {
            EmotionLottieAdapter.EmotionLottieViewHolder emotionLottieViewHolder = (EmotionLottieAdapter.EmotionLottieViewHolder) this.target;
            Bitmap bitmap = (Bitmap) obj;
            emotionLottieViewHolder.getLottieImage().setImageBitmap(bitmap);
            return Unit.INSTANCE;
        } else if (kind == 8) {
            String colorString = (String) this.target;
            IconColorConfig iconColorConfig = (IconColorConfig) obj;
            // Parses the captured color string into the config. `Color.parseColor` throws
            // `IllegalArgumentException` for a string it cannot read.
            iconColorConfig.color = Color.parseColor(colorString);
            return Unit.INSTANCE;
        } else if (kind == 9) {
            MessageBoardActivity messageBoardActivity = (MessageBoardActivity) this.target;
            CommentEmojiAdapter.EmojiClickBean emojiClickBean = (CommentEmojiAdapter.EmojiClickBean) obj;
            ActivityMessageBoardBinding activityMessageBoardBinding = messageBoardActivity.binding;
            EditText editText = activityMessageBoardBinding.etCommentBoard;
            String text = editText.getText().toString();
            int selectionStart = editText.getSelectionStart();
            // Inserts the emoji's content at the cursor into a copy of the current text.
            StringBuilder builder = new StringBuilder(text);
            Emoji emoji = emojiClickBean.getEmoji();
            builder.insert(selectionStart, emoji.getContent());
            // Re-parses the whole text through the rich-text parser and trims it before putting it
            // back, so the new text can differ in length from the builder.
            editText.setText(new SpannableStringBuilder(kotlin.text.StringsKt.trim(((RichParserManager) messageBoardActivity.getRichParserHolder().getValue()).parseText(messageBoardActivity.getActivityRef(), builder.toString()))));
            // Places the cursor just after the inserted emoji, clamped to the new length. For
            // example, cursor 2 plus content length 4 gives 6, or the text length if that is
            // smaller.
            editText.setSelection(Math.min(emoji.getContent().length() + selectionStart, editText.getText().length()));
            // Hands the emoji to the first `GroupChatApi` implementation `ServiceLoader` finds. If
            // none is registered, this step is skipped.
            ServiceLoader loader = ServiceLoader.load(GroupChatApi.class);
            if (loader != null) {
                GroupChatApi groupChatApi = (GroupChatApi) kotlin.collections.CollectionsKt.firstOrNull(loader);
                if (groupChatApi != null) {
                    groupChatApi.insertEmoji(emoji);
                }
            }
            return Unit.INSTANCE;
        } else if (kind == 10) {
            Set set = (Set) this.target;
            PoiOnMap poiOnMap = (PoiOnMap) obj;
            // Predicate: true when the captured set holds this point's id.
            return set.contains(poiOnMap.getId());
        } else if (kind == 11) {
            CampusPostActivity campusPostActivity = (CampusPostActivity) this.target;
            boolean visible = (Boolean) obj;
            // true shows the image tip and false removes it from layout with `GONE`.
            campusPostActivity.getBinding().imageTipTv.setVisibility(!visible ? View.GONE : View.VISIBLE);
            return Unit.INSTANCE;
        } else if (kind == 12) {
            Poi poi = (Poi) this.target;
            Poi other = (Poi) obj;
            // Predicate: true when both points have equal ids. `Intrinsics.areEqual` also counts
            // two null ids as equal.
            return Intrinsics.areEqual(other.getId(), poi.getId());
        } else if (kind == 13) {
            CampusPostEntranceDialog campusPostEntranceDialog = (CampusPostEntranceDialog) this.target;
            campusPostEntranceDialog.dismiss();
            return Unit.INSTANCE;
        } else if (kind == 14) {
            Function1 callback = (Function1) this.target;
            List list = (List) obj;
            // Forwards the list to the wrapped callback when one was captured.
            if (callback != null) {
                callback.invoke(list);
            }
            return Unit.INSTANCE;
        } else {
            // Reached for every kind not matched above. It writes the captured point's hot
            // description into the `StrokeTextView` argument.
            PoiOnMap poiOnMap = (PoiOnMap) this.target;
            TextView strokeTextView = (StrokeTextView) obj;
            strokeTextView.setText(poiOnMap.getHotDesc());
            return Unit.INSTANCE;
        }
    }
}
