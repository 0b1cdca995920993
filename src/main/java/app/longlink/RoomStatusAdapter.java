/*
 * Binder stub through which the long-link service delivers room status change messages.
 */
package app.longlink;

import com.lorvodex.longlink.IRoomStatusListener;
import com.lorvodex.longlink.message.RoomStatusMessage;

public final class RoomStatusAdapter extends IRoomStatusListener.Stub {
    @Override
    public final void onRoomStatusChange(RoomStatusMessage roomStatusMessage) {
        throw null;
    }
}
