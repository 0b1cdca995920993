/*
 * BaseEvent subclass carrying one key and value string pair, both fixed at construction.
 */
package app.feed3;

import event.BaseEvent;

public final class PostActionEvent extends BaseEvent {

    public final String key;

    public final String value;

    public PostActionEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }

}
