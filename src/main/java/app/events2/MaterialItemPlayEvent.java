/*
 * Value object for a play request at a list position. Unlike its sibling events, it does not
 * extend BaseEvent. Equality, hash and text all come from the position alone, so two events for
 * position 3 are equal and hash alike.
 */
package app.events2;

public final class MaterialItemPlayEvent {
    public final int position;

    public MaterialItemPlayEvent(int position) {
        this.position = position;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MaterialItemPlayEvent)) {
            return false;
        }
        return this.position == ((MaterialItemPlayEvent) obj).position;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.position);
    }

    @Override
    public final String toString() {
        return "MaterialItemPlayEvent(position=" + this.position + ")";
    }
}
