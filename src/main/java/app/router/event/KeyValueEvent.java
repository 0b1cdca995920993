package app.router.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import event.BaseEvent2;

/**
 * Immutable pair; key is required while value may be null.
 */
public final class KeyValueEvent extends BaseEvent2 {
    public final String key;
    public final String value;

    public KeyValueEvent(@NonNull String key, @Nullable String value) {
        this.key = key;
        this.value = value;
    }

}
