package androidx.core.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.json.values.ChunkDownloader;
import app.json.values.ChunkLoadType;
import app.rn.page.ReactNonBlockView;
import app.track.FirstScreenRetryMonitor;
import com.lorvodex.xhsreactnative.entities.ReactChunk;
import com.lorvodex.xhsreactnative.entities.ReactManifest;
import com.soltarex.feed.messageboard.MessageBoardActivity;

import kotlin.jvm.internal.Ref;

/**
 * Shared Runnable that dispatches on d to one posted action (the shrinker's lambda group, left in
 * core's widget package; not an androidx class). Written from its callers: kind 7 is the preview
 * video's stop, which the video page's listener hears (onStop); kind 10 shows the
 * message board's keyboard for its comment input, 12 scrolls the feed detail to its comment board
 * (the jump to a comment's first reply), 23 is the first-screen monitor's timed stop, 26
 * the RN page's error view, 27 the RN instance's prefetch of a bundle's remote chunks. Kind 20
 * (TheRouter's pending start, in activity.a_2's router case, which stays out) is left out, and kind
 * 6, the live photo holder's hide runnable, has no case: nothing tells what it hides.
 */
public final class a_2 implements Runnable {
    public final int d;
    public final Object e;

    public a_2(Object e, int d) {
        this.d = d;
        this.e = e;
    }

    @Override
    public final void run() {
        switch (this.d) {
            case 7: {
                com.soltarex.album.preview.view.CapaLocalVideoPlayView.PlayBackListener listener = ((com.soltarex.album.preview.view.CapaLocalVideoPlayView) this.e).playBackListener;
                if (listener != null) {
                    listener.onStop();
                }
                return;
            }
            case 10: {
                MessageBoardActivity activity = (MessageBoardActivity) this.e;
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.binding.etCommentBoard, 0);
                return;
            }
            case 12:
                ((com.soltarex.feed.widget.FeedDetailComponent) this.e).scrollToCommentBoard();
                return;
            case 23:
                ((FirstScreenRetryMonitor) this.e).stopMonitor("timeout");
                return;
            case 26: {
                // The loading overlay goes and the error view shows in its place.
                ReactNonBlockView view = (ReactNonBlockView) this.e;
                view.preloadBundle();
                View error = view.getErrorView();
                if (error.getParent() == null) {
                    view.addView(error);
                }
                return;
            }
            case 27: {
                // Every remote chunk of the bundle is prefetched.
                ReactManifest manifest = (ReactManifest) ((Ref.ObjectRef) this.e).element;
                ReactChunk remoteChunks = manifest != null ? manifest.getRemote() : null;
                if (remoteChunks != null && remoteChunks.getChunks() != null) {
                    for (String chunkId : remoteChunks.getChunks().keySet()) {
                        ChunkDownloader.downloadChunks(manifest, Integer.parseInt(chunkId), null, ChunkLoadType.PREFETCH);
                    }
                }
                return;
            }
            default:
                return;
        }
    }
}
