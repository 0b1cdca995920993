/*
 * Callback on the album picker fragment that takes one argument and does one of two jobs, chosen
 * by kind. Kind 0 receives the loaded album beans and rebuilds the fragment's album list from
 * them. It then refreshes the folder adapter and starts loading media for the first album. Any
 * other kind receives a capture event. That branch warns when the selection is full, opens the
 * camera directly when the permission is held, or else requests the camera permission with
 * MaterialSelectDeferredAction kind 0 as the grant callback, which then posts the launch.
 */
package albumselect;

import app.log.AppLogger;
import app.media.ItemCache;
import app.media.MaterialSelectStartCaptureEvent;
import app.permission.PermissionUtils;
import app.ui.anim.PermissionManager;

import account.privacy.DependencyProvider;

import com.soltarex.album.R;
import com.soltarex.album.api.data.Album;
import com.soltarex.album.dataloader.bean.AlbumBean;
import com.soltarex.album.select.core.MaterialSelectFragment;

import album.adapter.AlbumFolderAdapter;

import kotlin.Unit;


import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import function.Function1;

import kotlin.jvm.internal.Intrinsics;

import widgets.toast.ToastDispatcher;
import widgets.toast.ToastThemeMode;

/** Fills the album list, or starts the camera after checking the selection limit and the camera permission. */
public final class MaterialSelectResultHandler implements Function1 {
    /**
     * 0 fills the album list; any other value handles a capture request.
     */
    public final int kind;
    public final MaterialSelectFragment fragment;

    public MaterialSelectResultHandler(MaterialSelectFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        MaterialSelectFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                // The old albums are cleared before the new ones are built, so an empty result
                // leaves an empty list and no media load follows.
                fragment.albumList.clear();
                LinkedList linkedList = fragment.albumList;
                ArrayList arrayList = new ArrayList();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    AlbumBean bean = (AlbumBean) it.next();
                    Album album = new Album();
                    album.albumId = bean.albumId;
                    album.albumName = bean.albumName;
                    // One source code is replaced by a display label; every other source is copied
                    // as it is.
                    album.source = Intrinsics.areEqual(bean.source, "XHS") ? "小红书" : bean.source;
                    album.photoCount = bean.photoCount;
                    album.selected = bean.selected;
                    album.hidden = bean.hidden;
                    album.pinned = bean.pinned;
                    album.coverUrl = bean.coverUrl;
                    arrayList.add(album);
                }
                // New albums are collected first and then appended in one call, keeping the bean
                // order.
                linkedList.addAll(arrayList);
                ((AlbumFolderAdapter) fragment.albumAdapterLazy.getValue()).notifyDataSetChanged();
                if (!linkedList.isEmpty()) {
                    // Opens the first album at offset 0; for three beans that is the album built
                    // from the first bean.
                    fragment.loadMedia((Album) CollectionsKt.first(linkedList), 0);
                }
                return Unit.INSTANCE;
            default: {
                MaterialSelectStartCaptureEvent event = (MaterialSelectStartCaptureEvent) obj;
                AppLogger.debug("MaterialSelectFragment", "jumpCamera: Received MaterialSelectStartCaptureEvent, checking camera permission.");
                // With no context the event is dropped, with no toast and no request.
                if (fragment.getContext() != null) {
                    ItemCache cache = fragment.selectedItems;
                    if (cache.isFull()) {
                        AppLogger.debug("MaterialSelectFragment", "checkCameraPermissionAndLaunch: Already reached max selection count, showing toast.");
                        // The cache's threshold is the number shown in the tip; with a limit of 9,
                        // the format fills its single placeholder with 9.
                        int maxCount = cache.threshold;
                        String format = String.format(fragment.getString(R.string.capa_album_max_select_video_tip_two), Arrays.copyOf(new Object[]{Integer.valueOf(maxCount)}, 1));
                        ToastDispatcher.showWithMode(ToastThemeMode.LIGHT_MODEL, format);
                    } else {
                        if (PermissionUtils.INSTANCE.hasPermission(fragment, "android.permission.CAMERA")) {
                            AppLogger.debug("MaterialSelectFragment", "checkCameraPermissionAndLaunch: Camera permission already granted, launching camera.");
                            fragment.launchCamera();
                        } else {
                            AppLogger.debug("MaterialSelectFragment", "checkCameraPermissionAndLaunch: No camera permission, requesting now.");
                            PermissionManager pm = PermissionManager.instance;
                            // The deferred action is the grant callback and DependencyProvider
                            // kind 1 is the refusal callback; the final 240 is passed on
                            // unchanged.
                            PermissionManager.requestPermissions$default(pm, fragment, new String[]{"android.permission.CAMERA"}, new MaterialSelectDeferredAction(fragment, 0), new DependencyProvider(1), 240);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
