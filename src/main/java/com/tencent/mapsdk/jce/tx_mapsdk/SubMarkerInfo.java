/*
 * Describes one sub-marker icon: iconName, iconWidth and iconHeight plus three flags, encoded
 * under tags 0 to 5 with iconName first. writeTo skips iconName when it is null, and readFrom
 * restores every field from the same tags. interactive, avoidAnnotation and avoidOtherMarker
 * default to true in both constructors until overwritten. equals covers all six fields, while
 * hashCode returns 0.
 */
package com.tencent.mapsdk.jce.tx_mapsdk;

import serialization.BaseTask;
import serialization.AnnounceViewState;
import serialization.StructWriter;
import serialization.SerializableStruct;
import serialization.EventType2;

public final class SubMarkerInfo extends SerializableStruct implements Cloneable {
    public boolean avoidAnnotation;
    public boolean avoidOtherMarker;
    public String iconName;
    public int iconHeight;
    public int iconWidth;
    public boolean interactive;

    /**
     * Defaults: iconName is empty, the size is 0 by 0, and all three flags are true.
     */
    public SubMarkerInfo() {
        this.iconName = "";
        this.iconWidth = 0;
        this.iconHeight = 0;
        this.interactive = true;
        this.avoidAnnotation = true;
        this.avoidOtherMarker = true;
    }

    /**
     * Sets the defaults, then overwrites every field with the matching argument, including a null
     * iconName.
     */
    public SubMarkerInfo(String iconName, int iconWidth, int iconHeight, boolean interactive, boolean avoidAnnotation, boolean avoidOtherMarker) {
        this.iconName = "";
        this.iconWidth = 0;
        this.iconHeight = 0;
        this.interactive = true;
        this.avoidAnnotation = true;
        this.avoidOtherMarker = true;
        this.iconName = iconName;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        this.interactive = interactive;
        this.avoidAnnotation = avoidAnnotation;
        this.avoidOtherMarker = avoidOtherMarker;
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
        return "tx_mapsdk.SubMarkerInfo";
    }

    public final String fullClassName() {
        return "com.tencent.mapsdk.jce.tx_mapsdk.SubMarkerInfo";
    }

    @Override
    public final void writeTo(StructWriter writer) {
        String iconName = this.iconName;
        // A null iconName leaves out tag 0; the int and boolean tags are always written.
        if (iconName != null) {
            writer.writeString(0, iconName);
        }
        writer.writeInt(this.iconWidth, 1);
        writer.writeInt(this.iconHeight, 2);
        // The boolean writes take the tag first, unlike writeInt above, which takes the value
        // first.
        writer.writeBoolean(3, this.interactive);
        writer.writeBoolean(4, this.avoidAnnotation);
        writer.writeBoolean(5, this.avoidOtherMarker);
    }

    @Override
    public final void readFrom(AnnounceViewState announceViewState) {
        // The string read takes only the tag and false, with no current value.
        this.iconName = announceViewState.readString(0, false);
        this.iconWidth = announceViewState.readInt(this.iconWidth, 1, false);
        this.iconHeight = announceViewState.readInt(this.iconHeight, 2, false);
        // The boolean reads are not passed the current value, so the true defaults set by the
        // constructors are not handed to readBoolean.
        this.interactive = announceViewState.readBoolean(3, false);
        this.avoidAnnotation = announceViewState.readBoolean(4, false);
        this.avoidOtherMarker = announceViewState.readBoolean(5, false);
    }

    @Override
    public final void display(StringBuilder sb, int level) {
        BaseTask displayer = new BaseTask(sb, level);
        // Each field is emitted with its name in tag order; displayBoolean takes the name as its
        // first argument.
        displayer.displayString(this.iconName, "iconName");
        displayer.displayInt(this.iconWidth, "iconWidth");
        displayer.displayInt(this.iconHeight, "iconHeight");
        displayer.displayBoolean("interactive", this.interactive);
        displayer.displayBoolean("avoidAnnotation", this.avoidAnnotation);
        displayer.displayBoolean("avoidOtherMarker", this.avoidOtherMarker);
    }

    @Override
    public final void displaySimple(StringBuilder sb, int level) {
        // Fields are emitted without names in tag order; the last call, for avoidOtherMarker,
        // passes false where the others pass true.
        BaseTask displayer = new BaseTask(sb, level);
        displayer.displaySimpleString(this.iconName, true);
        displayer.displaySimpleInt(this.iconWidth, true);
        displayer.displaySimpleInt(this.iconHeight, true);
        displayer.displaySimpleBoolean(this.interactive, true);
        displayer.displaySimpleBoolean(this.avoidAnnotation, true);
        displayer.displaySimpleBoolean(this.avoidOtherMarker, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof SubMarkerInfo)) {
            return false;
        }
        SubMarkerInfo subMarkerInfo = (SubMarkerInfo) obj;
        // iconName goes through equalsObjects, so two null names match; the other five fields are
        // compared with ==.
        return EventType2.equalsObjects(this.iconName, subMarkerInfo.iconName) && this.iconWidth == subMarkerInfo.iconWidth && this.iconHeight == subMarkerInfo.iconHeight && this.interactive == subMarkerInfo.interactive && this.avoidAnnotation == subMarkerInfo.avoidAnnotation && this.avoidOtherMarker == subMarkerInfo.avoidOtherMarker;
    }

    @Override
    public final int hashCode() {
        // Every call prints a stack trace and returns 0, which keeps equal objects at equal
        // hashes.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public final String getIconName() {
        return this.iconName;
    }

    public final void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public final int getIconWidth() {
        return this.iconWidth;
    }

    public final void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
    }

    public final int getIconHeight() {
        return this.iconHeight;
    }

    public final void setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
    }

    public final boolean getInteractive() {
        return this.interactive;
    }

    public final void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public final boolean getAvoidAnnotation() {
        return this.avoidAnnotation;
    }

    public final void setAvoidAnnotation(boolean avoidAnnotation) {
        this.avoidAnnotation = avoidAnnotation;
    }

    public final boolean getAvoidOtherMarker() {
        return this.avoidOtherMarker;
    }

    public final void setAvoidOtherMarker(boolean avoidOtherMarker) {
        this.avoidOtherMarker = avoidOtherMarker;
    }
}
