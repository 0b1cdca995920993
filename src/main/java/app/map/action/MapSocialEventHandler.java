/*
 * Handles three social events on the map screen, chosen by kind. Kind 0 applies an edited post to
 * the view model's POI list, either moving the post off its old POI or replacing it in place. It
 * then refreshes the markers and shows a feed toast. Kind 1 handles a tap on the campus pet or a
 * bubble. It checks verification and school, may start a pet chat request and open the chat page,
 * and records a click event. Any other kind sorts incoming barrages into the in-memory pending
 * list or a stored list for other schools.
 */
package app.map.action;

import kotlin.Unit;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;

import com.google.gson.Gson;
import com.soltarex.entitys.BulletAboutMeList;
import com.soltarex.entitys.Poi;
import com.soltarex.entitys.PoiOnMap;
import com.soltarex.entitys.PostModel;
import com.soltarex.map.ui.MapActivity;
import com.soltarex.map.ui.MapViewModel;
import com.soltarex.utils.view.TopToast;

import app.barrage.BarrageManager;
import app.chat.ui.FilterPredicate;
import app.events.BulletAboutMeEvent;
import app.feed3.FeedScreen;
import app.log.AppLogger;
import app.map.marker.MarkerManager;
import app.network.call.StateFlowFactory;
import app.poi2.PostPoiUpdate;
import app.router.event.KeyValueEvent;
import kotlin.jvm.functions.Function1;
import red.data.platform.tracker_lite.TrackLite;
import app.account.AccountUtils;
import com.therouter.router.Navigator;
import verification.VerificationRepository;
import storage.KvStore;
import tracker.Tracker;
import tracker.TrackerFactory;
import tracker.TrackEvent;
import unnamed.CallbackDispatcher2;
import unnamed.LifecycleLogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ServiceLoader;
import app.monitor.MiscUtils;

public final class MapSocialEventHandler implements Function1 {
    public final int kind;
    public final MapActivity activity;

    public MapSocialEventHandler(MapActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Holds the old POI id used to look up its PoiOnMap in the move branch.
        String previousPoiId;
        switch (this.kind) {
            case 0:
                PostPoiUpdate data = (PostPoiUpdate) obj;
                this.activity.getClass();
                String dataPostId = data.postId;
                // The post moved away from its previous POI
                if ((data.previousPoi != null && !kotlin.jvm.internal.Intrinsics.areEqual(data.previousPoi.getId(), data.poiId)) == true) {
                    // Move branch: reached only when a previous POI exists and its id differs from
                    // the new poiId. A post that stays on the same POI is updated in place in the
                    // else branch.
                    Poi poi = data.previousPoi;
                    // A null id becomes the empty string, so the lookup below then matches only a
                    // PoiOnMap whose id is also empty.
                    if (poi == null || (previousPoiId = poi.getId()) == null) {
                        previousPoiId = "";
                    }
                    Object found = null;
                    // Linear search for the first entry with the old id. If none matches, found
                    // stays null and only the new POI model is applied below.
                    for (Object next : this.activity.getViewModel().poiList) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual(((PoiOnMap) next).getId(), previousPoiId)) {
                            found = next;
                            break;
                        }
                    }
                    PoiOnMap poiOnMap = (PoiOnMap) found;
                    if (poiOnMap != null) {
                        Collection posts = poiOnMap.getPosts();
                        Function1<Object, Boolean> postFilter = post -> kotlin.jvm.internal.Intrinsics.areEqual(((PostModel) post).getPostId(), dataPostId);
                        // Every post carrying the edited post id is removed from the old POI's own
                        // list, so duplicates of that id go too.
                        posts.removeIf(new FilterPredicate(2, postFilter));
                        // An old POI left with no posts is dropped from poiList using a
                        // CallbackDispatcher2 built from it. Otherwise poiList is rebuilt with the
                        // found object at that POI's position.
                        if (poiOnMap.getPosts().isEmpty()) {
                            ArrayList<PoiOnMap> poiList = this.activity.getViewModel().poiList;
                            CallbackDispatcher2 callbackDispatcher2 = new CallbackDispatcher2(poiOnMap, 20);
                            poiList.removeIf(new FunctionPredicate(callbackDispatcher2));
                        } else {
                            ArrayList<PoiOnMap> targetList = this.activity.getViewModel().poiList;
                            ArrayList<PoiOnMap> sourceList = this.activity.getViewModel().poiList;
                            // The new list is sized from the source list, or 10 when the size is
                            // unknown. Entries with the old POI's id are swapped for the found
                            // object and all others are kept in order.
                            ArrayList replaced = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sourceList, 10));
                            for (PoiOnMap poiOnMap2 : sourceList) {
                                if (kotlin.jvm.internal.Intrinsics.areEqual(poiOnMap2.getId(), poiOnMap.getId())) {
                                    poiOnMap2 = poiOnMap;
                                }
                                replaced.add(poiOnMap2);
                            }
                            MiscUtils.replaceAll(targetList, replaced);
                        }
                    }
                    List singletonList = Collections.singletonList(data.poiModel);
                    // The new POI model goes to updatePois as a one-element list with the true
                    // flag. The guide and markers are refreshed afterwards so the map reflects
                    // both changes.
                    this.activity.getViewModel().updatePois(singletonList, true);
                    this.activity.updatePostGuide();
                    this.activity.updateMarkers();
                } else {
                    // In-place branch: looks up the POI that now holds the post by poiId; if it is
                    // absent, only the markers are refreshed.
                    Object found = null;
                    for (Object next : this.activity.getViewModel().poiList) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual(((PoiOnMap) next).getId(), data.poiId)) {
                            found = next;
                            break;
                        }
                    }
                    PoiOnMap currentPoi = (PoiOnMap) found;
                    if (currentPoi != null) {
                        List<PostModel> posts = currentPoi.getPosts();
                        Iterable<PostModel> iterable = currentPoi.getPosts();
                        ArrayList updatedPosts = new ArrayList();
                        for (PostModel postModel : iterable) {
                            if (kotlin.jvm.internal.Intrinsics.areEqual(postModel.getPostId(), dataPostId)) {
                                // The matching post is swapped for data.post. If data.post is
                                // null, that post is dropped, since nulls are not added.
                                postModel = data.post;
                            }
                            if (postModel != null) {
                                updatedPosts.add(postModel);
                            }
                        }
                        // The rebuilt list replaces the contents of the POI's posts list. Then the
                        // overlay manager's POI layer and post layer are both updated for that
                        // POI's id.
                        MiscUtils.replaceAll(posts, updatedPosts);
                        MarkerManager overlayManager = this.activity.getOverlayManager();
                        String id = currentPoi.getId();
                        overlayManager.poiLayer.update(currentPoi, id);
                        overlayManager.postLayer.update(currentPoi, id);
                    }
                    this.activity.updateMarkers();
                }
                // The toast for the post id is shown through the first FeedScreen implementation
                // ServiceLoader finds; if none is registered, nothing is shown.
                FeedScreen feedScreen = kotlin.collections.CollectionsKt.firstOrNull(ServiceLoader.load(FeedScreen.class));
                if (feedScreen != null) {
                    feedScreen.showToast(dataPostId);
                }
                return Unit.INSTANCE;
            case 1:
                MapActivity activity = this.activity;
                KeyValueEvent keyValue = (KeyValueEvent) obj;
                // Verified users may chat only when the school saved under verifiedSchool equals
                // the view model's school id. Unverified users get a verification request launched
                // in the activity's lifecycle scope and are not sent to the chat.
                if (AccountUtils.isVerified()) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(KvStore.getDefault().getString("verifiedSchool", ""), activity.getViewModel().getSchoolId())) {
                        // A non-empty value also launches a PostPetChat request with the key and
                        // value in the view model's scope; an empty value only opens the chat.
                        if (keyValue.value.length() > 0) {
                            MapViewModel viewModel = activity.getViewModel();
                            String key = keyValue.key;
                            String value = keyValue.value;
                            viewModel.getClass();
                            StateFlowFactory.launchRequest(ViewModelKt.getViewModelScope(viewModel), new PostPetChat(viewModel, key, value, null));
                        }
                        Navigator routeBuilder = new Navigator("campusx://chat");
                        String userId = keyValue.key;
                        // The event key is passed to the chat route as the userId extra.
                        routeBuilder.getExtras().putString("userId", userId);
                        routeBuilder.navigation(activity);
                    } else {
                        TopToast.show(activity, "只有本校同学才能和本咪聊天噢～", 0, 12);
                        // Returning here skips the click tracking below, so a tap from another
                        // school records no event.
                        return Unit.INSTANCE;
                    }
                } else {
                    kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> VerificationRepository.INSTANCE.requestVerify(activity, continuation));
                }
                // An empty value records point 91927 (map_pet) with only the verification flag.
                // Otherwise point 91928 (map_bubble) also carries the value as type. The flag is
                // read again here, after the branches above have run.
                if (keyValue.value.length() == 0) {
                    Tracker tracker = TrackerFactory.getTracker();
                    HashMap trackParams = new HashMap();
                    trackParams.put("verification", AccountUtils.isVerified() ? "1" : "0");
                    TrackLite.TrackAction match = TrackLite.TrackAction.CLICK;
                    synchronized (tracker) {
                        TrackEvent event = new TrackEvent();
                        event.source = TrackEvent.TrackSource.NATIVE;
                        event.pointId = 91927;
                        event.pageName = "map";
                        event.elementName = "map_pet";
                        event.action = match;
                        event.params = trackParams;
                        tracker.track(event);
                    }
                } else {
                    Tracker tracker2 = TrackerFactory.getTracker();
                    HashMap trackParams2 = new HashMap();
                    TrackLite.TrackAction match2 = TrackLite.TrackAction.CLICK;
                    trackParams2.put("verification", AccountUtils.isVerified() ? "1" : "0");
                    trackParams2.put("type", keyValue.value);
                    synchronized (tracker2) {
                        TrackEvent event2 = new TrackEvent();
                        event2.source = TrackEvent.TrackSource.NATIVE;
                        event2.pointId = 91928;
                        event2.pageName = "map";
                        event2.elementName = "map_bubble";
                        event2.action = match2;
                        event2.params = trackParams2;
                        tracker2.track(event2);
                    }
                }
                return Unit.INSTANCE;
            default:
                MapActivity activity2 = this.activity;
                BulletAboutMeEvent bulletEvent = (BulletAboutMeEvent) obj;
                // Null items are skipped, and each other item is handled on its own, so a failure
                // for one barrage is logged and the loop goes on with the rest.
                for (BulletAboutMeList barrage : bulletEvent.items) {
                    if (barrage != null) {
                        BarrageManager barrageManager = activity2.barrageManager;
                        if (barrageManager == null) {
                            barrageManager = null;
                        }
                        String currentSchoolId = activity2.getViewModel().getSchoolId();
                        barrageManager.getClass();
                        try {
                            // Barrages of the current school are queued for display, others are stored for later
                            if (kotlin.jvm.internal.Intrinsics.areEqual(barrage.getSchoolId(), currentSchoolId)) {
                                // The shared pendingBarrageList is static and is locked on itself
                                // while the barrage is added.
                                ArrayList pending = BarrageManager.pendingBarrageList;
                                synchronized (pending) {
                                    pending.add(barrage);
                                }
                            } else {
                                // For another school, the stored list is read, extended by this
                                // barrage and written back as JSON under pending_barrages,
                                // replacing the previous value.
                                Collection loadPendingBarrages = (Collection) BarrageManager.loadPendingBarrages();
                                ArrayList stored = new ArrayList();
                                stored.addAll(loadPendingBarrages);
                                stored.add(barrage);
                                KvStore.getDefault().putString2("pending_barrages", new Gson().toJson(stored));
                                AppLogger.debug("BarrageManager", "弹幕已暂存: " + barrage.getPostId());
                            }
                        } catch (Exception e) {
                            LifecycleLogUtils.logDebugMessage("保存待显示弹幕失败: ", e.getMessage(), "BarrageManager");
                        }
                    }
                }
                // Logged once after the loop, whether or not any item was added.
                AppLogger.debug("MapActivity", "observeCommonEvent: Pending barrage added, will show in next round");
                return Unit.INSTANCE;
        }
    }
}
