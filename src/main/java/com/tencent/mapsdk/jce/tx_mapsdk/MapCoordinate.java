package com.tencent.mapsdk.jce.tx_mapsdk;

import jce.BaseTask;
import jce.AnnounceViewState;
import jce.StructWriter;
import jce.Struct;
import jce.EventType2;

public final class MapCoordinate
    extends Struct
    implements Cloneable
{
  public double x = 0.0D;
  public double y = 0.0D;
  public double z = 0.0D;
  public double w = 0.0D;
  
  public MapCoordinate() {}
  
  /**
   * Arguments go to x, y, z and w in that order, the same order as field numbers 0 to 3.
   */
  public MapCoordinate(double x, double y, double z, double w)
  {
    this.x = x;
    this.y = y;
    this.z = z;
    this.w = w;
  }
  
  @Override
  public final String className()
  {
    return "tx_mapsdk.MapCoordinate";
  }
  
  @Override
  public final Object clone()
  {
    Object copy = null;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException exception) {}
    return copy;
  }
  
  @Override
  public final void display(StringBuilder builder, int level)
  {
    BaseTask displayer = new BaseTask(builder, level);
    displayer.displayDouble(this.x, "x");
    displayer.displayDouble(this.y, "y");
    displayer.displayDouble(this.z, "z");
    displayer.displayDouble(this.w, "w");
  }
  
  @Override
  public final void displaySimple(StringBuilder builder, int level)
  {
    // StringBuilder.append(double) uses Double.toString, so x 1.5, y 2 and z and w 0 give
    // 1.5|2.0|0.0|0.0.
    builder.append(this.x);
    builder.append("|");
    builder.append(this.y);
    builder.append("|");
    builder.append(this.z);
    builder.append("|");
    builder.append(this.w);
  }
  
  @Override
  public final boolean equals(Object object)
  {
    if (!(object instanceof MapCoordinate)) {
      return false;
    }
    // Null compares unequal. An argument of any other type also compares unequal.
    MapCoordinate other = (MapCoordinate)object;
    // All four components must match for a true result.
    return (EventType2.doublesEqual(this.x, other.x)) && (EventType2.doublesEqual(this.y, other.y)) && (EventType2.doublesEqual(this.z, other.z)) && (EventType2.doublesEqual(this.w, other.w));
  }
  
  public final String fullClassName()
  {
    return "com.tencent.mapsdk.jce.tx_mapsdk.MapCoordinate";
  }
  
  public final double getW()
  {
    return this.w;
  }
  
  public final double getX()
  {
    return this.x;
  }
  
  public final double getY()
  {
    return this.y;
  }
  
  public final double getZ()
  {
    return this.z;
  }
  
  // No key fields are defined, so hashing only reports the problem and returns 0
  @Override
  public final int hashCode()
  {
    // Every call prints a stack trace from an exception caught here and returns 0.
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
    // Each read passes the component's current value along with its number.
    this.x = input.readDouble(this.x, 0, false);
    this.y = input.readDouble(this.y, 1, false);
    this.z = input.readDouble(this.z, 2, false);
    this.w = input.readDouble(this.w, 3, false);
  }
  
  public final void setW(double w)
  {
    this.w = w;
  }
  
  public final void setX(double x)
  {
    this.x = x;
  }
  
  public final void setY(double y)
  {
    this.y = y;
  }
  
  public final void setZ(double z)
  {
    this.z = z;
  }
  
  @Override
  public final void writeTo(StructWriter output)
  {
    // All four are written every time, since a double field cannot be null.
    output.writeDouble(this.x, 0);
    output.writeDouble(this.y, 1);
    output.writeDouble(this.z, 2);
    output.writeDouble(this.w, 3);
  }
}
