package app.chat.listener;

import android.view.View;

import com.soltarex.chat.conversation.adapter.binder.ChatUserViewHolder;

/**
 * Long-click listener with no user action; use it where a row must swallow long presses without
 * reacting.
 */
public final class NoOpUserLongClickListener implements View.OnLongClickListener {
    public NoOpUserLongClickListener() {
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // Only touches ChatUserViewHolder; the long click is always consumed
        int marker = ChatUserViewHolder.NO_VALUE;
        return true;
    }
}
