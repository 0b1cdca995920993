/*
 * Describes a numbered span of a route: startNum, endNum, color and roadName, serialized under
 * tags 0 to 3. writeTo and readFrom must use the same tag for each field, and a null roadName is
 * left out when writing. display labels each value through BaseTask. displaySimple instead builds
 * a pipe-separated line directly on the StringBuilder.
 */
package com.tencent.mapsdk.jce.tx_mapsdk;

import serialization.BaseTask;
import serialization.AnnounceViewState;
import serialization.StructWriter;
import serialization.SerializableStruct;
import serialization.EventType2;

public final class RouteNameSection extends SerializableStruct implements Cloneable {
    public int color;
    public int endNum;
    public String roadName;
    public int startNum;

    /**
     * Defaults: the three ints are 0 and roadName is an empty string.
     */
    public RouteNameSection() {
        this.startNum = 0;
        this.endNum = 0;
        this.color = 0;
        this.roadName = "";
    }

    /**
     * The defaults are set first and then replaced by the arguments, so the fields end up with
     * exactly the passed values.
     */
    public RouteNameSection(int startNum, int endNum, int color, String roadName) {
        this.startNum = 0;
        this.endNum = 0;
        this.color = 0;
        this.roadName = "";
        this.startNum = startNum;
        this.endNum = endNum;
        this.color = color;
        this.roadName = roadName;
    }

    @Override
    public final Object clone() {
        Object obj;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException ex) {
            obj = null;
            return obj;
        }
        return obj;
    }

    @Override
    public final String className() {
        return "tx_mapsdk.RouteNameSection";
    }

    public final String fullClassName() {
        return "com.tencent.mapsdk.jce.tx_mapsdk.RouteNameSection";
    }

    @Override
    public final void writeTo(StructWriter writer) {
        writer.writeInt(this.startNum, 0);
        writer.writeInt(this.endNum, 1);
        writer.writeInt(this.color, 2);
        String roadName = this.roadName;
        // With a null roadName, tag 3 is skipped; the three int tags are always written.
        if (roadName != null) {
            writer.writeString(3, roadName);
        }
    }

    @Override
    public final void readFrom(AnnounceViewState announceViewState) {
        // The int reads pass the field's current value along with the tag, but the string read at
        // tag 3 does not.
        this.startNum = announceViewState.readInt(this.startNum, 0, false);
        this.endNum = announceViewState.readInt(this.endNum, 1, false);
        this.color = announceViewState.readInt(this.color, 2, false);
        this.roadName = announceViewState.readString(3, false);
    }

    @Override
    public final void display(StringBuilder sb, int level) {
        BaseTask displayer = new BaseTask(sb, level);
        displayer.displayInt(this.startNum, "startNum");
        displayer.displayInt(this.endNum, "endNum");
        displayer.displayInt(this.color, "color");
        displayer.displayString(this.roadName, "roadName");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int level) {
        // Produces startNum|endNum|color|roadName; for example, startNum 3, endNum 7, color 0 and
        // a null roadName give 3|7|0|null. The level argument is not used.
        sb.append(this.startNum);
        sb.append("|");
        sb.append(this.endNum);
        sb.append("|");
        sb.append(this.color);
        sb.append("|");
        String roadName = this.roadName;
        sb.append(roadName == null ? "null" : roadName);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof RouteNameSection)) {
            return false;
        }
        RouteNameSection routeNameSection = (RouteNameSection) obj;
        int baseValue = EventType2.baseValue;
        // The ints are compared with ==, and roadName goes through equalsObjects.
        return this.startNum == routeNameSection.startNum && this.endNum == routeNameSection.endNum && this.color == routeNameSection.color && EventType2.equalsObjects(this.roadName, routeNameSection.roadName);
    }

    @Override
    public final int hashCode() {
        // Prints a stack trace and returns 0 for every instance, which keeps equal objects at
        // equal hashes.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public final int getStartNum() {
        return this.startNum;
    }

    public final void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    public final int getEndNum() {
        return this.endNum;
    }

    public final void setEndNum(int endNum) {
        this.endNum = endNum;
    }

    public final int getColor() {
        return this.color;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final String getRoadName() {
        return this.roadName;
    }

    public final void setRoadName(String roadName) {
        this.roadName = roadName;
    }
}
