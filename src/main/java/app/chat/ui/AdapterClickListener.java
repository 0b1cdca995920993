/*
 * Routes a click to one of three adapters' callbacks, chosen by the type code fixed at
 * construction. It casts the stored adapter and item to the types that code expects, so a
 * mismatched pair throws ClassCastException at click time.
 */
package app.chat.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltarex.chat.datacenter.network.ChatRecommendItemBean;
import com.soltarex.chat.messagepage.view.RecommendAdapter;
import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter;
import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.post.adapter.PostImageAdapter;

import kotlin.jvm.functions.Function2;

public final class AdapterClickListener implements View.OnClickListener {

    /**
     * 0 means RecommendAdapter and 1 FeedDetailCommentAdapter; any other value, not only 2, goes
     * to PostImageAdapter.
     */
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final Object item;
    /**
     * Captured when the listener is built, so the callback receives the bind-time position, not
     * one looked up at click time.
     */
    public final int position;

    //第一种 RecommendAdapter
    //第二种 FeedDetailCommentAdapter
    //第三种 PostImageAdapter
    public AdapterClickListener(RecyclerView.Adapter adapter, Object item, int position , int type) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    /**
     * Fixes type 2 and stores the view holder as item, so onClick reads the image from the holder
     * only when clicked.
     */
    public AdapterClickListener(PostImageAdapter adapter, int position, PostImageAdapter.ImageViewHolder holder) {
        this.type = 2;
        this.adapter = adapter;
        this.position = position;
        this.item = holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View view) {
        switch (type) {
            case 0:
                RecommendAdapter recommendAdapter = (RecommendAdapter) adapter;
                ChatRecommendItemBean item1 = (ChatRecommendItemBean) item;
                recommendAdapter.onAddClick.invoke(new kotlin.Pair<>(item1, position));
                break;

            case 1:
                FeedDetailCommentAdapter commentAdapter = (FeedDetailCommentAdapter) adapter;
                FeedDetailCommentData item2 = (FeedDetailCommentData) item;
                FeedDetailCommentAdapter.ReplyDataSource dataSource = commentAdapter.replyDataSource;
                // A missing replyDataSource makes the click a no-op.
                if (dataSource != null) {
                    dataSource.onCommentUpdated(item2);
                }
                break;

            default:
                PostImageAdapter postImageAdapter = (PostImageAdapter) adapter;
                PostImageAdapter.ImageViewHolder item3 = (PostImageAdapter.ImageViewHolder) item;
                Function2 onItemClickListener = postImageAdapter.getOnItemClickListener();
                // With no listener set nothing happens; otherwise the listener gets the position
                // and the holder's image as read at click time.
                if (onItemClickListener != null) {
                    onItemClickListener.invoke(position, item3.getImage());
                }
                break;
        }
    }
}
