/*
 * Holds the settings of one map marker as a tagged struct and moves them to and from the codec
 * streams. writeTo emits the fields under tags 0 to 22, and readFrom reads the same tags back in
 * the same order, so a field's tag number must match in both methods. The two static caches are
 * passed to readStruct and readList when tags 21 and 22 are read. display, displaySimple and
 * equals each walk every field in declaration order, so a new field has to be added to all of them
 * as well as to both stream methods.
 */
package com.tencent.mapsdk.jce.tx_mapsdk;

import codec.AnnounceViewState;
import codec.BaseStruct;
import codec.BaseTask;
import codec.StructUtil;
import codec.WriteStream;

import java.util.ArrayList;

/**
 * Declared final, so the instanceof test in equals can only match a MarkerInfo, never a subclass.
 */
public final class MarkerInfo extends BaseStruct implements Cloneable
{
    /**
     * Shared by every instance and passed to readStruct for tag 21; it is built once, when the
     * class is initialized.
     */
    static SubMarkerInfo cache_subMarkerInfo = new SubMarkerInfo();
    /**
     * Passed to readList for tag 22. It is null until the static block at the end of the class
     * stores a one-element list holding 0, and that block runs during class initialization, before
     * any instance method can use it.
     */
    static ArrayList<Integer> cache_collisions;
    /**
     * Defaults to 1 in the no-argument constructor, not 0, and is written and read as tag 0.
     */
    public int type;
    public String iconName;
    public double latitude;
    public double longitude;
    public float anchorX;
    public float anchorY;
    public float angle;
    public float alpha;
    public float scaleX;
    public float scaleY;
    public boolean avoidAnnotation;
    public boolean interactive;
    public int displayLevel;
    public int priority;
    public boolean forceLoad;
    public int minScaleLevel;
    public int maxScaleLevel;
    /**
     * Written with writeBoolean at tag 17 but read back through readInt, unlike the other boolean
     * fields.
     */
    public boolean visibility;
    public boolean avoidOtherMarker;
    public int iconWidth;
    public int iconHeight;
    /**
     * May be null, in which case writeTo leaves tag 21 out of the stream.
     */
    public SubMarkerInfo subMarkerInfo;
    /**
     * May be null, in which case writeTo leaves tag 22 out of the stream.
     */
    public ArrayList<Integer> collisions;

    /**
     * Not every default is zero: type is 1, interactive, forceLoad and visibility are true,
     * maxScaleLevel is 30, and iconName is empty rather than null. The struct and list start as
     * null, so a freshly built marker written at once omits tags 21 and 22.
     */
    public MarkerInfo()
    {
        this.type = 1;
        this.iconName = "";
        this.latitude = 0.0D;
        this.longitude = 0.0D;
        this.anchorX = 0.0F;
        this.anchorY = 0.0F;
        this.angle = 0.0F;
        this.alpha = 0.0F;
        this.scaleX = 0.0F;
        this.scaleY = 0.0F;
        this.avoidAnnotation = false;
        this.interactive = true;
        this.displayLevel = 0;
        this.priority = 0;
        this.forceLoad = true;
        this.minScaleLevel = 0;
        this.maxScaleLevel = 30;
        this.visibility = true;
        this.avoidOtherMarker = false;
        this.iconWidth = 0;
        this.iconHeight = 0;
        this.subMarkerInfo = null;
        this.collisions = null;
    }

    /**
     * Assigns each argument directly; the SubMarkerInfo and the list are stored as the caller's
     * references, so later changes the caller makes to them show up in this marker.
     */
    public MarkerInfo(int type, String iconName, double latitude, double longitude, float anchorX, float anchorY, float angle, float alpha, float scaleX, float scaleY, boolean avoidAnnotation, boolean interactive, int displayLevel, int priority, boolean forceLoad, int minScaleLevel, int maxScaleLevel, boolean visibility, boolean avoidOtherMarker, int iconWidth, int iconHeight, SubMarkerInfo subMarkerInfo, ArrayList<Integer> collisions)
    {
        this.type = type;
        this.iconName = iconName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.angle = angle;
        this.alpha = alpha;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.avoidAnnotation = avoidAnnotation;
        this.interactive = interactive;
        this.displayLevel = displayLevel;
        this.priority = priority;
        this.forceLoad = forceLoad;
        this.minScaleLevel = minScaleLevel;
        this.maxScaleLevel = maxScaleLevel;
        this.visibility = visibility;
        this.avoidOtherMarker = avoidOtherMarker;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        this.subMarkerInfo = subMarkerInfo;
        this.collisions = collisions;
    }

    /**
     * Returns the name without the com.tencent.mapsdk.jce prefix; fullClassName returns the
     * package-qualified form.
     */
    @Override
    public final String className()
    {
        return "tx_mapsdk.MarkerInfo";
    }

    /**
     * Returns whatever super.clone produces. If that throws CloneNotSupportedException the
     * exception is swallowed and null is returned, so a caller must be ready for a null result.
     */
    @Override
    public final Object clone()
    {
        Object cloned = null;
        try
        {
            Object copy = super.clone();
            cloned = copy;
        }
        catch (CloneNotSupportedException ignored)
        {
        }
        return cloned;
    }

    /**
     * Writes one labelled entry per field through a BaseTask bound to the given builder and level.
     * Most calls pass the value then the label, but displayBoolean and displayList take the label
     * first.
     */
    @Override
    public final void display(StringBuilder builder, int level)
    {
        BaseTask displayer = new BaseTask(builder, level);
        displayer.displayInt(this.type, "type");
        displayer.displayString(this.iconName, "iconName");
        displayer.displayDouble(this.latitude, "latitude");
        displayer.displayDouble(this.longitude, "longitude");
        displayer.displayFloat(this.anchorX, "anchorX");
        displayer.displayFloat(this.anchorY, "anchorY");
        displayer.displayFloat(this.angle, "angle");
        displayer.displayFloat(this.alpha, "alpha");
        displayer.displayFloat(this.scaleX, "scaleX");
        displayer.displayFloat(this.scaleY, "scaleY");
        displayer.displayBoolean("avoidAnnotation", this.avoidAnnotation);
        displayer.displayBoolean("interactive", this.interactive);
        displayer.displayInt(this.displayLevel, "displayLevel");
        displayer.displayInt(this.priority, "priority");
        displayer.displayBoolean("forceLoad", this.forceLoad);
        displayer.displayInt(this.minScaleLevel, "minScaleLevel");
        displayer.displayInt(this.maxScaleLevel, "maxScaleLevel");
        displayer.displayBoolean("visibility", this.visibility);
        displayer.displayBoolean("avoidOtherMarker", this.avoidOtherMarker);
        displayer.displayInt(this.iconWidth, "iconWidth");
        displayer.displayInt(this.iconHeight, "iconHeight");
        displayer.displayStruct(this.subMarkerInfo, "subMarkerInfo");
        displayer.displayList("collisions", this.collisions);
    }

    /**
     * Unlabelled form of display. Every field is passed true as the second argument except the
     * last one, collisions, which is passed false.
     */
    @Override
    public final void displaySimple(StringBuilder builder, int level)
    {
        BaseTask displayer = new BaseTask(builder, level);
        displayer.displaySimpleInt(this.type, true);
        displayer.displaySimpleString(this.iconName, true);
        displayer.displaySimpleDouble(this.latitude, true);
        displayer.displaySimpleDouble(this.longitude, true);
        displayer.displaySimpleFloat(this.anchorX, true);
        displayer.displaySimpleFloat(this.anchorY, true);
        displayer.displaySimpleFloat(this.angle, true);
        displayer.displaySimpleFloat(this.alpha, true);
        displayer.displaySimpleFloat(this.scaleX, true);
        displayer.displaySimpleFloat(this.scaleY, true);
        displayer.displaySimpleBoolean(this.avoidAnnotation, true);
        displayer.displaySimpleBoolean(this.interactive, true);
        displayer.displaySimpleInt(this.displayLevel, true);
        displayer.displaySimpleInt(this.priority, true);
        displayer.displaySimpleBoolean(this.forceLoad, true);
        displayer.displaySimpleInt(this.minScaleLevel, true);
        displayer.displaySimpleInt(this.maxScaleLevel, true);
        displayer.displaySimpleBoolean(this.visibility, true);
        displayer.displaySimpleBoolean(this.avoidOtherMarker, true);
        displayer.displaySimpleInt(this.iconWidth, true);
        displayer.displaySimpleInt(this.iconHeight, true);
        displayer.displaySimpleStruct(this.subMarkerInfo, true);
        displayer.displaySimpleList(this.collisions, false);
    }

    /**
     * A null argument fails the instanceof test and gives false. Floats and doubles go through
     * StructUtil's comparisons, and the string, nested struct and list go through objectsEqual.
     * The && chain stops at the first field that differs.
     */
    @Override
    public final boolean equals(Object other)
    {
        if (!(other instanceof MarkerInfo))
            return false;
        MarkerInfo info = (MarkerInfo)other;
        return this.type == info.type
                && StructUtil.objectsEqual(this.iconName, info.iconName)
                && StructUtil.doublesEqual(this.latitude, info.latitude)
                && StructUtil.doublesEqual(this.longitude, info.longitude)
                && StructUtil.floatsEqual(this.anchorX, info.anchorX)
                && StructUtil.floatsEqual(this.anchorY, info.anchorY)
                && StructUtil.floatsEqual(this.angle, info.angle)
                && StructUtil.floatsEqual(this.alpha, info.alpha)
                && StructUtil.floatsEqual(this.scaleX, info.scaleX)
                && StructUtil.floatsEqual(this.scaleY, info.scaleY)
                && this.avoidAnnotation == info.avoidAnnotation
                && this.interactive == info.interactive
                && this.displayLevel == info.displayLevel
                && this.priority == info.priority
                && this.forceLoad == info.forceLoad
                && this.minScaleLevel == info.minScaleLevel
                && this.maxScaleLevel == info.maxScaleLevel
                && this.visibility == info.visibility
                && this.avoidOtherMarker == info.avoidOtherMarker
                && this.iconWidth == info.iconWidth
                && this.iconHeight == info.iconHeight
                && StructUtil.objectsEqual(this.subMarkerInfo, info.subMarkerInfo)
                && StructUtil.objectsEqual(this.collisions, info.collisions);
    }

    /**
     * Package-qualified counterpart of className.
     */
    public final String fullClassName()
    {
        return "com.tencent.mapsdk.jce.tx_mapsdk.MarkerInfo";
    }

    public final float getAlpha()
    {
        return this.alpha;
    }

    public final float getAnchorX()
    {
        return this.anchorX;
    }

    public final float getAnchorY()
    {
        return this.anchorY;
    }

    public final float getAngle()
    {
        return this.angle;
    }

    public final boolean getAvoidAnnotation()
    {
        return this.avoidAnnotation;
    }

    public final boolean getAvoidOtherMarker()
    {
        return this.avoidOtherMarker;
    }

    /**
     * Returns the list held in the field, not a copy, so changes made to it alter this marker.
     */
    public final ArrayList<Integer> getCollisions()
    {
        return this.collisions;
    }

    public final int getDisplayLevel()
    {
        return this.displayLevel;
    }

    public final boolean getForceLoad()
    {
        return this.forceLoad;
    }

    public final int getIconHeight()
    {
        return this.iconHeight;
    }

    public final String getIconName()
    {
        return this.iconName;
    }

    public final int getIconWidth()
    {
        return this.iconWidth;
    }

    public final boolean getInteractive()
    {
        return this.interactive;
    }

    public final double getLatitude()
    {
        return this.latitude;
    }

    public final double getLongitude()
    {
        return this.longitude;
    }

    public final int getMaxScaleLevel()
    {
        return this.maxScaleLevel;
    }

    public final int getMinScaleLevel()
    {
        return this.minScaleLevel;
    }

    public final int getPriority()
    {
        return this.priority;
    }

    public final float getScaleX()
    {
        return this.scaleX;
    }

    public final float getScaleY()
    {
        return this.scaleY;
    }

    public final SubMarkerInfo getSubMarkerInfo()
    {
        return this.subMarkerInfo;
    }

    public final int getType()
    {
        return this.type;
    }

    public final boolean getVisibility()
    {
        return this.visibility;
    }

    /**
     * Each call throws and catches its own exception, prints its stack trace, and returns 0. Every
     * instance therefore has the same hash code, which keeps hashCode consistent with equals but
     * places all instances in one bucket of a hash-based collection.
     */
    @Override
    public final int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * Reads tags 0 through 22 with the flag false on each. The numeric reads and visibility (read as
     * an int) receive the field's current value as their first argument; the string, other boolean,
     * struct and list reads do not.
     */
    @Override
    public final void readFrom(AnnounceViewState input)
    {
        this.type = input.readInt(this.type, 0, false);
        this.iconName = input.readString(1, false);
        this.latitude = input.readDouble(this.latitude, 2, false);
        this.longitude = input.readDouble(this.longitude, 3, false);
        this.anchorX = input.readFloat(this.anchorX, 4, false);
        this.anchorY = input.readFloat(this.anchorY, 5, false);
        this.angle = input.readFloat(this.angle, 6, false);
        this.alpha = input.readFloat(this.alpha, 7, false);
        this.scaleX = input.readFloat(this.scaleX, 8, false);
        this.scaleY = input.readFloat(this.scaleY, 9, false);
        this.avoidAnnotation = input.readBoolean(10, false);
        this.interactive = input.readBoolean(11, false);
        this.displayLevel = input.readInt(this.displayLevel, 12, false);
        this.priority = input.readInt(this.priority, 13, false);
        this.forceLoad = input.readBoolean(14, false);
        this.minScaleLevel = input.readInt(this.minScaleLevel, 15, false);
        this.maxScaleLevel = input.readInt(this.maxScaleLevel, 16, false);
        // The stored flag is sent in as 1 or 0, and the int read back becomes the new flag: 0
        // gives false, and any other value, for example 1, gives true.
        this.visibility = input.readInt(this.visibility ? 1 : 0, 17, false) != 0;
        this.avoidOtherMarker = input.readBoolean(18, false);
        this.iconWidth = input.readInt(this.iconWidth, 19, false);
        this.iconHeight = input.readInt(this.iconHeight, 20, false);
        // readStruct's result is cast to SubMarkerInfo; the shared cache object is passed as the
        // call's first argument.
        this.subMarkerInfo = ((SubMarkerInfo)input.readStruct(cache_subMarkerInfo, 21, false));
        // readList returns a raw ArrayList, which is then assigned to the typed collisions field
        // with no check of its elements.
        ArrayList readCollisions = (ArrayList)input.readList(22, false, cache_collisions);
        this.collisions = readCollisions;
    }

    public final void setAlpha(float alpha)
    {
        this.alpha = alpha;
    }

    public final void setAnchorX(float anchorX)
    {
        this.anchorX = anchorX;
    }

    public final void setAnchorY(float anchorY)
    {
        this.anchorY = anchorY;
    }

    public final void setAngle(float angle)
    {
        this.angle = angle;
    }

    public final void setAvoidAnnotation(boolean avoidAnnotation)
    {
        this.avoidAnnotation = avoidAnnotation;
    }

    public final void setAvoidOtherMarker(boolean avoidOtherMarker)
    {
        this.avoidOtherMarker = avoidOtherMarker;
    }

    /**
     * Stores the caller's list itself, so later edits to that list change what writeTo sends under
     * tag 22.
     */
    public final void setCollisions(ArrayList<Integer> collisions)
    {
        this.collisions = collisions;
    }

    public final void setDisplayLevel(int displayLevel)
    {
        this.displayLevel = displayLevel;
    }

    public final void setForceLoad(boolean forceLoad)
    {
        this.forceLoad = forceLoad;
    }

    public final void setIconHeight(int iconHeight)
    {
        this.iconHeight = iconHeight;
    }

    public final void setIconName(String iconName)
    {
        this.iconName = iconName;
    }

    public final void setIconWidth(int iconWidth)
    {
        this.iconWidth = iconWidth;
    }

    public final void setInteractive(boolean interactive)
    {
        this.interactive = interactive;
    }

    public final void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }

    public final void setLongitude(double longitude)
    {
        this.longitude = longitude;
    }

    public final void setMaxScaleLevel(int maxScaleLevel)
    {
        this.maxScaleLevel = maxScaleLevel;
    }

    public final void setMinScaleLevel(int minScaleLevel)
    {
        this.minScaleLevel = minScaleLevel;
    }

    public final void setPriority(int priority)
    {
        this.priority = priority;
    }

    public final void setScaleX(float scaleX)
    {
        this.scaleX = scaleX;
    }

    public final void setScaleY(float scaleY)
    {
        this.scaleY = scaleY;
    }

    public final void setSubMarkerInfo(SubMarkerInfo subMarkerInfo)
    {
        // Stores the reference without copying; passing null makes writeTo skip tag 21.
        this.subMarkerInfo = subMarkerInfo;
    }

    public final void setType(int type)
    {
        this.type = type;
    }

    public final void setVisibility(boolean visibility)
    {
        this.visibility = visibility;
    }

    /**
     * Primitive fields are always written, so tags 0 to 20 always appear in the output. Argument
     * order differs between calls: writeInt, writeDouble and writeFloat take the value then the
     * tag, while writeString, writeBoolean and writeList take the tag first.
     */
    @Override
    public final void writeTo(WriteStream output)
    {
        output.writeInt(this.type, 0);
        // A null name is left out, so tag 1 is absent from the stream.
        if (this.iconName != null)
            output.writeString(1, this.iconName);
        output.writeDouble(this.latitude, 2);
        output.writeDouble(this.longitude, 3);
        output.writeFloat(this.anchorX, 4);
        output.writeFloat(this.anchorY, 5);
        output.writeFloat(this.angle, 6);
        output.writeFloat(this.alpha, 7);
        output.writeFloat(this.scaleX, 8);
        output.writeFloat(this.scaleY, 9);
        output.writeBoolean(10, this.avoidAnnotation);
        output.writeBoolean(11, this.interactive);
        output.writeInt(this.displayLevel, 12);
        output.writeInt(this.priority, 13);
        output.writeBoolean(14, this.forceLoad);
        output.writeInt(this.minScaleLevel, 15);
        output.writeInt(this.maxScaleLevel, 16);
        // Written as a boolean, while readFrom reads tag 17 with readInt and treats any nonzero
        // value as true.
        output.writeBoolean(17, this.visibility);
        output.writeBoolean(18, this.avoidOtherMarker);
        output.writeInt(this.iconWidth, 19);
        output.writeInt(this.iconHeight, 20);
        // The struct under tag 21 is written only when it is present.
        if (this.subMarkerInfo != null)
            output.writeStruct(this.subMarkerInfo, 21);
        // The list under tag 22 is written only when it is present.
        if (this.collisions != null)
            output.writeList(22, this.collisions);
    }

    /**
     * Fills cache_collisions with one Integer, 0. This block comes after the field declarations,
     * so it runs after cache_subMarkerInfo has been created.
     */
    static
    {
        cache_collisions = new ArrayList<Integer>();
        Integer zero = Integer.valueOf(0);
        cache_collisions.add(zero);
    }
}
