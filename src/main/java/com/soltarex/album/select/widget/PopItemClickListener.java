/*
 * Handles a pick in the album popup list by passing the chosen position to the layout's listener,
 * then dismissing the popup with its animation.
 */
package com.soltarex.album.select.widget;

public final class PopItemClickListener implements CommonListPopWindow.ItemSelectListener {
    public final AlbumPopLayout layout;

    public PopItemClickListener(AlbumPopLayout albumPopLayout) {
        this.layout = albumPopLayout;
    }

    @Override // com.soltarex.album.select.widget.CommonListPopWindow.ItemSelectListener
    public final void onItemSelected(int position) {
        AlbumPopLayout albumPopLayout = this.layout;
        AlbumPopLayout.AlbumPopLayoutListener listener = albumPopLayout.getOnAlbumPopLayoutListener();
        if (listener != null) {
            listener.onPositionSelected(position);
        }
        // Dismissal does not depend on a listener being set, because each of the two getters is
        // null-checked on its own.
        CommonListPopWindow popupWindow = albumPopLayout.getPopupWindow();
        if (popupWindow != null) {
            popupWindow.animateDismiss();
        }
    }
}
