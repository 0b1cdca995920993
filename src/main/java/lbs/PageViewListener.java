/*
 * Watches tracker records. For page-view events whose action type number is listed in the config's
 * refreshPages, it posts a WindowAppearanceTask onto the MakeUpRequester handler thread. It reads
 * the current LbsState.config on each record, so a replaced config applies from the next record.
 * onStart and onStop do nothing.
 */
package lbs;

import android.os.Handler;

import albumselect.WindowAppearanceTask;

import app.tracker.TrackerRecord;

import java.util.Set;

import trackcallback.TrackerCallback;

import trackproto.TrackProto;

public final class PageViewListener implements TrackerCallback {

    @Override
    public final void onTrack(TrackerRecord record) {
        // A null record, builder or page, or a page type number that forNumber does not know,
        // leaves pageType null; null differs from pageview and returns.
        TrackProto.TrackEvent.Builder event = record == null ? null : record.builder;
        TrackProto.PageInfo pageInfo = event == null ? null : event.getPage();
        TrackProto.PageType pageType = pageInfo == null ? null : TrackProto.PageType.forNumber(pageInfo.getPageType());
        if (pageType != TrackProto.PageType.pageview) {
            return;
        }

        TrackProto.TrackEvent.Builder builder = record.builder;
        if (builder == null) {
            return;
        }
        TrackProto.PageInfo action = builder.getPage();
        if (action == null) {
            return;
        }
        TrackProto.ActionType type = TrackProto.ActionType.forNumber(action.getActionTypeValue());
        if (type == null) {
            type = TrackProto.ActionType.UNRECOGNIZED;
        }
        if (type == null) {
            return;
        }

        // Only configured pages trigger a refresh.
        LbsRetryConfig config = LbsState.config;
        Set<Integer> pages = LbsState.config.getRefreshPages();
        if (!pages.contains(type.getNumber())) {
            return;
        }

        // Fetching the requester here creates it on the first matching record, even when the later
        // inited or enableRefresh checks return.
        MakeUpRequester requester = LbsState.requesterLazy.getValue();
        int number = type.getNumber();

        if (!LbsState.inited) {
            return;
        }

        if (!LbsState.config.isEnableRefresh()) {
            return;
        }

        ((Handler) requester.handlerLazy.getValue()).post(
            new WindowAppearanceTask(number, requester));
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
