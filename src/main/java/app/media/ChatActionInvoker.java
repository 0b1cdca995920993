package app.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.recyclerview.widget.DiffUtil;

import com.soltarex.chat.datacenter.TaskQueue;
import com.soltarex.chat.datacenter.chat.ChatCache;
import com.soltarex.chat.datacenter.chat.ChatDataImpl;
import com.soltarex.chat.datacenter.chatset.ChatSetCache;
import com.soltarex.chat.datacenter.database.entity.ChatSet;
import com.soltarex.chat.datacenter.database.entity.Message;
import com.soltarex.chat.datacenter.message.MessageCache;
import com.soltarex.chat.messagepage.diff.IMDiffMultiTypeAdapter;

import diff.DiffAdapterHelper;

import kotlin.jvm.functions.Function0;

/**
 * One Function0 type for several actions. The id picks the action and fixes which types first and
 * second are cast to, so a mismatched pair throws ClassCastException. Ids 1, 2 and 4 (the chat data
 * center's ChatCache.syncChatByMsgTask, ChatDataImpl.createChatCache and
 * MessageCache.runDeleteMessageByGroupChat, of another version of it) are left out so that the class
 * compiles: no file holds them, and nothing in the tree makes those ids.
 */
public final class ChatActionInvoker implements Function0 {
    public final int id;
    public final Object first, second;

    public ChatActionInvoker(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            // Returns the _size column of the Uri's first row. It returns -1 when there is no
            // cursor, no such column or no rows, or when the query throws.
            case 0: {
                Uri uri = (Uri) second;
                Cursor cursor = null;
                long j = -1;
                try {
                    cursor = ((Context) first).getContentResolver()
                            .query(uri, new String[]{"_size"}, null, null, null);
                    if (cursor == null) {
                        throw new Exception("Content provider returned null or crashed");
                    }
                    int columnIndex = cursor.getColumnIndex("_size");
                    if (columnIndex != -1 && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        j = cursor.getLong(columnIndex);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    // The cursor is closed on every path, including after an exception.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return j;
            }
            case 3:
                return ChatSetCache.runInsert(((ChatSetCache) first), ((ChatSet) second));
            // Any id other than 0 to 4 builds a DiffAdapterHelper; the helper is only constructed
            // and returned here.
            default:
                return new DiffAdapterHelper(((IMDiffMultiTypeAdapter) first), ((DiffUtil.ItemCallback) second));
        }
    }
}
