package com.tencent.mapsdk.jce.tx_mapsdk;

import jce.BaseTask;
import jce.AnnounceViewState;
import jce.StructWriter;
import jce.Struct;
import jce.EventType2;

public final class LineEraseStyle
    extends Struct
    implements Cloneable
{
  /**
   * One sample shared by all instances, created when the class loads and passed to readStruct on
   * each read.
   */
  static Point cache_insertPoint = new Point();
  public int insertPointIndex = 0;
  /**
   * Null by default, in which case writeTo omits field 1.
   */
  public Point insertPoint = null;
  public boolean isEraseRoute = false;
  
  public LineEraseStyle() {}
  
  public LineEraseStyle(boolean isEraseRoute, Point insertPoint, int insertPointIndex)
  {
    this.isEraseRoute = isEraseRoute;
    this.insertPoint = insertPoint;
    this.insertPointIndex = insertPointIndex;
  }
  
  @Override
  public final String className()
  {
    return "tx_mapsdk.LineEraseStyle";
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
    displayer.displayBoolean("isEraseRoute", this.isEraseRoute);
    displayer.displayStruct(this.insertPoint, "insertPoint");
    displayer.displayInt(this.insertPointIndex, "insertPointIndex");
  }
  
  @Override
  public final void displaySimple(StringBuilder builder, int level)
  {
    // Example: isEraseRoute true, no insert point and index 3 produce T|{ followed by a tab, then
    // null}|3.
    builder.append(this.isEraseRoute ? 'T' : 'F');
    builder.append("|");
    Struct point = this.insertPoint;
    builder.append("{");
    if (point == null)
    {
      builder.append('\t');
      builder.append("null");
    }
    else
    {
      // The nested point prints one level deeper than this style.
      point.displaySimple(builder, level + 1);
    }
    builder.append("}");
    builder.append("|");
    builder.append(this.insertPointIndex);
  }
  
  @Override
  public final boolean equals(Object object)
  {
    if (!(object instanceof LineEraseStyle)) {
      return false;
    }
    LineEraseStyle other = (LineEraseStyle)object;
    // Unused read of the utility constant, kept as in the compiled class
    int constant = EventType2.CONSTANT;
    // The flag and index compare with ==, the point through EventType2.objectsEqual.
    return (this.isEraseRoute == other.isEraseRoute) && (EventType2.objectsEqual(this.insertPoint, other.insertPoint)) && (this.insertPointIndex == other.insertPointIndex);
  }
  
  public final String fullClassName()
  {
    return "com.tencent.mapsdk.jce.tx_mapsdk.LineEraseStyle";
  }
  
  public final Point getInsertPoint()
  {
    return this.insertPoint;
  }
  
  public final int getInsertPointIndex()
  {
    return this.insertPointIndex;
  }
  
  public final boolean getIsEraseRoute()
  {
    return this.isEraseRoute;
  }
  
  // No key fields are defined, so hashing only reports the problem and returns 0
  @Override
  public final int hashCode()
  {
    // Prints a stack trace on every call and returns 0; the exception never leaves the method.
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
    this.isEraseRoute = input.readBoolean(0, false);
    // The result of readStruct is cast to Point, matching the Point sample passed in.
    this.insertPoint = ((Point)input.readStruct(cache_insertPoint, 1, false));
    this.insertPointIndex = input.readInt(this.insertPointIndex, 2, false);
  }
  
  public final void setInsertPoint(Point insertPoint)
  {
    this.insertPoint = insertPoint;
  }
  
  public final void setInsertPointIndex(int insertPointIndex)
  {
    this.insertPointIndex = insertPointIndex;
  }
  
  public final void setIsEraseRoute(boolean isEraseRoute)
  {
    this.isEraseRoute = isEraseRoute;
  }
  
  @Override
  public final void writeTo(StructWriter output)
  {
    output.writeBoolean(0, this.isEraseRoute);
    if (this.insertPoint != null) {
      output.writeStruct(this.insertPoint, 1);
    }
    output.writeInt(this.insertPointIndex, 2);
  }
}
