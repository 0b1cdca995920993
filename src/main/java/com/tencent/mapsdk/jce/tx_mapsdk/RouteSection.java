/*
 * Describes a route span from startNum to endNum with a color and a float speed, encoded under
 * tags 0 to 3. None of the fields can be null, so writeTo writes all four each time. readFrom
 * reads them back from the same tags and passes the current values. equals uses equalsFloats for
 * speed and == for the three ints.
 */
package com.tencent.mapsdk.jce.tx_mapsdk;

import serialization.BaseTask;
import serialization.AnnounceViewState;
import serialization.StructWriter;
import serialization.SerializableStruct;
import serialization.EventType2;

public final class RouteSection extends SerializableStruct implements Cloneable {
    public int color;
    public int endNum;
    public float speed;
    public int startNum;

    /**
     * All fields start at zero: 0 for the ints and 0.0f for speed.
     */
    public RouteSection() {
        this.startNum = 0;
        this.endNum = 0;
        this.color = 0;
        this.speed = 0.0f;
    }

    /**
     * The zero defaults are assigned first and then replaced by the arguments.
     */
    public RouteSection(int startNum, int endNum, int color, float speed) {
        this.startNum = 0;
        this.endNum = 0;
        this.color = 0;
        this.speed = 0.0f;
        this.startNum = startNum;
        this.endNum = endNum;
        this.color = color;
        this.speed = speed;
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
        return "tx_mapsdk.RouteSection";
    }

    public final String fullClassName() {
        return "com.tencent.mapsdk.jce.tx_mapsdk.RouteSection";
    }

    @Override
    public final void writeTo(StructWriter writer) {
        writer.writeInt(this.startNum, 0);
        writer.writeInt(this.endNum, 1);
        writer.writeInt(this.color, 2);
        // speed is the only float field; like writeInt, writeFloat takes the value first and the
        // tag second.
        writer.writeFloat(this.speed, 3);
    }

    @Override
    public final void readFrom(AnnounceViewState announceViewState) {
        this.startNum = announceViewState.readInt(this.startNum, 0, false);
        this.endNum = announceViewState.readInt(this.endNum, 1, false);
        this.color = announceViewState.readInt(this.color, 2, false);
        // readFloat gets the current speed and tag 3, the same tag that writeTo uses.
        this.speed = announceViewState.readFloat(this.speed, 3, false);
    }

    @Override
    public final void display(StringBuilder sb, int level) {
        BaseTask displayer = new BaseTask(sb, level);
        displayer.displayInt(this.startNum, "startNum");
        displayer.displayInt(this.endNum, "endNum");
        displayer.displayInt(this.color, "color");
        displayer.displayFloat(this.speed, "speed");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int level) {
        // For startNum 0, endNum 4, color 1 and speed 2.5f, this gives 0|4|1|2.5, because
        // StringBuilder.append(float) uses Float's string form; level is unused.
        sb.append(this.startNum);
        sb.append("|");
        sb.append(this.endNum);
        sb.append("|");
        sb.append(this.color);
        sb.append("|");
        sb.append(this.speed);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof RouteSection)) {
            return false;
        }
        RouteSection routeSection = (RouteSection) obj;
        int baseValue = EventType2.baseValue;
        // speed is compared through equalsFloats instead of ==.
        return this.startNum == routeSection.startNum && this.endNum == routeSection.endNum && this.color == routeSection.color && EventType2.equalsFloats(this.speed, routeSection.speed);
    }

    @Override
    public final int hashCode() {
        // Prints a stack trace and returns 0 for every instance.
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

    public final float getSpeed() {
        return this.speed;
    }

    public final void setSpeed(float speed) {
        this.speed = speed;
    }
}
