/*
 * Contract for fetching remote config for a user, device and bucket, reporting either a
 * ConfigState or an error code and Throwable to a listener.
 */
package config3;

import config4.ConfigState;

/**
 * Fetches remote configurations from the backend.
 */
public interface RemoteFetcher {
    void fetch(
        String userId,
        String deviceId,
        int bucket,
        FetchListener listener
    );

    interface FetchListener {
        void onResult(ConfigState state);
        void onException(int errorCode, Throwable error);
    }
}
