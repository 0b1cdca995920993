/*
 * Two build types, each carrying the lowercase name string that getType returns.
 */
package app.bootstrap;

public enum BuildType {
    RELEASE("release"),
    DEBUG("debug");
    
    private final String type;

    private BuildType(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
