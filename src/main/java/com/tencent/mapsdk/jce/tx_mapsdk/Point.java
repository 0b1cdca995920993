/*
 * Stores a longitude and latitude pair as a two-tag struct, with longitude under tag 0 and
 * latitude under tag 1. writeTo and readFrom follow that same order. Unlike PoiInfo and
 * MarkerInfo, readFrom passes true as the flag for both of its reads. Equality compares both
 * doubles through StructUtil, and hashCode returns 0 for every instance after printing a stack
 * trace.
 */
package com.tencent.mapsdk.jce.tx_mapsdk;

import codec.AnnounceViewState;
import codec.BaseStruct;
import codec.BaseTask;
import codec.StructUtil;
import codec.WriteStream;

public final class Point extends BaseStruct implements Cloneable
{
    public double longitude;
    public double latitude;

    public Point()
    {
        this.longitude = 0.0D;
        this.latitude = 0.0D;
    }

    /**
     * Takes longitude first, matching the tag order, which is the reverse of how MarkerInfo lists
     * its latitude and longitude fields.
     */
    public Point(double longitude, double latitude)
    {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public final String className()
    {
        return "tx_mapsdk.Point";
    }

    /**
     * Returns the result of super.clone, or null if CloneNotSupportedException is thrown and
     * swallowed.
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

    @Override
    public final void display(StringBuilder builder, int level)
    {
        BaseTask displayer = new BaseTask(builder, level);
        displayer.displayDouble(this.longitude, "longitude");
        displayer.displayDouble(this.latitude, "latitude");
    }

    /**
     * Writes the longitude, a bar, then the latitude; for example, 116.5 and 39.9 produce
     * 116.5|39.9.
     */
    @Override
    public final void displaySimple(StringBuilder builder, int level)
    {
        builder.append(this.longitude + "|");
        builder.append(this.latitude);
    }

    /**
     * Latitude is compared only after the longitudes match through StructUtil.doublesEqual; a null
     * argument or any other type gives false.
     */
    @Override
    public final boolean equals(Object other)
    {
        boolean result = false;
        if (!(other instanceof Point))
            return result;
        Point point = (Point)other;
        if (StructUtil.doublesEqual(this.longitude, point.longitude))
        {
            result = StructUtil.doublesEqual(this.latitude, point.latitude);
        }
        else
        {
            result = false;
        }
        return result;
    }

    public final String fullClassName()
    {
        return "com.tencent.mapsdk.jce.tx_mapsdk.Point";
    }

    public final double getLatitude()
    {
        return this.latitude;
    }

    public final double getLongitude()
    {
        return this.longitude;
    }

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
        // Each read gets the field's current value as its first argument and true as its flag,
        // unlike the false flag used by the other structs in this package.
        this.longitude = input.readDouble(this.longitude, 0, true);
        this.latitude = input.readDouble(this.latitude, 1, true);
    }

    public final void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }

    public final void setLongitude(double longitude)
    {
        this.longitude = longitude;
    }

    /**
     * Both doubles are always written, since primitive fields cannot be absent; longitude goes
     * under tag 0 and latitude under tag 1.
     */
    @Override
    public final void writeTo(WriteStream output)
    {
        output.writeDouble(this.longitude, 0);
        output.writeDouble(this.latitude, 1);
    }
}
