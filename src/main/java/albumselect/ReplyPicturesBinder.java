/*
 * Holds two unrelated one-argument callbacks, chosen by kind, and each branch reads the three
 * captured values as its own types. Kind 0 finds the on-screen location of an album item, and any
 * other kind opens the image preview for a reply comment's pictures.
 */
package albumselect;

import androidx.recyclerview.widget.RecyclerView;

import com.soltarex.album.api.data.Item;
import com.soltarex.album.select.core.MaterialSelectFragment;
import com.soltarex.feed.detail.adapter.FeedDetailCommentReplyAdapter;
import com.soltarex.feed.model.FeedDetailReplyCommentData;

import fz.g;
import fz.m;

import function.Function1;

import rz.k;

public final class ReplyPicturesBinder implements Function1 {
    public final int kind;
    /**
     * What the three values mean depends on kind; each branch casts them, so they must be set to
     * match that kind.
     */
    public final Object value;
    public final Object value2;
    public final Object value3;

    public ReplyPicturesBinder(int kind, Object obj, Object obj2, Object obj3) {
        this.kind = kind;
        this.value = obj;
        this.value2 = obj2;
        this.value3 = obj3;
    }

    @Override // function.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                Item item = (Item) this.value;
                int[] itemLocation = (int[]) this.value2;
                MaterialSelectFragment fragment = (MaterialSelectFragment) this.value3;
                Item it = (Item) obj;
                int i = MaterialSelectFragment.gridSpacing;
                // The captured location is reused only when k.a on the two paths returns true and
                // a location was captured; otherwise the fragment works out the location for the
                // given item.
                if (!k.a(it.getPath2(), item.getPath2()) || itemLocation == null) {
                    return fragment.getItemLocation(it);
                }
                return new g(itemLocation[0], itemLocation[1]);
            }
            default: {
                FeedDetailCommentReplyAdapter adapter = (FeedDetailCommentReplyAdapter) this.value;
                FeedDetailCommentReplyAdapter.ViewHolder holder = (FeedDetailCommentReplyAdapter.ViewHolder) this.value2;
                FeedDetailReplyCommentData data = (FeedDetailReplyCommentData) this.value3;
                int i2 = ((Integer) obj).intValue();
                RecyclerView picRecyclerView = holder.picRecyclerView;
                // The argument is one greater than the picture index, so 1 opens the first picture
                // at index 0.
                adapter.openImagePreview(data.getPictures(), picRecyclerView, i2 - 1);
                return m.a;
            }
        }
    }
}
