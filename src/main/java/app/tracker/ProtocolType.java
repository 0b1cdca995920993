/*
 * Wire protocols for tracker events, each exposing a short string alias through getAlias.
 */
package app.tracker;

public enum ProtocolType {
    PB("pb"),
    BYTES("bytes"),
    BYTES_HYBRID("bytesHybrid");

    private final String alias;
    ProtocolType(String value) {
        this.alias = value;
    }

    public final String getAlias() {
        return this.alias;
    }
}
