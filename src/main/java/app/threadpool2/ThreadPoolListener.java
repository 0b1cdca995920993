package app.threadpool2;

/** Told when the debug build collects the pools' figures and when it dumps them. */
public interface ThreadPoolListener {
    void onCollect();

    void onDump();
}
