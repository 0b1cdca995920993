/*
 * Two kinds, each carrying a fixed integer id read through getId.
 */
package app.typography;

public enum ValueKind {
    System(0),
    Number(1);
    
    private final int id;

    private ValueKind(int i) {
        this.id = i;
    }

    public final int getId() {
        return this.id;
    }
}
