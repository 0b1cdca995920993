package app.preload;

/**
 * A page's React view as the page host is handed it when the view is created (the host casts it
 * to its view class and puts it in its root).
 */
public interface ReactViewHost {
}
