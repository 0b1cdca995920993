package com.lorvodex.longlink.callback;

import com.lorvodex.longlink.message.RoomStatusMessage;

/**
 * Takes the room status changes that the long link reports to one business.
 */
public interface RoomStatusListener {
    void onRoomStatusChange(RoomStatusMessage message);
}
