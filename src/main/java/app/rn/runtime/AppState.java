package app.rn.runtime;

import android.app.Application;

/**
 * The RN runtime's view of the app, set by rn.router.ReactNativeSpiImpl's start-up: the
 * application and how the process was cold-started (the start bundle's cold_start_mode).
 */
public final class AppState {
    public static volatile Application application;

    public static volatile int coldStartMode;

    private AppState() {
    }
}
