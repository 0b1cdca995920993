/*
 * Lists where a resource came from; getType returns each constant's own name, so DOWN_LOAD gives
 * "DOWN_LOAD".
 */
package app.track;

public enum ResourceSource {

    BUILD_IN("BUILD_IN"),
    DOWN_LOAD("DOWN_LOAD"),
    UN_KNOW("UN_KNOW");

    private final String type;

    private ResourceSource(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }

}
