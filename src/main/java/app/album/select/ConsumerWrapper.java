/*
 * Adapts a function.Function1 to RxJava's Consumer, so one class serves many subscriptions and the
 * id only selects how the value is handed on. Most ids call the function directly with the
 * received value. Ids 8 to 10 instead pass the value, together with the function as a callback, to
 * a repository's static dispatch method, which decides how the function is called.
 */
package app.album.select;

import app.chat.share.RecentChatsManager;

import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.datacenter.groupchat.GroupChatRepository;
import com.soltarex.chat.datacenter.message.MessageRepository;
import com.soltarex.entitys.chat.IntimacyChatBean;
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
     * Ids 0 to 21 have their own case; any other value, negative included, takes the default
     * branch, which also calls the function directly.
     */
    public final int id;
    /**
     * Receives every accepted value. If the function is null, the first accept throws
     * NullPointerException.
     */
    public final Function1 function;

    public ConsumerWrapper(int i, Function1 function1) {
        this.id = i;
        this.function = function1;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.id;
        Function1 function1 = this.function;
        switch (i) {
            case 0:
                // Ids 0 to 6 differ only in label: each forwards obj unchanged, null included.
                function1.invoke(obj);
                break;
            case 1:
                function1.invoke(obj);
                break;
            case 2:
                function1.invoke(obj);
                break;
            case 3:
                function1.invoke(obj);
                break;
            case 4:
                function1.invoke(obj);
                break;
            case 5:
                function1.invoke(obj);
                break;
            case 6:
                function1.invoke(obj);
                break;
            case 7:
                int i7 = GroupChatActivity.DEFAULT_VALUE;
                function1.invoke(obj);
                break;
            case 8:
                // function1::invoke builds a new bound callback on each accept, so
                // GroupChatRepository receives an object wrapping this function rather than the
                // function itself.
                GroupChatRepository.dispatchLocalGroupChats(function1::invoke, obj);
                break;
            case 9:
                GroupChatRepository.dispatchToCallback(function1::invoke, obj);
                break;
            case 10:
                // Message results follow the same pattern through
                // MessageRepository.dispatchMessageResult.
                MessageRepository.dispatchMessageResult(function1::invoke, obj);
                break;
            case 11:
                CopyOnWriteArrayList<IntimacyChatBean> recentChats = RecentChatsManager.recentChats;
                function1.invoke(obj);
                break;
            case 12:
                function1.invoke(obj);
                break;
            case 13:
                function1.invoke(obj);
                break;
            case 14:
                function1.invoke(obj);
                break;
            case 15:
                function1.invoke(obj);
                break;
            case 16:
                int i12 = CampusPostEntranceDialog.DEFAULT_INDEX;
                function1.invoke(obj);
                break;
            case 17:
                int i13 = QrCodeScannerActivityV2.ZERO;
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
            default:
                int i15 = ReactDevView.DEFAULT_FLAG;
                function1.invoke(obj);
                break;
        }
    }
}
