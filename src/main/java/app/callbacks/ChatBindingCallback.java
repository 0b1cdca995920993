/*
 * Packs nine callback bodies into one Function1: the int type picks the body, first and second
 * hold two captured values, and invoke's argument is the delivered result. Cases 0, 5 and 6 act
 * inline on a group chat activity, a message row view or an album picker handler. The rest pass
 * the captured values and the argument to a static helper and return what it returns. Each body
 * casts all three to its own types, so values that don't match the chosen type throw
 * ClassCastException.
 */
package app.callbacks;

import android.widget.TextView;

import com.soltarex.chat.R;
import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.conversation.model.GroupChatTipsBean;
import com.soltarex.chat.conversation.model.GroupTipInfoBean;
import com.soltarex.chat.conversation.widget.GroupAnnouncementBanner;
import com.soltarex.chat.databinding.ItemChatMsgBinding;
import com.soltarex.chat.datacenter.chat.ChatRepository;
import com.soltarex.chat.datacenter.database.entity.GroupChat;
import com.soltarex.chat.datacenter.database.entity.Message;
import com.soltarex.chat.datacenter.groupchat.GroupChatRepository;
import com.soltarex.chat.messagepage.model.ChatsBean;
import com.soltarex.chat.messagepage.model.GroupChatsBean;
import com.lorvodex.redmap.basepoimap.polyline.model.PolylineDataInfo;

import jsbridge.ResultCallback;
import dao.EntityDao;
import dao.EntityDao_Impl;
import app.chat.display.MessagePreview;
import app.chat.display.RichParserHolder;
import app.events2.DefaultImageResultEvent;
import app.jsbridge.handlers.AlbumUploadCoroutine;
import app.jsbridge.handlers.OpenAlbumPickerHandler;
import storage.KvStore;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function0;

import function.Function1;
import function.Function2;

public final class ChatBindingCallback implements Function1 {
    public final int type;
    public final Object first;
    public final Object second;

    public ChatBindingCallback(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any type outside 0 to 7, negative ones included, reaches the default branch.
        switch (this.type) {
            case 0: {
                GroupChatActivity activity = (GroupChatActivity) this.first;
                GroupChat group = (GroupChat) this.second;
                GroupChatTipsBean groupChatTipsBean = (GroupChatTipsBean) obj;
                // A null bean, a bean with no tip info, and tip info that meets neither condition
                // below all end in hideAnnouncementBanner.
                if (groupChatTipsBean != null) {
                    GroupTipInfoBean tipInfo = groupChatTipsBean.getTipInfo();
                    if (tipInfo != null) {
                        // pending join requests take precedence over a new announcement
                        if (tipInfo.getApprovalCount() > 0
                                && tipInfo.getLastApprovalTime() > KvStore.getInstance().getLong("last_apply_time")) {
                            // addAnnouncementBanner runs only when no banner exists, so an
                            // existing banner is reused whatever mode it was created with. The
                            // apply-tip path passes 1.
                            if (activity.announcementBanner == null) {
                                activity.addAnnouncementBanner(1);
                            }
                            GroupAnnouncementBanner banner = activity.announcementBanner;
                            // The field is read again after the add call, and show is skipped if
                            // it is still null. For example, a count of 3 with a last approval
                            // time newer than the stored last_apply_time shows the tip formatted
                            // with 3. If the time is not newer, control falls to the announcement
                            // check.
                            if (banner != null) {
                                banner.show(group.getGroupId(),
                                        activity.getResources()
                                        .getString(R.string.im_group_apply_tip,
                                        Integer.valueOf(tipInfo.getApprovalCount())));
                            }
                        } else if (tipInfo.getAnnouncement().length() > 0
                                && tipInfo.getLastAnnouncementTime() > KvStore.getInstance().getLong("last_announcement_time")) {
                            if (activity.announcementBanner == null) {
                                activity.addAnnouncementBanner(2);
                            }
                            GroupAnnouncementBanner banner = activity.announcementBanner;
                            if (banner != null) {
                                // The shown text is the group entity's announcement; tipInfo's
                                // announcement only has to be non-empty, with a newer time than
                                // last_announcement_time, to reach this branch.
                                banner.show(group.getGroupId(), group.getGroupAnnouncement());
                            }
                        } else {
                            activity.hideAnnouncementBanner();
                        }
                    } else {
                        activity.hideAnnouncementBanner();
                    }
                } else {
                    activity.hideAnnouncementBanner();
                }
                return fz.m.a;
            }
            case 1:
                return ChatRepository.handleChatsResult((ChatRepository) this.first, (Function2) this.second, (ChatsBean) obj);
            case 2:
                return GroupChatRepository.handleGroupChatsResult((GroupChatRepository) this.first, (Function1) this.second, (GroupChatsBean) obj);
            case 3:
                // Argument order differs per case: here first is a String and second the
                // repository, while case 4 passes the map before the function.
                return GroupChatRepository.cacheFetchedGroupChatInfo((String) this.first, (GroupChatRepository) this.second, (Map) obj);
            case 4: {
                GroupChatRepository repository = (GroupChatRepository) this.first;
                Function0 function = (Function0) this.second;
                return GroupChatRepository.onGroupChatInfoLoaded(repository, (Map) obj, function);
            }
            case 5: {
                ItemChatMsgBinding binding = (ItemChatMsgBinding) this.first;
                Message message = (Message) this.second;
                TextView view = (TextView) obj;
                // The text is the message's front chain text run through the shared rich parser
                // with the binding root's context, and the background is set again on every call.
                view.setText(RichParserHolder.getParser().parse(binding.rootView.getContext(), MessagePreview.getChainInfo(message).getFrontChainText()));
                view.setBackground(view.getResources().getDrawable(R.drawable.bg_rect_radius_12));
                return fz.m.a;
            }
            case 6: {
                OpenAlbumPickerHandler handler = (OpenAlbumPickerHandler) this.first;
                ResultCallback callback = (ResultCallback) this.second;
                DefaultImageResultEvent event = (DefaultImageResultEvent) obj;
                // AlbumUploadCoroutine receives the handler, the image event and the bridge
                // callback; afterwards the handler's disposable, when set, is disposed.
                h20.e.b(h20.e0_2.a(m20.m.a), null, null, new AlbumUploadCoroutine(handler, event, callback, null), 3);
                wx.c_2 disposable = handler.disposable;
                if (disposable != null) {
                    disposable.dispose();
                }
                return fz.m.a;
            }
            case 7: {
                EntityDao_Impl dao = (EntityDao_Impl) this.first;
                List list = (List) this.second;
                jz.d continuation = (jz.d) obj;
                // The argument is passed on as the continuation of the DAO's default replaceAll.
                return EntityDao.DefaultImpls.replaceAll(dao, list, continuation);
            }
            default:
                return PolylineDataInfo.insertNew((Set) this.first, (PolylineDataInfo) this.second, (List) obj);
        }
    }
}
