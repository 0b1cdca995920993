package download;

/**
 * Static state that the shrinker gathered in one class: how often the tracker failed to make an
 * event's UUID (SafeSessionIdGenerator counts and logs it).
 */
public final class UuidFailureCounter {
    public static int uuidFailures;

    private UuidFailureCounter() {
    }
}
