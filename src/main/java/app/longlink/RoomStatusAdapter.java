package app.longlink;

import com.lorvodex.longlink.RoomStatusListener2;
import com.lorvodex.longlink.message.RoomStatusMessage;

public final class RoomStatusAdapter extends RoomStatusListener2.Stub {
    @Override
    public final void onRoomStatusChange(RoomStatusMessage roomStatusMessage) {
        throw null;
    }
}
