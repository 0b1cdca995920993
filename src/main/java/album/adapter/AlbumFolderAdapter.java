/*
 * Shows a list of albums as rows of an Android list view, one row per album. `getView` inflates a
 * row once and caches its child views in a `ViewHolder` kept in the view's tag. Each later call
 * reuses that holder and fills the thumbnail, name and photo count for the position. Row count and
 * items come from the album list held by reference, and the item id is simply the position.
 */
package album.adapter;

import app.imageload.ImageExtensionInfo;
import app.imageload.ImageShape;
import app.imageload.ResizeMode;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.bitmap.ImageLoaderUtils;

import com.soltarex.album.R;
import com.soltarex.album.api.data.Album;
import com.lorvodex.widgets.XYImageView;

import java.util.LinkedList;
import java.util.List;

import unnamed.HashStringHelpers;
import unnamed.LifecycleLogUtils;

public final class AlbumFolderAdapter extends BaseAdapter {
    /**
     * This is the same `LinkedList` object passed to the constructor, so later changes to it show
     * on the next `getCount` or `getView`. Each `get(position)` on a linked list walks from an
     * end, so every lookup costs time in proportion to the position.
     */
    public final List<? extends Album> albums;

    /** 相册文件夹列表项的视图持有者 */
    public static final class ViewHolder {
        public XYImageView thumbnail;
        public TextView folderName;
        public TextView folderAmount;
        public TextView selectedCount;
    }

    public AlbumFolderAdapter(LinkedList<? extends Album> albums) {
        super();
        this.albums = albums;
    }

    @Override
    public final int getCount() {
        return this.albums.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.albums.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, so an album's id changes if the list is reordered.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View convertedView;

        // View 处理逻辑
        if (convertView == null) {
            Context context = parent != null ? parent.getContext() : null;
            // With a null root, the layout's own root `layout_*` attributes are not applied to the
            // inflated row.
            convertedView = LayoutInflater.from(context).inflate(R.layout.capa_item_all_album, null);

            holder = new ViewHolder();
            holder.thumbnail = convertedView.findViewById(R.id.thumbnailIv);
            holder.folderName = convertedView.findViewById(R.id.albumFolderNameTv);
            holder.folderAmount = convertedView.findViewById(R.id.albumFolderAmountTv);
            holder.selectedCount = convertedView.findViewById(R.id.allSelectedCountTv);

            // Storing the holder in the tag lets recycled rows skip the four `findViewById`
            // lookups.
            convertedView.setTag(holder);
        } else {
            convertedView = convertView;
            // This relies on every recycled view having come from this adapter, so its tag is a
            // `ViewHolder`.
            holder = (ViewHolder) convertView.getTag();
        }

        // 显示逻辑
        int mPosition = position;
        // The album's cover file (its newest media), shown as the row's thumbnail.
        String mFolderPath = this.albums.get(mPosition).coverUrl;
        // Hidden albums skip the load, and their thumbnail is cleared so a recycled row does not
        // keep the image of whatever album it showed before.
        if (!this.albums.get(mPosition).hidden) {
            // Rounded-rectangle options for the thumbnail request.
            ImageExtensionInfo imgInfo = new ImageExtensionInfo(ImageShape.ROUNDED_RECT, 12, null, false, true);

            ImageLoaderUtils.loadImageWithDefaults(
                holder.thumbnail,
                HashStringHelpers.concatStrings("file://", mFolderPath),
                (int) LifecycleLogUtils.dipToPixels(1, 50),
                (int) LifecycleLogUtils.dipToPixels(1, 50),
                ResizeMode.CENTER_CROP,
                "album",
                imgInfo
            );

            // The drawable the view holds right after the load call is stopped if it animates, so
            // the row shows a still image.
            Drawable drawable = holder.thumbnail != null ? holder.thumbnail.getDrawable() : null;
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).stop();
            }
        } else if (holder.thumbnail != null) {
            holder.thumbnail.setImageDrawable(null);
        }
        if (holder.folderName != null) {
            Album album = this.albums.get(mPosition);
            holder.folderName.setText(album.getDisplayName());
        }
        if (holder.folderAmount != null) {
            Album album = this.albums.get(mPosition);
            holder.folderAmount.setText(String.valueOf(album.photoCount));
        }
        if (holder.selectedCount != null) {
            // The selected-count badge is hidden in every row this adapter builds.
            holder.selectedCount.setVisibility(View.GONE);
        }

        return convertedView;
    }
}
