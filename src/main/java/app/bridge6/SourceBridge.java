package app.bridge6;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.arch.core.util.Function;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.graphics.colorspace.TransferParameters;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soltarex.base.widgets.LoadMoreRecyclerView;
import com.soltarex.chat.datacenter.model.MsgUIData;
import com.soltarex.feed.databinding.FeedListBinding;
import com.soltarex.feed.list.FeedFragment;
import com.soltarex.feed.list.viewmodel.FeedViewModel;
import com.tencent.mmkv2.MMKV2;
import com.lorvodex.tiny.internal.f6_2;
import com.lorvodex.uploader.api.UploaderProgressListener;
import com.lorvodex.uploader.api.UploaderResultListener;
import com.lorvodex.uploader.api.internal.UploaderFlow;

import app.common.ContextHolder;
import app.log.AppLogger;

import hy.a0_2;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import sx.r;

// Shared adapter for lambdas that capture a single object; every method forwards to it.
public final class SourceBridge
        implements
        DoubleFunction,
        Function,
        r,
        SwipeRefreshLayout.OnRefreshListener,
        f6_2.a_2,
        UploaderProgressListener,
        MMKV2.LibLoader {
    /**
     * Captured object. Each method casts it to its own type, so only the method matching the
     * captured lambda may be called.
     */
    public final Object source;

    public SourceBridge(Object source) { this.source = source; }

    @Override
    public final PackageInfo a(String s, int i) throws PackageManager.NameNotFoundException {
        return f6_2.a(this.source, s, i);
    }

    @Override
    public final Object apply(Object obj) {
        return RoomDatabase.b((RoomDatabase) this.source, (SupportSQLiteDatabase) obj);
    }

    // Emits the lowest and highest store id of the captured messages, then completes.
    @Override
    public final void d(a0_2.a_2 emitter) {
        Iterable items = (List) this.source;
        Iterator iterator = items.iterator();
        // An empty list throws NoSuchElementException before anything is emitted, so the emitter
        // gets neither a value nor completion.
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        // First pass finds the minimum and the second pass the maximum. For example, store ids 7,
        // 3 and 9 give (3, 9).
        int minStoreId = ((MsgUIData) iterator.next()).getStoreId();
        while (iterator.hasNext()) {
            int storeId = ((MsgUIData) iterator.next()).getStoreId();
            if (minStoreId > storeId) {
                minStoreId = storeId;
            }
        }
        // A new iterator is needed because the first one is exhausted; the list is read twice.
        Iterator maxIterator = items.iterator();
        if (!maxIterator.hasNext()) {
            throw new NoSuchElementException();
        }
        int maxStoreId = ((MsgUIData) maxIterator.next()).getStoreId();
        while (maxIterator.hasNext()) {
            int storeId = ((MsgUIData) maxIterator.next()).getStoreId();
            if (maxStoreId < storeId) {
                maxStoreId = storeId;
            }
        }
        // The pair is (min, max). With a single message both are equal, for example (5, 5).
        emitter.onNext(new fz.g<>(minStoreId, maxStoreId));
        emitter.a();
    }

    @Override
    public final double invoke(double d1) {
        return Rgb.h((TransferParameters) this.source, d1);
    }

    @Override
    public final void loadLibrary(String libname) {
        Context context = (Context) this.source;
        Context appContext = ContextHolder.context;
        new d5.e().b(context, libname);
    }

    @Override
    public final void onProgress(double v) {
        UploaderFlow.h((UploaderResultListener) this.source, v);
    }

    @Override
    public final void onRefresh() {
        FeedFragment feedfragment = (FeedFragment) this.source;
        FeedListBinding feedlistbinding = feedfragment.binding;
        // The conditional just yields the binding, so a null binding throws NullPointerException
        // when recyclerView is read.
        LoadMoreRecyclerView loadmorerecyclerview = (feedlistbinding != null ? feedlistbinding : null).recyclerView;
        loadmorerecyclerview.getClass();
        // The load state is reset before the refresh, so paging starts from INIT again.
        loadmorerecyclerview.loadState = LoadMoreRecyclerView.LoadState.INIT;
        AppLogger.debug("FeedFragment", "FeedFragment" + feedfragment.hashCode() + " refreshData");
        FeedViewModel vm = feedfragment.getViewModel();
        // The cursor is cleared and "" is passed to refreshFeed(…, true), so the refresh does not
        // continue from the previous cursor.
        vm.nextCursor = "";
        vm.refreshFeed("", true);
    }
}
