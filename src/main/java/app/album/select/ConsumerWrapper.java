package app.album.select;

import app.chat.share.RecentChatsManager;

import com.soltarex.album.preview.holder.LivePhotoItemHolder;
import com.soltarex.album.preview.view.MaterialPreviewAdapterV2;
import com.soltarex.chat.conversation.ChatActivity;
import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.datacenter.groupchat.GroupChatRepository;
import com.soltarex.chat.datacenter.message.MessageRepository;
import com.soltarex.entitys.chat.IntimacyChatBean;
import com.soltarex.feed.list.FeedActivity;
import com.soltarex.map.ui.MapActivity;
import com.soltarex.post.entrance.CampusPostEntranceDialog;
import com.soltarex.scanner.scanner.QrCodeScannerActivityV2;
import com.lorvodex.xhsreactnative.ui.ReactDevView;

import java.util.concurrent.CopyOnWriteArrayList;

import function.Function1;

import preload.PathPatterns;

import io.reactivex.functions.Consumer;

/** Forwards each received value to the wrapped function. */
public final class ConsumerWrapper implements Consumer {
    /**
     * Selects the branch. Every branch hands the value on exactly once, so the id only changes the
     * route taken.
     */
    public final int id;
    public final Function1 function;

    /**
     * function is dereferenced or passed on in every branch, so a null function fails on the first
     * accept.
     */
    public ConsumerWrapper(int i, Function1 function1) {
        this.id = i;
        this.function = function1;
    }

    @Override
    public final void accept(Object obj) {
        // Static values read in several branches are discarded; only the forwarding matters.
        int i = this.id;
        Function1 function1 = this.function;
        // Exceptions thrown by the function reach the caller of accept unchanged.
        switch (i) {
            case 0:
                function1.invoke(obj);
                break;
            case 1:
                int i2 = LivePhotoItemHolder.defaultCount;
                function1.invoke(obj);
                break;
            case 2:
                int i3 = MaterialPreviewAdapterV2.ImagePreviewHolder.defaultIndex;
                function1.invoke(obj);
                break;
            case 3:
                int i4 = MaterialPreviewAdapterV2.ImagePreviewHolder.defaultIndex;
                function1.invoke(obj);
                break;
            case 4:
                int i5 = MaterialPreviewAdapterV2.VideoPreviewHolderV2.zeroValue;
                function1.invoke(obj);
                break;
            case 5:
                function1.invoke(obj);
                break;
            case 6:
                int i6 = ChatActivity.MODE_NONE;
                function1.invoke(obj);
                break;
            case 7:
                int i7 = GroupChatActivity.DEFAULT_VALUE;
                function1.invoke(obj);
                break;
            case 8:
                // Ids 8 to 10 pass the function to a repository helper. Whether and how often it
                // runs is decided there.
                GroupChatRepository.dispatchLocalGroupChatsUpdate(function1, obj);
                break;
            case 9:
                GroupChatRepository.dispatchClearUnreadGroupChat(function1, obj);
                break;
            case 10:
                MessageRepository.invokeCallback(function1, obj);
                break;
            case 11:
                CopyOnWriteArrayList<IntimacyChatBean> recentChats = RecentChatsManager.recentChats;
                function1.invoke(obj);
                break;
            case 12:
                int i8 = FeedActivity.DEFAULT_VALUE;
                function1.invoke(obj);
                break;
            case 13:
                int i9 = MapActivity.DEFAULT_VALUE;
                function1.invoke(obj);
                break;
            case 14:
                int i10 = MapActivity.DEFAULT_VALUE;
                function1.invoke(obj);
                break;
            case 15:
                int i11 = MapActivity.DEFAULT_VALUE;
                function1.invoke(obj);
                break;
            case 16:
                int i12 = CampusPostEntranceDialog.DEFAULT_INDEX;
                function1.invoke(obj);
                break;
            case 17:
                int i13 = QrCodeScannerActivityV2.initialFlag;
                function1.invoke(obj);
                break;
            case 18:
                function1.invoke(obj);
                break;
            case 19:
                function1.invoke(obj);
                break;
            case 20:
                int i14 = PathPatterns.mode;
                function1.invoke(obj);
                break;
            case 21:
                function1.invoke(obj);
                break;
            // Covers every id above 21.
            default:
                int i15 = ReactDevView.DEFAULT_FLAG;
                function1.invoke(obj);
                break;
        }
    }
}
