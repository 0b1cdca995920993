// Stand-in for the in-house tracking SDK's network class (a private library), as the app's session
// info answers it.
package tracker;

public enum NetworkType {
    MOBILE
}
