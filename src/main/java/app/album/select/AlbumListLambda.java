/*
 * Two Function1 bodies share one album repository, and functionId picks which one runs. Id 0 pins
 * a summary album into the repository's albumList in place. Any other id turns a cursor of album
 * rows into a LinkedList of AlbumBean, logging the repository's disposable state before and after.
 */
package app.album.select;

import albumrepo.AlbumRepository;

import android.database.Cursor;

import com.soltarex.album.dataloader.bean.AlbumBean;

import java.util.LinkedList;

import app.log.AppLogger;

import function.Function1;

public final class AlbumListLambda implements Function1 {
    public final int functionId;
    public final AlbumRepository repository;

    public AlbumListLambda(AlbumRepository repository, int functionId) {
        this.functionId = functionId;
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object value) {
        int functionId = this.functionId;
        AlbumRepository repository = this.repository;
        switch (functionId) {
            case 0:
                {
                    AlbumBean total = (AlbumBean) value;
                    // Nothing is inserted when the bean is null, when the list has fewer than two
                    // albums, when the bean already sits at index 1, or when photoCount is zero.
                    // Example: [A, B, C] with T not equal to B becomes [A, T, B, C], with T.pinned
                    // set to true.
                    if (total != null && repository.albumList.size() > 1) {
                        LinkedList albumList = repository.albumList;
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(albumList.get(1), total) && total.photoCount != 0L) {
                            total.pinned = true;
                            albumList.add(1, total);
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    Cursor cursor = (Cursor) value;
                    io.reactivex.disposables.Disposable disposable = repository.disposable;
                    AppLogger.debug("XhsAlbumRepo", "albumLoadFinish map start " + disposable + " " + (disposable != null ? Boolean.valueOf(disposable.isDisposed()) : null));
                    LinkedList list = new LinkedList<>();
                    // A cursor that has already been moved is rewound to before the first row, so
                    // that the moveToNext loop reads every row from the start.
                    if (cursor.getPosition() != -1) {
                        cursor.moveToPosition(-1);
                    }
                    while (cursor.moveToNext()) {
                        list.add(AlbumBean.Companion.fromCursor(cursor));
                    }
                    io.reactivex.disposables.Disposable finishDisposable = repository.disposable;
                    AppLogger.debug("XhsAlbumRepo", "albumLoadFinish map finish " + finishDisposable + " " + (finishDisposable != null ? Boolean.valueOf(finishDisposable.isDisposed()) : null));
                    return list;
                }
        }
    }
}
