/*
 * Immutable BaseEvent that carries a non-null payload and priority, with a code that is always
 * null. Equality accepts any BaseEvent whose getters match, and hashCode mixes the same three
 * fields.
 */
package event;

public final class Event2<T> extends BaseEvent<T> {
    public final Integer code = null;
    public final T payload;
    public final Priority2 priority;

    /**
     * Payload is checked first, so passing both as null reports Null payload.
     */
    public Event2(T payload, Priority2 priority) {
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = payload;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = priority;
    }

    @Override
    public final Integer getCode() {
        return code;
    }

    @Override
    public final T getPayload() {
        return payload;
    }

    @Override
    public final Priority2 getPriority() {
        return priority;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any BaseEvent is compared through its getters, not only Event2 instances.
        if (o instanceof BaseEvent) {
            BaseEvent other = (BaseEvent) o;
            Integer num = this.code;
            // Codes are compared null-safely; since this code is always null, another event
            // matches only if its getCode also returns null.
            if (!(num == null ? other.getCode() == null : num.equals(other.getCode())) || !this.payload.equals(other.getPayload())) {
                return false;
            }
            if (this.priority.equals(other.getPriority())) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Integer num = this.code;
        // A null code contributes 0, and the int products may overflow and wrap, which still gives
        // equal results for equal fields.
        return ((((num == null ? 0 : num.hashCode()) ^ 1000003) * 1000003) ^ this.payload.hashCode()) * 1000003 ^ this.priority.hashCode();
    }

    @Override
    public final String toString() {
        return "Event{code=" + this.code + ", payload=" + this.payload + ", priority=" + this.priority + "}";
    }
}
