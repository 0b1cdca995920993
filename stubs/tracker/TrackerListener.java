// Stand-in for the in-house tracking SDK's listener (a private library): the host's pause
// callback, which the app's merged helper (app.monitor.MiscUtils) implements.
package tracker;

public interface TrackerListener {
    void onPause();
}
