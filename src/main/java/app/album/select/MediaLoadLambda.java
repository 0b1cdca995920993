/*
 * Two Function1 bodies for paged media loading, chosen by functionId. Id 0 runs on the repository
 * side: it wraps a loaded media list with the current album and page number into a
 * MediaLoadResult, pushes it to the repository's observer, and closes the media cursor. Any other
 * id runs on the fragment side: it takes that result and turns its beans into MaterialItems. It
 * then fills the fragment's item lists and tab adapter, starts live photo loading, and shows the
 * tips banner. Finally it marks custom items as selected and refreshes the bottom panel.
 */
package app.album.select;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.soltarex.album.R;
import com.soltarex.album.api.data.Album;
import com.soltarex.album.api.data.CaptureConfig;
import com.soltarex.album.api.data.Item;
import com.soltarex.album.api.data.LivePhotoConfig;
import com.soltarex.album.api.data.SelectTipsConfig;
import com.soltarex.album.dataloader.bean.AlbumBean;
import com.soltarex.album.dataloader.bean.MediaBean;
import com.soltarex.album.select.core.MaterialSelectFragment;
import com.soltarex.album.select.ui.item.CaptureItem;
import com.soltarex.album.select.ui.item.MaterialItem;
import com.soltarex.album.select.ui.recyclerview.MaterialSelectBaseAdapter;
import com.soltarex.album.select.ui.tab.MaterialFormTabAdapter;
import com.soltarex.album.select.widget.AlbumGuideTip;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import io.reactivex.Observer;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import album.ui.TypedItem;
import albumselect.LoadLivePhotoInfoCoroutine;
import app.log.AppLogger;
import app.upload.SdkHelper;
import mediaload.MediaLoadResult;
import albumrepo.AlbumRepository;
import app.media.ItemCache;

import function.Function1;
import unnamed.WindowInsetsHelper;

public final class MediaLoadLambda implements Function1 {
    public final int functionId;
    public final Object receiver;
    public final Object argument;
    /**
     * Zero-based page index; page 0 is treated as the first page, which resets views and lists,
     * while later pages add to them.
     */
    public final int pageNum;

    /**
     * The argument order is pageNum, receiver, functionId, argument, which differs from the field
     * order.
     */
    public MediaLoadLambda(int pageNum, Object receiver, int functionId, Object argument) {
        this.functionId = functionId;
        this.receiver = receiver;
        this.argument = argument;
        this.pageNum = pageNum;
    }

    @Override
    public final Object invoke(Object value) {
        switch (functionId) {
            case 0:
                {
                    AlbumRepository repository = (AlbumRepository) receiver;
                    Cursor mediaCursor = (Cursor) argument;
                    int pageNum = this.pageNum;
                    ArrayList list = (ArrayList) value;
                    // value is the media list for this page; its size is logged before any check
                    // on the repository.
                    WindowInsetsHelper.logIntMessage("onAlbumMediaLoad end list size = ", list.size(), "XhsAlbumRepo");
                    AlbumBean albumBean = repository.albumBean;
                    // The result is emitted only when the repository has both a current album and
                    // an observer; otherwise this page is dropped silently.
                    if (albumBean != null) {
                        Observer subject = repository.subject;
                        if (subject != null) {
                            MediaLoadResult loadResult = new MediaLoadResult(list, albumBean, pageNum);
                            subject.onNext(loadResult);
                        }
                    }
                    // The cursor is closed whether or not a result was emitted, as long as it is
                    // still open.
                    if (!mediaCursor.isClosed()) {
                        mediaCursor.close();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    MaterialSelectFragment fragment = (MaterialSelectFragment) receiver;
                    Album album = (Album) argument;
                    MediaLoadResult result = (MediaLoadResult) value;
                    // The flag is cleared before the albumLoadEnabled check, so it is reset on
                    // every path, including when the result is ignored.
                    fragment.loadingInProgress = false;
                    Unit unit;
                    // Once loading is disabled, a late result returns here without touching any
                    // view or list.
                    if (!fragment.albumLoadEnabled) {
                        unit = Unit.INSTANCE;
                    } else {
                        String albumText = String.valueOf(album);
                        int pageNum = this.pageNum;
                        AppLogger.debug("MaterialSelectFragment", "loadMediaByPage album " + albumText + " pageNum: " + pageNum + " ");
                        if (result.items.isEmpty()) {
                            AppLogger.debug("MaterialSelectFragment", "loadMediaByPage list is empty");
                            // The empty-state layout replaces the pager only when the first page
                            // is empty. An empty later page keeps the items already shown.
                            if (pageNum == 0) {
                                View noVideoLayout = fragment.noVideoLayout;
                                if (noVideoLayout != null) {
                                    noVideoLayout.setVisibility(View.VISIBLE);
                                }
                                View mediaViewPager = fragment.mediaViewPager;
                                if (mediaViewPager != null) {
                                    mediaViewPager.setVisibility(View.GONE);
                                }
                            }
                            // An empty page stops further loading, so any later result returns at
                            // the albumLoadEnabled check.
                            fragment.albumLoadEnabled = false;
                            unit = Unit.INSTANCE;
                        } else {
                            AppLogger.debug("MaterialSelectFragment", "convertToCapaMediaList start");
                            // Each MediaBean field is copied onto a new MaterialItem one for one.
                            // Nothing is filtered, so items has the same size as the bean list.
                            ArrayList<Item> items = new ArrayList<>();
                            List<MediaBean> beans = result.items;
                            for (MediaBean bean : beans) {
                                Item item = new MaterialItem();
                                item.id = bean.id;
                                item.setPath(bean.path);
                                item.filePathOverride = bean.filePath;
                                item.dateTaken = bean.dateTaken;
                                item.cachedDuration = bean.duration;
                                item.width = bean.width;
                                item.height = bean.height;
                                item.lastModified = bean.lastModified;
                                item.fileSize = bean.fileSize;
                                item.position = bean.position;
                                items.add(item);
                            }
                            AppLogger.debug("MaterialSelectFragment", "convertToCapaMediaList end. size: " + items.size());
                            // Only items that are also TypedItem reach the adapters and lists
                            // below; any other item is dropped here.
                            ArrayList<TypedItem> select = new ArrayList<>();
                            for (Item item : items) {
                                if (item instanceof TypedItem) {
                                    select.add((TypedItem) item);
                                }
                            }
                            View noVideoLayout = fragment.noVideoLayout;
                            if (noVideoLayout != null) {
                                noVideoLayout.setVisibility(View.GONE);
                            }
                            View mediaViewPager = fragment.mediaViewPager;
                            if (mediaViewPager != null) {
                                mediaViewPager.setVisibility(View.VISIBLE);
                            }
                            // allItems is only added to here and is never cleared, so it holds
                            // every page loaded so far.
                            ArrayList allItems = fragment.allItems;
                            allItems.addAll(select);
                            if (pageNum == 0) {
                                CaptureConfig captureConfig = fragment.pageConfig.getCaptureConfig();
                                if (captureConfig != null && captureConfig.getNeedCapture()) {
                                    // The capture entry goes to the front of allItems only on the
                                    // first page and only when the capture config asks for it.
                                    // Example: a first page of 30 items gives 31 entries.
                                    allItems.add(0, new CaptureItem());
                                }
                                // The first page replaces the adapter data, passing whether
                                // albumId equals "-1" along with the full allItems list.
                                fragment.getTabAdapter().setData(Intrinsics.areEqual("-1", album.albumId), allItems);
                            } else {
                                MaterialFormTabAdapter adapter = fragment.getTabAdapter();
                                AppLogger.debug("MaterialFormTabAdapter",
                                        "addData called, size=" + select.size() + ", pageType=2");
                                // A later page sets page type 2 and hands the adapter only this
                                // page's items as pendingItems. It then notifies a full data
                                // change and clears initialLoad after the notify.
                                adapter.setPageType(2);
                                adapter.pendingItems = select;
                                adapter.notifyDataSetChanged();
                                adapter.initialLoad = false;
                            }
                            // Live photo info loads only when the config enables it, the fragment
                            // reports support, and a context is attached.
                            LivePhotoConfig livePhotoConfig = fragment.pageConfig.getLivePhotoConfig();
                            if (livePhotoConfig != null && livePhotoConfig.getEnableLivePhoto()) {
                                // The coroutine gets its own copy of this page's items and runs in
                                // the fragment's lifecycle scope, so it is cancelled when that
                                // lifecycle is destroyed.
                                ArrayList livePhotoCandidates = new ArrayList<>(select);
                                if (fragment.isLivePhotoSupported()) {
                                    Context context = fragment.getContext();
                                    if (context != null) {
                                        new LoadLivePhotoInfoCoroutine(context, livePhotoCandidates, fragment)
                                                .launchIn(LifecycleOwnerKt.getLifecycleScope(fragment));
                                    }
                                }
                            }
                            // The photo and video split is kept only while the current tab is
                            // "all". On the first page the photo, video and live photo lists are
                            // cleared, but only the first two are refilled here.
                            if (Intrinsics.areEqual(fragment.currentTab, "all")) {
                                ArrayList photoItems = fragment.photoItems;
                                ArrayList videoItems = fragment.videoItems;
                                if (pageNum == 0) {
                                    videoItems.clear();
                                    photoItems.clear();
                                    fragment.livePhotoItems.clear();
                                }
                                for (TypedItem typedItem : select) {
                                    if (!(typedItem instanceof Item)) {
                                        continue;
                                    }
                                    Item item = (Item) typedItem;
                                    // Items with image set go to videoItems and skip the imageMime
                                    // check. The rest go to photoItems only when imageMime is set,
                                    // and items with neither flag join neither list.
                                    if (item.image) {
                                        videoItems.add(typedItem);
                                        continue;
                                    }
                                    if (item.imageMime) {
                                        photoItems.add(typedItem);
                                    }
                                }
                            }
                            if (beans.isEmpty()) {
                                fragment.albumLoadEnabled = false;
                            }
                            // The tips banner needs both a tips config and a guideTip view; it is
                            // shown again after every non-empty page.
                            SelectTipsConfig tipsConfig = fragment.pageConfig.getTipsConfig();
                            if (tipsConfig != null) {
                                AlbumGuideTip guideTip = fragment.guideTip;
                                if (guideTip != null) {
                                    String tipsText = tipsConfig.getTipsText();
                                    CharSequence text = tipsText;
                                    boolean autoHide = tipsConfig.isAutoHide();
                                    int tipsTextId = R.id.tipsText;
                                    TextView tipsView = (TextView) guideTip.findViewById(tipsTextId);
                                    // Text wrapped in <red>...</> is shown in red without the markers.
                                    Matcher matcher = Pattern.compile("<red>(.*?)</>").matcher(text);
                                    // Only the first <red>…</> span is coloured; any later markers
                                    // stay in the text as written.
                                    if (matcher.find() && matcher.groupCount() > 0) {
                                        // group(0) is the whole match with its markers, and
                                        // group(1) is the inner text; a null group falls back to
                                        // an empty string.
                                        String txt = matcher.group(0);
                                        String red = "";
                                        if (txt == null) {
                                            txt = "";
                                        }
                                        String group = matcher.group(1);
                                        if (group != null) {
                                            red = group;
                                        }
                                        // start is found in the text with its markers, which is
                                        // also where the red text begins after the replacement.
                                        // Example: "Tap <red>here</> now" gives start 4 and "Tap
                                        // here now", with indices 4 to 8 coloured.
                                        int start = StringsKt.indexOf(text, txt, 0, false);
                                        SpannableString spannable = new SpannableString(StringsKt.replace(tipsText, txt, red, false));
                                        // -65536 is opaque red as an ARGB int, and 33 is
                                        // SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either end is
                                        // not coloured.
                                        spannable.setSpan(new ForegroundColorSpan(-65536), start, red.length() + start, 33);
                                        text = spannable;
                                    }
                                    tipsView.setText(text);
                                    SdkHelper.setVisible(guideTip);
                                    // With autoHide set, the guide tip's hide task is posted on
                                    // the tips text view to run after 5000 ms; without it, the
                                    // banner stays visible.
                                    if (autoHide) {
                                        View hideView = (TextView) guideTip.findViewById(tipsTextId);
                                        kotlin.jvm.functions.Function0<Unit> hideTask = guideTip.getHideTask();
                                        hideView.postDelayed(hideTask::invoke, 5000L);
                                    }
                                }
                            }
                            WindowInsetsHelper.logIntMessage("loadSuccess pageNum:", pageNum, "MaterialSelectFragment");
                            // On every non-empty page, each custom item is added both to
                            // selectedItems.items and through addItem. Every adapter is then told
                            // to redraw that item with payload true.
                            Iterable customItems = fragment.customItems;
                            if (customItems != null) {
                                for (Item item : (Iterable<Item>) customItems) {
                                    ItemCache selectedItems = fragment.selectedItems;
                                    ItemCache.logItemSize(item);
                                    selectedItems.items.add(item);
                                    selectedItems.addItem(item);
                                    for (MaterialSelectBaseAdapter adapter : fragment.adapters) {
                                        adapter.notifyItemChangedWithPayload(item, true, null);
                                    }
                                }
                            }
                            // The bottom panel is refreshed last, after the selection has been
                            // updated.
                            fragment.updateBottomPanel();
                            unit = Unit.INSTANCE;
                        }
                    }
                    return unit;
                }
        }
    }
}
