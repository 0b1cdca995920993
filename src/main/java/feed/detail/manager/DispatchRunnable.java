/*
 * Runs one of four deferred tasks chosen by id, with receiver, argument and extra holding that
 * task's inputs as untyped references that each branch casts back. Id 0 calls a callback and then
 * plays an emoji animation. Id 1 navigates to the post route with a saved draft or, if there is
 * none, shows an entrance dialog with a place preselected. Id 2 records React Native name and
 * version on a resource state and runs a pre-request while holding the response's lock. Any other
 * id starts a React application in a view.
 */
package feed.detail.manager;

import android.content.Context;
import android.os.Bundle;

import app.log.AppLogger;
import app.log.BusinessType;
import app.prerequest.PreRequests;
import app.prerequest.WebResponse;

import com.facebook.react.ReactInstanceManager;
import com.soltarex.common.config.EmojiModel;
import com.soltarex.entitys.Poi;
import com.soltarex.post.entrance.CampusPostEntranceDialog;
import com.lorvodex.xhsreactnative.view.ReactViewNew;

import kotlin.jvm.functions.Function0;

import com.therouter.router.Navigator;

import post.entrance.PostServiceImpl;

import prerequest.PreRequestManager;
import prerequest.PreRequestProvider;

import resource.ResourceState;


import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DispatchRunnable implements Runnable {
    /**
     * Any value other than 0, 1 or 2 falls to the default branch, so an unknown id starts a React
     * application rather than doing nothing.
     */
    public final int id;
    public final Object receiver;
    public final Object argument;
    public final Object extra;

    /**
     * The references are stored without checks. A value of the wrong type for the chosen id fails
     * with a ClassCastException only when run reaches its cast.
     */
    public DispatchRunnable(int id, Object receiver, Object argument, Object extra) {
        this.id = id;
        this.receiver = receiver;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Used in case 1 as a flag: 1 means a non-empty saved draft exists.
        int hasDraft = 1;
        // The id selects which of the deferred tasks below runs
        switch (this.id) {
            case 0: {
                Function0 function0 = (Function0) this.receiver;
                FeedDetailStatementHandler handler = (FeedDetailStatementHandler) this.argument;
                EmojiModel emojiModel = (EmojiModel) this.extra;
                // The callback is invoked before the animation is played, so its effects are in
                // place when the handler reads the emoji name.
                function0.invoke();
                handler.playEmojiAnimation(emojiModel.getName());
                return;
            }
            case 1: {
                // The receiver is not read in this task; only the context and the place are used.
                Context context = (Context) this.argument;
                Poi poi = (Poi) this.extra;
                String draftContent = PostServiceImpl.getDraftContent("");
                // Only the draft length decides the path. A 3-character draft keeps the flag at 1
                // and navigates, while a 0-length draft sets it to 0 and opens the dialog.
                if (draftContent.length() <= 0) {
                    hasDraft = 0;
                }
                if (hasDraft != 0) {
                    Navigator routeBuilder = new Navigator("campusx://post/");
                    routeBuilder.getExtras().putString("draft_cache", draftContent);
                    // Returning here keeps the dialog from also opening, so exactly one of the two
                    // screens appears.
                    routeBuilder.navigation();
                    return;
                }
                CampusPostEntranceDialog entranceDialog = new CampusPostEntranceDialog(context);
                entranceDialog.selectedPoi = poi;
                entranceDialog.show();
                return;
            }
            case 2: {
                String rnName = (String) this.receiver;
                String version = (String) this.argument;
                Map.Entry entry = (Map.Entry) this.extra;
                List<PreRequests> globalRules = PreRequestProvider.globalRules;
                HashMap<String, String> attributes = new HashMap<>();
                // Attributes only carry keys whose values are non-null, so a null name produces no
                // "rn-name" entry rather than a null value.
                if (rnName != null) {
                    attributes.put("rn-name", rnName);
                }
                if (version != null) {
                    attributes.put("rn-version", version);
                }
                ConcurrentHashMap<String, ResourceState> states = ResourceState.states;
                // The state is looked up by the entry key. When none exists, the three updates are
                // skipped but the pre-request below still runs. A null name or version is stored
                // as an empty string.
                ResourceState s = ResourceState.Registry.find((String) entry.getKey());
                if (s != null) {
                    s.rnName = rnName == null ? "" : rnName;
                }
                if (s != null) {
                    s.rnVersion = version == null ? "" : version;
                }
                if (s != null) {
                    s.updateTime = System.currentTimeMillis();
                }
                ConcurrentHashMap<String, WebResponse> activeRequests = PreRequestManager.activeRequests;
                WebResponse response = new WebResponse();
                ((ConcurrentHashMap) PreRequestManager.activeRequests).put(entry.getKey(), response);
                Object lock = response.getLock();
                // The lock is held for the whole pre-request. The download flag is false while the
                // request runs, then set true. notifyAll wakes every thread waiting on this lock,
                // and those threads can only resume once this block releases it.
                synchronized (lock) {
                    response.setDownload(false);
                    PreRequestManager.preRequest((String) entry.getKey(), (Map) entry.getValue(), response, attributes);
                    response.setDownload(true);
                    response.getLock().notifyAll();
                }
                return;
            }
            default: {
                ReactViewNew reactView = (ReactViewNew) this.receiver;
                ReactInstanceManager reactInstanceManager = (ReactInstanceManager) this.argument;
                Bundle launchOptions = (Bundle) this.extra;
                // Reached for every id other than 0, 1 and 2. The log line is written before the
                // view starts its application with the given instance manager and launch options.
                AppLogger.info(BusinessType.RN_LOG, "RNStartLink_ReactView", "bundlePath=" + reactView.bundlePath + " runApplication addRectInitializedListener");
                reactView.startReactApplication(reactInstanceManager, launchOptions);
                return;
            }
        }
    }
}
