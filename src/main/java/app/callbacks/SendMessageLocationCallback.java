/*
 * Completes a location-tagged send once a location request reports back. On error it sends with
 * the last cached location. On success it stores the new point as JSON in the _account_info store,
 * then sends with it. Each callback sends the message exactly once.
 */
package app.callbacks;

import com.google.gson.Gson;
import com.soltarex.chat.conversation.ChatViewModel;
import com.soltarex.common.account.data.PointLocation;

import java.util.concurrent.CopyOnWriteArrayList;

import app.account.AccountListener;
import app.account.AccountUtils;
import app.devicestatus.DeviceStatusResponse;
import devicestatus.LocationInfo;
import app.event.CommandMessage;
import kotlin.Pair;
import app.location2.LocationService;
import storage.KvStore;

public final class SendMessageLocationCallback implements LocationService.LocationCallback {
    public final ChatViewModel model;
    public final String content;
    public final int type;
    public final String extra;
    public final CommandMessage payload;

    public SendMessageLocationCallback(ChatViewModel model, String content, int type, String extra, CommandMessage payload) {
        this.model = model;
        this.content = content;
        this.type = type;
        this.extra = extra;
        this.payload = payload;
    }

    @Override
    public final void onError(DeviceStatusResponse errCode) {
        // A failed lookup still sends the message, with whatever last location is cached, which
        // may be none.
        model.getRepository().send(content, type, extra, payload, AccountUtils.getLastLocation());
    }

    @Override
    public final void onSuccess(LocationInfo info) {
        CopyOnWriteArrayList<AccountListener.Callback> listeners = AccountUtils.listeners;
        double longtitude = info.getLongtitude();
        double latitude = info.getLatitude();
        KvStore kvStore = KvStore.forName("_account_info");
        // The point is serialized with latitude as the first constructor argument, stored under
        // _user_current_location, and only then is the message sent.
        String json = new Gson().toJson(new PointLocation(latitude, longtitude));
        kvStore.putString("_user_current_location", json);
        // The pair passed to send is longitude first and latitude second, the reverse of the
        // PointLocation argument order.
        model.getRepository().send(content, type, extra, payload, new Pair(Double.valueOf(info.getLongtitude()), Double.valueOf(info.getLatitude())));
    }
}
