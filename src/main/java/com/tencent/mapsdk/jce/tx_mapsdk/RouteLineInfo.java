/*
 * Holds the drawing settings for one route line as a tagged struct. writeTo emits each field under
 * a fixed numeric tag from 0 to 11, and readFrom restores the fields from the same tags. display
 * and displaySimple render the fields as text in that same tag order. A field's tag must be
 * identical in writeTo and readFrom, or a written struct reads back into the wrong fields.
 * imageName and the two Integer lists may be null, and writeTo then leaves their tags out.
 */
package com.tencent.mapsdk.jce.tx_mapsdk;

import serialization.BaseTask;
import serialization.AnnounceViewState;
import serialization.StructWriter;
import serialization.SerializableStruct;
import serialization.EventType2;

import java.util.ArrayList;

public final class RouteLineInfo extends SerializableStruct implements Cloneable {
    // Template lists that tell the reader the element type of the list fields
    static ArrayList<Integer> cache_changelist = new ArrayList<>();
    /**
     * Unlike cache_changelist, this list is created in the static initializer rather than at its
     * declaration; after class loading both template lists hold exactly one Integer.
     */
    static ArrayList<Integer> cache_collisions;
    public boolean forceLoad;
    /**
     * Read and written under tag 7; null is allowed, and then writeTo omits that tag entirely.
     */
    public ArrayList<Integer> changelist;
    /**
     * Read and written under tag 11, the last tag; null is allowed and is then not written.
     */
    public ArrayList<Integer> collisions;
    public String imageName;
    public float lineWidth;
    public boolean isARGBColor;
    public boolean isGradient;
    public boolean isSingleColor;
    public int routeDrawType;
    public int routeID;
    public boolean turnArrow;
    public int type;

    /**
     * Defaults: routeID, type, routeDrawType and lineWidth are 0 and imageName is empty. turnArrow
     * and forceLoad are true, the three colour flags are false, and both lists are null.
     */
    public RouteLineInfo() {
        this.routeID = 0;
        this.type = 0;
        this.imageName = "";
        this.lineWidth = 0.0f;
        this.routeDrawType = 0;
        this.turnArrow = true;
        this.forceLoad = true;
        this.changelist = null;
        this.isARGBColor = false;
        this.isSingleColor = false;
        this.isGradient = false;
        this.collisions = null;
    }

    /**
     * Starts from the same defaults as the no-argument constructor, then overwrites every field
     * with the matching argument. The end result is exactly the passed values; imageName and the
     * lists are stored as given, null included.
     */
    public RouteLineInfo(int routeID, int type, String imageName, float lineWidth, int routeDrawType, boolean turnArrow, boolean forceLoad, ArrayList<Integer> changelist, boolean isARGBColor, boolean isSingleColor, boolean isGradient, ArrayList<Integer> collisions) {
        this.routeID = 0;
        this.type = 0;
        this.imageName = "";
        this.lineWidth = 0.0f;
        this.routeDrawType = 0;
        this.turnArrow = true;
        this.forceLoad = true;
        this.changelist = null;
        this.isARGBColor = false;
        this.isSingleColor = false;
        this.isGradient = false;
        this.collisions = null;
        this.routeID = routeID;
        this.type = type;
        this.imageName = imageName;
        this.lineWidth = lineWidth;
        this.routeDrawType = routeDrawType;
        this.turnArrow = turnArrow;
        this.forceLoad = forceLoad;
        this.changelist = changelist;
        this.isARGBColor = isARGBColor;
        this.isSingleColor = isSingleColor;
        this.isGradient = isGradient;
        this.collisions = collisions;
    }

    static {
        // Runs once when the class loads; one 0 element is enough for each template list to carry
        // an Integer element.
        cache_changelist.add(0);
        cache_collisions = new ArrayList<>();
        cache_collisions.add(0);
    }

    @Override
    public final Object clone() {
        Object obj;
        try {
            // Delegates to the superclass clone, which the Cloneable interface permits; if it
            // still throws CloneNotSupportedException, the caller gets null instead of an
            // exception.
            obj = super.clone();
        } catch (CloneNotSupportedException ex) {
            obj = null;
            return obj;
        }
        return obj;
    }

    @Override
    public final String className() {
        // Short name without the com.tencent.mapsdk.jce prefix; fullClassName returns the fully
        // qualified form.
        return "tx_mapsdk.RouteLineInfo";
    }

    public final String fullClassName() {
        return "com.tencent.mapsdk.jce.tx_mapsdk.RouteLineInfo";
    }

    @Override
    public final void writeTo(StructWriter writer) {
        // The argument order differs by writer method. writeInt and writeFloat take the value and
        // then the tag; writeString, writeBoolean and writeCollection take the tag first. Keep
        // this in mind when adding a field.
        writer.writeInt(this.routeID, 0);
        writer.writeInt(this.type, 1);
        String imageName = this.imageName;
        // A null imageName is skipped, so tag 2 is absent from the output rather than written as
        // an empty string.
        if (imageName != null) {
            writer.writeString(2, imageName);
        }
        writer.writeFloat(this.lineWidth, 3);
        writer.writeInt(this.routeDrawType, 4);
        writer.writeBoolean(5, this.turnArrow);
        writer.writeBoolean(6, this.forceLoad);
        ArrayList<Integer> changelist = this.changelist;
        // A null changelist is not written, so tag 7 does not appear; collisions below follows the
        // same rule for tag 11.
        if (changelist != null) {
            writer.writeCollection(7, changelist);
        }
        writer.writeBoolean(8, this.isARGBColor);
        writer.writeBoolean(9, this.isSingleColor);
        writer.writeBoolean(10, this.isGradient);
        ArrayList<Integer> collisions = this.collisions;
        if (collisions != null) {
            writer.writeCollection(11, collisions);
        }
    }

    @Override
    public final void readFrom(AnnounceViewState announceViewState) {
        // Each read uses the tag its field was written under. The int and float reads also pass
        // the field's current value, and every read passes false as its last argument.
        this.routeID = announceViewState.readInt(this.routeID, 0, false);
        this.type = announceViewState.readInt(this.type, 1, false);
        // Unlike the int and float reads, readString, readBoolean and readValue are not handed the
        // current field value.
        this.imageName = announceViewState.readString(2, false);
        this.lineWidth = announceViewState.readFloat(this.lineWidth, 3, false);
        this.routeDrawType = announceViewState.readInt(this.routeDrawType, 4, false);
        this.turnArrow = announceViewState.readBoolean(5, false);
        this.forceLoad = announceViewState.readBoolean(6, false);
        // The template list is what gives readValue the element type for tag 7; the returned
        // object is cast to a raw ArrayList.
        this.changelist = (ArrayList) announceViewState.readValue(7, false, cache_changelist);
        this.isARGBColor = announceViewState.readBoolean(8, false);
        this.isSingleColor = announceViewState.readBoolean(9, false);
        this.isGradient = announceViewState.readBoolean(10, false);
        this.collisions = (ArrayList) announceViewState.readValue(11, false, cache_collisions);
    }

    @Override
    public final void display(StringBuilder sb, int level) {
        // Fields are emitted with their names in tag order. The boolean and collection calls take
        // the name first, while the int, float and string calls take it second.
        BaseTask displayer = new BaseTask(sb, level);
        displayer.displayInt(this.routeID, "routeID");
        displayer.displayInt(this.type, "type");
        displayer.displayString(this.imageName, "imageName");
        displayer.displayFloat(this.lineWidth, "lineWidth");
        displayer.displayInt(this.routeDrawType, "routeDrawType");
        displayer.displayBoolean("turnArrow", this.turnArrow);
        displayer.displayBoolean("forceLoad", this.forceLoad);
        displayer.displayCollection("changelist", this.changelist);
        displayer.displayBoolean("isARGBColor", this.isARGBColor);
        displayer.displayBoolean("isSingleColor", this.isSingleColor);
        displayer.displayBoolean("isGradient", this.isGradient);
        displayer.displayCollection("collisions", this.collisions);
    }

    @Override
    public final void displaySimple(StringBuilder sb, int level) {
        // Fields are emitted without names in tag order; every call passes true except the final
        // one for collisions, which passes false.
        BaseTask displayer = new BaseTask(sb, level);
        displayer.displaySimpleInt(this.routeID, true);
        displayer.displaySimpleInt(this.type, true);
        displayer.displaySimpleString(this.imageName, true);
        displayer.displaySimpleFloat(this.lineWidth, true);
        displayer.displaySimpleInt(this.routeDrawType, true);
        displayer.displaySimpleBoolean(this.turnArrow, true);
        displayer.displaySimpleBoolean(this.forceLoad, true);
        displayer.displaySimpleCollection(this.changelist, true);
        displayer.displaySimpleBoolean(this.isARGBColor, true);
        displayer.displaySimpleBoolean(this.isSingleColor, true);
        displayer.displaySimpleBoolean(this.isGradient, true);
        displayer.displaySimpleCollection(this.collisions, false);
    }

    @Override
    public final boolean equals(Object obj) {
        // A null argument fails the instanceof test, so equals(null) returns false.
        if (!(obj instanceof RouteLineInfo)) {
            return false;
        }
        RouteLineInfo routeLineInfo = (RouteLineInfo) obj;
        int baseValue = EventType2.baseValue;
        // All twelve fields must match. lineWidth goes through equalsFloats, imageName and the
        // lists go through equalsObjects, and the ints and booleans are compared with ==.
        return this.routeID == routeLineInfo.routeID && this.type == routeLineInfo.type && EventType2.equalsObjects(this.imageName, routeLineInfo.imageName) && EventType2.equalsFloats(this.lineWidth, routeLineInfo.lineWidth) && this.routeDrawType == routeLineInfo.routeDrawType && this.turnArrow == routeLineInfo.turnArrow && this.forceLoad == routeLineInfo.forceLoad && EventType2.equalsObjects(this.changelist, routeLineInfo.changelist) && this.isARGBColor == routeLineInfo.isARGBColor && this.isSingleColor == routeLineInfo.isSingleColor && this.isGradient == routeLineInfo.isGradient && EventType2.equalsObjects(this.collisions, routeLineInfo.collisions);
    }

    @Override
    public final int hashCode() {
        // Every call prints a stack trace and returns 0, so all instances share one hash code.
        // This stays consistent with equals, because equal objects get equal hashes.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public final int getRouteID() {
        return this.routeID;
    }

    public final void setRouteID(int routeID) {
        this.routeID = routeID;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getImageName() {
        return this.imageName;
    }

    public final void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public final float getLineWidth() {
        return this.lineWidth;
    }

    public final void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public final int getRouteDrawType() {
        return this.routeDrawType;
    }

    public final void setRouteDrawType(int routeDrawType) {
        this.routeDrawType = routeDrawType;
    }

    public final boolean getTurnArrow() {
        return this.turnArrow;
    }

    public final void setTurnArrow(boolean turnArrow) {
        this.turnArrow = turnArrow;
    }

    public final boolean getForceLoad() {
        return this.forceLoad;
    }

    public final void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it also change this
     * struct.
     */
    public final ArrayList<Integer> getChangelist() {
        return this.changelist;
    }

    public final void setChangelist(ArrayList<Integer> changelist) {
        this.changelist = changelist;
    }

    public final boolean getIsARGBColor() {
        return this.isARGBColor;
    }

    public final void setIsARGBColor(boolean isARGBColor) {
        this.isARGBColor = isARGBColor;
    }

    public final boolean getIsSingleColor() {
        return this.isSingleColor;
    }

    public final void setIsSingleColor(boolean isSingleColor) {
        this.isSingleColor = isSingleColor;
    }

    public final boolean getIsGradient() {
        return this.isGradient;
    }

    public final void setIsGradient(boolean isGradient) {
        this.isGradient = isGradient;
    }

    /**
     * Returns the stored list reference, which may be null when tag 11 was absent or never set.
     */
    public final ArrayList<Integer> getCollisions() {
        return this.collisions;
    }

    public final void setCollisions(ArrayList<Integer> collisions) {
        this.collisions = collisions;
    }
}
