package resource;

import java.util.concurrent.ConcurrentHashMap;

import app.log.AppLogger;

/**
 * The tracked state of one pre-requested resource (a React Native page's data prefetch), kept
 * under its cache key in {@link #states}: PreRequestProvider creates it for each tracked rule, the
 * page start (feed/detail/manager/DispatchRunnable) stamps the page's name and version, the
 * response and error handlers stamp the time, the HTTP error code and completion, and the JS
 * bridge records the prefetch's outcome. State 0 is pending, 1 done, 3 failed.
 */
public final class ResourceState {
    public static final ConcurrentHashMap<String, ResourceState> states = new ConcurrentHashMap<>();

    public String key = "";
    public String url = "";
    public String pattern = "";
    public String rnName = "";
    public String rnVersion = "";
    public String bundleType = "";
    public String bundleVersion = "";
    public String sessionId = "";
    public String pageSessionId = "";
    public String errorMessage = "";
    public int state;
    public int errorCode;
    public int statusCode;
    public long timestamp;
    public long updateTime;

    /** Looks states up by their cache key. */
    public static final class Registry {
        public static ResourceState find(String key) {
            return key == null ? null : states.get(key);
        }
    }

    /** The response arrived: the state is done. */
    public void markCompleted() {
        this.state = 1;
        this.updateTime = System.currentTimeMillis();
    }

    /** Keeps the state under its url (when none is kept there yet) and logs it. */
    public void save() {
        states.putIfAbsent(this.url, this);
        AppLogger.info("ResourceState", "url=" + this.url + " state=" + this.state + " errorCode=" + this.errorCode
                + " statusCode=" + this.statusCode + " rn=" + this.rnName + "@" + this.rnVersion + " message=" + this.errorMessage);
    }
}
