/*
 * Handles a click on one item of a PostImageAdapter by passing that item's stored position to the
 * adapter's item-remove callback.
 */
package app.post.listeners;

import android.view.View;

import com.soltarex.post.adapter.PostImageAdapter;

import kotlin.jvm.functions.Function1;

/**
 * PostImageAdapter 内部类点击监听
 */
public final class PostImageClickListener implements View.OnClickListener {
    public final PostImageAdapter adapter;
    /**
     * Fixed when the listener is constructed; if items shift later, this value is not updated.
     */
    public final int position;

    public PostImageClickListener(PostImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // 回调点击位置
        Function1 listener = adapter.getOnItemRemoveListener();
        // When no callback is set, the click is ignored.
        if (listener != null) {
            listener.invoke(position);
        }
    }
}
