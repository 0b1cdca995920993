package com.lorvodex.longlink.callback;

import com.lorvodex.longlink.message.DownMessage;

import java.util.List;

/**
 * Takes the messages that the long link delivers to one business, a batch at a time.
 */
public interface MessageReceiver {
    void onMessage(List<DownMessage> messages);
}
