// Stand-in for the in-house tracking SDK's app mode (a private library): whether the app runs in
// the foreground, as the app's session info answers it.
package tracker;

public enum AppMode {
    FOREGROUND
}
