/*
 * Tells a RecyclerView DiffUtil how to compare the mixed rows of the chat message page: banners,
 * single chats, group chats, chat sets, recommendation sections and verification sections.
 * DiffUtil first calls areItemsTheSame, which matches rows on one key per kind so a row keeps its
 * identity across updates. For matched rows it then calls areContentsTheSame, which compares the
 * displayed fields to decide whether the row must be rebound. A pair of different kinds falls
 * through to false in both methods.
 */
package app.chat.ui;

import androidx.recyclerview.widget.DiffUtil;

import com.soltarex.chat.datacenter.database.entity.Chat;
import com.soltarex.chat.datacenter.database.entity.ChatSet;
import com.soltarex.chat.datacenter.database.entity.GroupChat;
import com.soltarex.chat.messagepage.model.BannerSection;
import com.soltarex.chat.messagepage.model.RecommendSection;
import com.soltarex.chat.messagepage.model.VerificationSection;

import kotlin.jvm.internal.Intrinsics;

public final class ChatItemDiffCallback extends DiffUtil.ItemCallback<Object> {
    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        // Each branch returns only on a full match. A same-kind mismatch falls through the later
        // checks, which all fail on type, and ends in false at the bottom.
        if ((oldItem instanceof BannerSection) && (newItem instanceof BannerSection)) {
            BannerSection oldBanner = (BannerSection) oldItem;
            BannerSection newBanner = (BannerSection) newItem;
            // Banner contents match when both image URL and activity id match, while identity uses
            // the image URL alone.
            if (Intrinsics.areEqual(oldBanner.getImgUrl(), newBanner.getImgUrl()) && Intrinsics.areEqual(oldBanner.getActivityId(), newBanner.getActivityId())) {
                return true;
            }
        }
        if ((oldItem instanceof Chat) && (newItem instanceof Chat)) {
            Chat oldChat = (Chat) oldItem;
            Chat newChat = (Chat) newItem;
            // Compares ids, display text, counters, store ids, drafts, quote drafts, timestamps
            // and flags. Any single difference, for example unreadCount going from 2 to 3, makes
            // DiffUtil rebind the row. The last-messages list is compared with its own isSame
            // rather than equals.
            if (Intrinsics.areEqual(oldChat.getChatId(), newChat.getChatId()) && Intrinsics.areEqual(oldChat.getNickname(), newChat.getNickname()) && Intrinsics.areEqual(oldChat.getAvatar(), newChat.getAvatar()) && Intrinsics.areEqual(oldChat.getLastMsgId(), newChat.getLastMsgId()) && oldChat.getUnreadCount() == newChat.getUnreadCount() && oldChat.getMute() == newChat.getMute() && oldChat.isBlocked() == newChat.isBlocked() && Intrinsics.areEqual(oldChat.getLastMsgContent(), newChat.getLastMsgContent()) && oldChat.getLastActivatedAt() == newChat.getLastActivatedAt() && Intrinsics.areEqual(oldChat.getLocalChatUserId(), newChat.getLocalChatUserId()) && oldChat.getMinStoreId() == newChat.getMinStoreId() && oldChat.getMaxStoreId() == newChat.getMaxStoreId() && oldChat.getReadStoreId() == newChat.getReadStoreId() && oldChat.getChatStatus() == newChat.getChatStatus() && Intrinsics.areEqual(oldChat.getType(), newChat.getType()) && oldChat.getAccountType() == newChat.getAccountType() && Intrinsics.areEqual(oldChat.getDraft(), newChat.getDraft()) && oldChat.getDraftTime() == newChat.getDraftTime() && Intrinsics.areEqual(oldChat.getTimeStr(), newChat.getTimeStr()) && oldChat.isTop() == newChat.isTop() && Intrinsics.areEqual(oldChat.getQuoteDraft(), newChat.getQuoteDraft()) && Intrinsics.areEqual(oldChat.getQuoteDraftId(), newChat.getQuoteDraftId()) && oldChat.getLastMessages().isSame(newChat.getLastMessages())) {
                return true;
            }
        }
        if ((oldItem instanceof GroupChat) && (newItem instanceof GroupChat)) {
            GroupChat oldGroup = (GroupChat) oldItem;
            GroupChat newGroup = (GroupChat) newItem;
            // Group fields not listed here do not take part, so a change only in such a field does
            // not refresh the row.
            if (Intrinsics.areEqual(oldGroup.getLocalGroupChatId(), newGroup.getLocalGroupChatId()) && Intrinsics.areEqual(oldGroup.getGroupName(), newGroup.getGroupName()) && Intrinsics.areEqual(oldGroup.getGroupImage(), newGroup.getGroupImage()) && Intrinsics.areEqual(oldGroup.getLastMsgId(), newGroup.getLastMsgId()) && oldGroup.getUnreadCount() == newGroup.getUnreadCount() && oldGroup.isMute() == newGroup.isMute() && oldGroup.isBlocked() == newGroup.isBlocked() && Intrinsics.areEqual(oldGroup.getGroupRole(), newGroup.getGroupRole()) && oldGroup.isTop() == newGroup.isTop() && oldGroup.getUserNum() == newGroup.getUserNum() && oldGroup.getMaxStoreId() == newGroup.getMaxStoreId() && Intrinsics.areEqual(oldGroup.getLastMsgContent(), newGroup.getLastMsgContent())) {
                return true;
            }
        }
        if ((oldItem instanceof ChatSet) && (newItem instanceof ChatSet)) {
            ChatSet oldChatSet = (ChatSet) oldItem;
            ChatSet newChatSet = (ChatSet) newItem;
            // Chat set contents compare getChatSetId, whereas identity below uses
            // getLocalChatSetId.
            if (Intrinsics.areEqual(oldChatSet.getChatSetId(), newChatSet.getChatSetId()) && Intrinsics.areEqual(oldChatSet.getNickname(), newChatSet.getNickname()) && Intrinsics.areEqual(oldChatSet.getAvatar(), newChatSet.getAvatar()) && Intrinsics.areEqual(oldChatSet.getLastMsgId(), newChatSet.getLastMsgId()) && oldChatSet.getUnreadCount() == newChatSet.getUnreadCount() && Intrinsics.areEqual(oldChatSet.getLink(), newChatSet.getLink()) && Intrinsics.areEqual(oldChatSet.getLastMsgContent(), newChatSet.getLastMsgContent()) && oldChatSet.getLastActivatedAt() == newChatSet.getLastActivatedAt()) {
                return true;
            }
        }
        if ((oldItem instanceof RecommendSection) && (newItem instanceof RecommendSection)) {
            // A recommendation section is rebound when its timestamp or addShare value changes.
            return ((RecommendSection) oldItem).getTimeStamp() == ((RecommendSection) newItem).getTimeStamp() && ((RecommendSection) oldItem).getAddShare() == ((RecommendSection) newItem).getAddShare();
        }
        // Verification sections have no compared fields, so any two of them always have the same
        // contents.
        if (!(oldItem instanceof VerificationSection) || !(newItem instanceof VerificationSection)) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        if ((oldItem instanceof BannerSection) && (newItem instanceof BannerSection)) {
            return Intrinsics.areEqual(((BannerSection) oldItem).getImgUrl(), ((BannerSection) newItem).getImgUrl());
        }
        if ((oldItem instanceof Chat) && (newItem instanceof Chat)) {
            // Chats are identified by local chat user id, not by chatId.
            return Intrinsics.areEqual(((Chat) oldItem).getLocalChatUserId(), ((Chat) newItem).getLocalChatUserId());
        }
        if ((oldItem instanceof GroupChat) && (newItem instanceof GroupChat)) {
            return Intrinsics.areEqual(((GroupChat) oldItem).getLocalGroupChatId(), ((GroupChat) newItem).getLocalGroupChatId());
        }
        if ((oldItem instanceof ChatSet) && (newItem instanceof ChatSet)) {
            // Chat sets are identified by their local chat set id.
            return Intrinsics.areEqual(((ChatSet) oldItem).getLocalChatSetId(), ((ChatSet) newItem).getLocalChatSetId());
        }
        // Any two recommendation sections, or any two verification sections, count as the same
        // item, so only their contents decide whether they are rebound.
        if (((oldItem instanceof RecommendSection) && (newItem instanceof RecommendSection)) || ((oldItem instanceof VerificationSection) && (newItem instanceof VerificationSection))) {
            return true;
        }
        return false;
    }
}
