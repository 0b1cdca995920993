/*
 * Holds the style of a route name label as four ints: color, bgcolor, fontSize and rank, encoded
 * under tags 0 to 3. Every field is a primitive, so writeTo writes all four tags on every call and
 * equals compares them with ==. readFrom reads each tag back and passes the field's current value.
 * display labels each value, while displaySimple joins the values with pipes.
 */
package com.tencent.mapsdk.jce.tx_mapsdk;

import serialization.BaseTask;
import serialization.AnnounceViewState;
import serialization.StructWriter;
import serialization.SerializableStruct;
import serialization.EventType2;

public final class RouteNameStyle extends SerializableStruct implements Cloneable {
    public int bgcolor;
    public int color;
    public int fontSize;
    public int rank;

    /**
     * All four fields default to 0.
     */
    public RouteNameStyle() {
        this.color = 0;
        this.bgcolor = 0;
        this.fontSize = 0;
        this.rank = 0;
    }

    /**
     * The constructor argument order matches the tag order (color, bgcolor, fontSize, rank) rather
     * than the field declaration order.
     */
    public RouteNameStyle(int color, int bgcolor, int fontSize, int rank) {
        this.color = 0;
        this.bgcolor = 0;
        this.fontSize = 0;
        this.rank = 0;
        this.color = color;
        this.bgcolor = bgcolor;
        this.fontSize = fontSize;
        this.rank = rank;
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
        return "tx_mapsdk.RouteNameStyle";
    }

    public final String fullClassName() {
        return "com.tencent.mapsdk.jce.tx_mapsdk.RouteNameStyle";
    }

    @Override
    public final void writeTo(StructWriter writer) {
        // color takes tag 0 and bgcolor takes tag 1, the reverse of how the fields are declared;
        // readFrom must keep the same pairing.
        writer.writeInt(this.color, 0);
        writer.writeInt(this.bgcolor, 1);
        writer.writeInt(this.fontSize, 2);
        writer.writeInt(this.rank, 3);
    }

    @Override
    public final void readFrom(AnnounceViewState announceViewState) {
        // The tags mirror writeTo; each read gets the current field value and false.
        this.color = announceViewState.readInt(this.color, 0, false);
        this.bgcolor = announceViewState.readInt(this.bgcolor, 1, false);
        this.fontSize = announceViewState.readInt(this.fontSize, 2, false);
        this.rank = announceViewState.readInt(this.rank, 3, false);
    }

    @Override
    public final void display(StringBuilder sb, int level) {
        BaseTask displayer = new BaseTask(sb, level);
        displayer.displayInt(this.color, "color");
        displayer.displayInt(this.bgcolor, "bgcolor");
        displayer.displayInt(this.fontSize, "fontSize");
        displayer.displayInt(this.rank, "rank");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int level) {
        // For color 5, bgcolor 0, fontSize 12 and rank 2, this appends 5|0|12|2; level is ignored.
        sb.append(this.color);
        sb.append("|");
        sb.append(this.bgcolor);
        sb.append("|");
        sb.append(this.fontSize);
        sb.append("|");
        sb.append(this.rank);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof RouteNameStyle)) {
            return false;
        }
        RouteNameStyle routeNameStyle = (RouteNameStyle) obj;
        int baseValue = EventType2.baseValue;
        // Two styles are equal only when all four ints match.
        return this.color == routeNameStyle.color && this.bgcolor == routeNameStyle.bgcolor && this.fontSize == routeNameStyle.fontSize && this.rank == routeNameStyle.rank;
    }

    @Override
    public final int hashCode() {
        // Always prints a stack trace and returns 0, the same hash for every instance.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public final int getColor() {
        return this.color;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final int getBgcolor() {
        return this.bgcolor;
    }

    public final void setBgcolor(int bgcolor) {
        this.bgcolor = bgcolor;
    }

    public final int getFontSize() {
        return this.fontSize;
    }

    public final void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public final int getRank() {
        return this.rank;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }
}
