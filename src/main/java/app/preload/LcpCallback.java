package app.preload;

/** Told when an RN page's largest contentful paint is complete (its first screen is drawn). */
public interface LcpCallback {
    void onLcpComplete();
}
