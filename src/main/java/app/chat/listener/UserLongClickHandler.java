/*
 * Long-click listener that passes the bound User to the view holder's callback through
 * onUserChanged and reports every long click as handled.
 */
package app.chat.listener;

import android.view.View;

import com.soltarex.chat.conversation.adapter.binder.ChatUserViewHolder;
import com.soltarex.chat.datacenter.database.entity.User;

public final class UserLongClickHandler implements View.OnLongClickListener {
    public final ChatUserViewHolder viewHolder;
    public final User user;

    public UserLongClickHandler(ChatUserViewHolder viewHolder, User user) {
        this.viewHolder = viewHolder;
        this.user = user;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // A null view skips the callback, but the method still returns true, so the event is
        // consumed either way.
        if (view != null) {
            viewHolder.getCallback().onUserChanged(user);
        } else {
            int marker = ChatUserViewHolder.NO_VALUE;
        }
        return true;
    }
}
