/*
 * Manages the picture side of a feed comment board. It keeps the album items the user picked,
 * opens the album picker seeded with them and shows them in a horizontal strip. It also reveals
 * the board, restyles the send button and maps a sent picture back to a local URI.
 * selectedCommentImages is the state these share: the picker gets a copy of it, the strip's
 * adapter is filled from it, and the send button checks whether it is empty. Nothing watches that
 * list, so after it changes, updateCommentPictureRecyclerView and updateSendButtonBackground must
 * be called for the strip and button to match it.
 */
package feed.detail.manager;

import unnamed.WindowInsetsHelper;
import unnamed.CallbackDispatcher2;
import app.callbacks.ChatSwitchFunction;
import kotlin.Unit;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;



import app.dispatch.DispatchingFunction;

import app.log.AppLogger;

import com.soltarex.album.api.data.CaptureConfig;
import com.soltarex.album.api.data.Item;
import com.soltarex.album.api.data.MaterialSelectPageCfg;
import com.soltarex.album.select.core.MaterialSelectActivity;
import com.soltarex.feed.R;
import com.soltarex.feed.databinding.FeedDetailCommentBoardBinding;
import com.soltarex.feed.databinding.FeedMapCommonComponentBinding;
import com.soltarex.feed.detail.adapter.FeedDetailCommentPictureAdapter;
import com.soltarex.feed.model.SendCommentPicture;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;



public final class CommentImageManager {
    /**
     * Set only when updateCommentPictureRecyclerView builds a new adapter. Its update branch uses
     * this field rather than the list's adapter, so the two are expected to be the same object.
     */
    public FeedDetailCommentPictureAdapter commentPictureAdapter;
    public final Context context;
    public final FeedMapCommonComponentBinding binding;
    public final LifecycleOwner lifecycleOwner;
    /**
     * The picked album items in order. A new adapter receives this list, and an existing adapter's
     * pictures are refilled from it.
     */
    public final ArrayList<Item> selectedCommentImages;
    public Function1<? super Boolean, kotlin.Unit> onCommentBoardChange;
    /**
     * Invoked with true just before the picker is started; when it is null nothing is notified.
     */
    public Function1<? super Boolean, kotlin.Unit> onPickerOpen;
    public Function0<kotlin.Unit> onDismiss;
    /**
     * Set by openCommentImagePicker to whether the comment input had focus when the picker was
     * opened.
     */
    public boolean hadFocus;
    public final LinkedHashMap uploadStates = new LinkedHashMap<>();

    public CommentImageManager(Context context, FeedMapCommonComponentBinding feedMapCommonComponentBinding, LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.binding = feedMapCommonComponentBinding;
        this.lifecycleOwner = lifecycleOwner;
        this.selectedCommentImages = new ArrayList<>();
    }

    /**
     * Returns the URL's path without its leading slash. For a URL whose path is /a/b.jpg the
     * result is a/b.jpg, and the host, query and fragment are dropped. getPath decodes escapes, so
     * %20 becomes a space. A null path, a path with no leading slash or any exception returns the
     * input unchanged. getClass throws if the manager is null.
     */
    public static final String extractCleanFileIdFromCdnUrl(CommentImageManager commentImageManager, String str) {
        commentImageManager.getClass();
        try {
            Uri parse = Uri.parse(str);
            String path = parse.getPath();
            return (path == null || !kotlin.text.StringsKt.startsWith(path, "/", false)) ? str : path.substring(1);
        } catch (Exception e) {
            AppLogger.error("FeedDetailCommentImageManager", "extractCleanFileIdFromCdnUrl: Failed to parse CDN URL: '" + str + "'", e);
            return str;
        }
    }

    /**
     * Shows the board root if it is INVISIBLE or GONE and leaves it alone otherwise, so repeated
     * calls change nothing more.
     */
    public final void ensureCommentBoardVisible() {
        AppLogger.debug("FeedDetailCommentImageManager", "ensureCommentBoardVisible: called");
        FeedMapCommonComponentBinding feedMapCommonComponentBinding = this.binding;
        View root = feedMapCommonComponentBinding.commentBoard.root;
        AppLogger.debug("FeedDetailCommentImageManager", "ensureCommentBoardVisible: current visibility = " + root.getVisibility());
        if (root.getVisibility() != View.VISIBLE) {
            AppLogger.debug("FeedDetailCommentImageManager", "ensureCommentBoardVisible: setting visibility to VISIBLE");
            root.setVisibility(View.VISIBLE);
        } else {
            AppLogger.debug("FeedDetailCommentImageManager", "ensureCommentBoardVisible: already visible");
        }
        FeedDetailCommentBoardBinding feedDetailCommentBoardBinding = feedMapCommonComponentBinding.commentBoard;
        // The keyboard is requested only when the input already has focus.
        if (feedDetailCommentBoardBinding.commentInput.hasFocus()) {
            ((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(feedDetailCommentBoardBinding.commentInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public final String getLocalImageUrl(SendCommentPicture image) {
        ArrayList<Item> arrayList = this.selectedCommentImages;
        Object obj = null;
        String imageUrl = "";
        for (Item it : arrayList) {
            if (it.width == image.getWidth() && it.height == image.getHeight()) {
                obj = it;
                break;
            }
        }
        Item localImage = (Item) obj;
        if (localImage != null) {
            try {
                if (localImage.getPath().length() > 0) {
                    imageUrl = "file://" + localImage.getPath();
                } else if (localImage.getFile().getContentUri().length() > 0) {
                    imageUrl = localImage.getFile().getContentUri();
                } else {
                    Uri usefulUri = localImage.getFile().getUsefulUri();
                    if (usefulUri != null) {
                        String uri = usefulUri.toString();
                        if (uri != null) {
                            imageUrl = uri;
                        }
                    }
                }
            } catch (Exception e) {
                AppLogger.error("FeedDetailCommentImageManager", "getLocalImageUrl: Failed to get local image URL", e);
            }
        } else {
            AppLogger.warn("FeedDetailCommentImageManager", "getLocalImageUrl: No corresponding item found for selectedImage");
        }
        return imageUrl;
    }

    public final void openCommentImagePicker() {
        ArrayList<Item> arrayList = this.selectedCommentImages;
        WindowInsetsHelper.logIntMessage("openCommentImagePicker: current selectedCommentImages size: ", arrayList.size(), "FeedDetailCommentImageManager");
        FeedMapCommonComponentBinding feedMapCommonComponentBinding = this.binding;
        FeedDetailCommentBoardBinding feedDetailCommentBoardBinding = feedMapCommonComponentBinding.commentBoard;
        // Focus is recorded and the listener told before the activity check, so both happen even
        // when the picker cannot start.
        this.hadFocus = feedDetailCommentBoardBinding.commentInput.hasFocus();
        Function1<? super Boolean, kotlin.Unit> function1 = this.onPickerOpen;
        if (function1 != null) {
            function1.invoke(Boolean.TRUE);
        }
        Bundle bundle = new Bundle();
        // The picker gets its own copy, so changes to the list it receives do not reach
        // selectedCommentImages.
        ArrayList<Item> arrayList2 = new ArrayList<>();
        arrayList2.addAll(arrayList);
        AppLogger.debug("FeedDetailCommentImageManager", "openCommentImagePicker: passing " + arrayList2.size() + " items to album");
        CaptureConfig captureConfig = new CaptureConfig(true);
        MaterialSelectPageCfg materialSelectPageCfg = new MaterialSelectPageCfg("default", null, arrayList2, 9, 0, "photo", 0, null, "comment", "album", "", bundle, null, captureConfig, null, "all", null, false, null, null, null);
        Context context = this.context;
        Intent intent = new Intent(context, (Class<?>) MaterialSelectActivity.class);
        intent.putExtra("page_config", materialSelectPageCfg);
        // The result comes back to the activity's onActivityResult under request code 1001, and
        // that code must match there.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // startActivityForResult exists only on an activity. Any other context just logs an error,
        // and no picker opens.
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).startActivityForResult(intent, 1001);
        } else {
            AppLogger.error("FeedDetailCommentImageManager", "Context is not an AppCompatActivity, cannot start album selection");
        }
    }

    /**
     * Reuses the strip's adapter when it is a FeedDetailCommentPictureAdapter: it swaps in the
     * current selection and redraws every row. Otherwise it builds an adapter, wires its three
     * callbacks and attaches it with a horizontal LinearLayoutManager. The layout manager is
     * therefore set only on that first pass.
     */
    public final void updateCommentPictureRecyclerView() {
        ArrayList<Item> arrayList = this.selectedCommentImages;
        WindowInsetsHelper.logIntMessage("updateCommentPictureRecyclerView: selectedCommentImages size: ", arrayList.size(), "FeedDetailCommentImageManager");
        FeedMapCommonComponentBinding feedMapCommonComponentBinding = this.binding;
        FeedDetailCommentBoardBinding feedDetailCommentBoardBinding = feedMapCommonComponentBinding.commentBoard;
        RecyclerView recyclerView = feedDetailCommentBoardBinding.pictureList;
        if (recyclerView.getAdapter() != null && (recyclerView.getAdapter() instanceof FeedDetailCommentPictureAdapter)) {
            AppLogger.debug("FeedDetailCommentImageManager", "updateCommentPictureRecyclerView: updating existing adapter");
            FeedDetailCommentPictureAdapter adapter = this.commentPictureAdapter;
            adapter.pictures.clear();
            adapter.pictures.addAll(arrayList);
            adapter.notifyDataSetChanged();
        } else {
            AppLogger.debug("FeedDetailCommentImageManager", "updateCommentPictureRecyclerView: creating new adapter");
            FeedDetailCommentPictureAdapter newAdapter = new FeedDetailCommentPictureAdapter(arrayList);
            this.commentPictureAdapter = newAdapter;
            // CallbackDispatcher2 kind 16: the picture at the position leaves the selection.
            newAdapter.onPictureClick = (Function1) new CallbackDispatcher2(this, 16);
            newAdapter.onAddClick = (kotlin.jvm.functions.Function0) new DispatchingFunction(this, 15);
            // ChatSwitchFunction kind 3: the chosen pictures in the preview; an empty list does nothing.
            newAdapter.onPictureViewClick = (kotlin.jvm.functions.Function2) new ChatSwitchFunction(this, 3);
            recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(this.commentPictureAdapter);
        }
        boolean isNotEmpty = !arrayList.isEmpty();
        AppLogger.debug("FeedDetailCommentImageManager", "updateCommentPictureRecyclerView: setting visibility to ".concat(isNotEmpty ? "VISIBLE" : "GONE"));
        // An empty selection hides the strip with GONE, so it takes no space.
        recyclerView.setVisibility(isNotEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Content counts as present when the input has non-whitespace text or any picture is selected.
     * Input "  " with no pictures gives the plain corners background; " a " or a single picture
     * gives the black one.
     */
    public final void updateSendButtonBackground() {
        FeedMapCommonComponentBinding feedMapCommonComponentBinding = this.binding;
        boolean hasContent = (kotlin.text.StringsKt.trim((CharSequence) feedMapCommonComponentBinding.commentBoard.commentInput.getText().toString()).toString().length() > 0) || !this.selectedCommentImages.isEmpty();
        FeedDetailCommentBoardBinding commentBoard = feedMapCommonComponentBinding.commentBoard;
        if (hasContent) {
            commentBoard.sendButton.setBackgroundResource(R.drawable.feed_detail_comment_edit_corners_black);
        } else {
            commentBoard.sendButton.setBackgroundResource(R.drawable.feed_detail_comment_btn_corners);
        }
    }
}
