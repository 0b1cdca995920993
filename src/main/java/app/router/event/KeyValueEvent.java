/*
 * A BaseEvent carrying a non-null string key and a nullable value in final fields set by the
 * constructor.
 */
package app.router.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import event.BaseEvent;

public final class KeyValueEvent extends BaseEvent {
    public final String key;
    public final String value;

    public KeyValueEvent(@NonNull String key, @Nullable String value) {
        this.key = key;
        this.value = value;
    }

}
