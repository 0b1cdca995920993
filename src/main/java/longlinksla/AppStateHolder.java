package longlinksla;

/**
 * The app's life-cycle state as the long-link service last heard it: 1 foreground, 2 background
 * (0 before the first report).
 */
public final class AppStateHolder {
    public volatile int lifeCycleState;
}
