/*
 * Pairs a place name with a coordinate struct and serializes them under tags 0 and 1. Both fields
 * may be null: writeTo skips a null field, displaySimple prints the word null in its place, and
 * equals compares both fields through StructUtil.objectsEqual. readFrom passes the static
 * cache_latlng, which is created in the static block when the class is initialized, to readStruct
 * for tag 1.
 */
package com.tencent.mapsdk.jce.tx_mapsdk;

import codec.AnnounceViewState;
import codec.BaseStruct;
import codec.BaseTask;
import codec.StructUtil;
import codec.WriteStream;

public final class PoiInfo extends BaseStruct implements Cloneable
{
    /**
     * Null until the static block at the end of the class stores a new MapCoordinate in it.
     */
    static MapCoordinate cache_latlng;
    public String name;
    public MapCoordinate latlng;

    /**
     * The name starts out empty rather than null, and the coordinate starts out null, so writing a
     * fresh instance emits only tag 0.
     */
    public PoiInfo()
    {
        this.name = "";
        this.latlng = null;
    }

    public PoiInfo(String name, MapCoordinate latlng)
    {
        this.name = name;
        this.latlng = latlng;
    }

    @Override
    public final String className()
    {
        return "tx_mapsdk.PoiInfo";
    }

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

    @Override
    public final void display(StringBuilder builder, int level)
    {
        BaseTask displayer = new BaseTask(builder, level);
        displayer.displayString(this.name, "name");
        displayer.displayStruct(this.latlng, "latlng");
    }

    /**
     * Builds its text directly instead of using BaseTask. The name, or null, is followed by a bar,
     * and the coordinate goes inside braces. For example, name A with no coordinate gives A|{
     * followed by a tab, null and a closing brace. A present coordinate renders itself one level
     * deeper.
     */
    @Override
    public final void displaySimple(StringBuilder builder, int level)
    {
        String nullText = "null";
        String nameText;
        if (this.name == null)
            nameText = nullText;
        else
            nameText = this.name;
        builder.append(nameText + "|");
        MapCoordinate coordinate = this.latlng;
        builder.append("{");
        if (coordinate == null)
        {
            builder.append('\t');
            builder.append(nullText);
        }
        else
        {
            coordinate.displaySimple(builder, level + 1);
        }
        builder.append("}");
    }

    /**
     * Returns false for null or any other type. When the names differ it stops at once; otherwise
     * the result is the coordinate comparison.
     */
    @Override
    public final boolean equals(Object other)
    {
        boolean result = false;
        if (!(other instanceof PoiInfo))
            return result;
        PoiInfo info = (PoiInfo)other;
        if (StructUtil.objectsEqual(this.name, info.name))
        {
            result = StructUtil.objectsEqual(this.latlng, info.latlng);
        }
        else
        {
            result = false;
        }
        return result;
    }

    public final String fullClassName()
    {
        return "com.tencent.mapsdk.jce.tx_mapsdk.PoiInfo";
    }

    public final MapCoordinate getLatlng()
    {
        return this.latlng;
    }

    public final String getName()
    {
        return this.name;
    }

    /**
     * Returns 0 for every instance after printing the stack trace of an exception it throws and
     * catches itself.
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

    @Override
    public final void readFrom(AnnounceViewState input)
    {
        this.name = input.readString(0, false);
        // The result is cast to MapCoordinate; the shared cache_latlng is passed to readStruct.
        this.latlng = ((MapCoordinate)input.readStruct(cache_latlng, 1, false));
    }

    public final void setLatlng(MapCoordinate latlng)
    {
        this.latlng = latlng;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    /**
     * Writes only the fields that are present, so an instance with both fields null writes
     * nothing.
     */
    @Override
    public final void writeTo(WriteStream output)
    {
        if (this.name != null)
            output.writeString(0, this.name);
        if (this.latlng != null)
            output.writeStruct(this.latlng, 1);
    }

    static
    {
        cache_latlng = new MapCoordinate();
    }
}
