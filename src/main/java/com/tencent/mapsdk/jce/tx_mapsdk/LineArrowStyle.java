/*
 * Holds the arrow settings of a drawn line and moves them through a stream of numbered fields with
 * writeTo and readFrom. The settings are a turn-arrow flag with fill and border colours, a point
 * index and an action length, plus a direction-arrow flag and its texture name. Both methods use
 * the numbers 0 to 6 in the same order, so a field written under a number is read back under that
 * number; changing a number on only one side would put values into the wrong field. display and
 * displaySimple print the seven fields in that order, equals compares all seven, and hashCode
 * returns 0 for every instance.
 */
package com.tencent.mapsdk.jce.tx_mapsdk;

import jce.BaseTask;
import jce.AnnounceViewState;
import jce.StructWriter;
import jce.Struct;
import jce.EventType2;

public final class LineArrowStyle
    extends Struct
    implements Cloneable
{
  public boolean hasArrow = false;
  public int turnArrowBorderColor = 0;
  public int turnArrowFillColor = 0;
  public int turnArrowActionLength = 0;
  /**
   * Starts as an empty string rather than null, so a default instance still writes field 6; only
   * an explicit null, set through the constructor or setter, makes writeTo leave the field out.
   */
  public String directionArrowTextureName = "";
  public int turnArrowPointIndex = 0;
  public boolean turnArrow = false;
  
  public LineArrowStyle() {}
  
  /**
   * Parameters follow field numbers 0 to 6 rather than the declaration order above, so positional
   * callers must pass turnArrow first and directionArrowTextureName last.
   */
  public LineArrowStyle(boolean turnArrow, int turnArrowFillColor, int turnArrowBorderColor, int turnArrowPointIndex, int turnArrowActionLength, boolean hasArrow, String directionArrowTextureName)
  {
    this.turnArrow = turnArrow;
    this.turnArrowFillColor = turnArrowFillColor;
    this.turnArrowBorderColor = turnArrowBorderColor;
    this.turnArrowPointIndex = turnArrowPointIndex;
    this.turnArrowActionLength = turnArrowActionLength;
    this.hasArrow = hasArrow;
    this.directionArrowTextureName = directionArrowTextureName;
  }
  
  @Override
  public final String className()
  {
    return "tx_mapsdk.LineArrowStyle";
  }
  
  /**
   * Returns the result of super.clone(), or null when that call throws CloneNotSupportedException,
   * so a failed copy reaches the caller as null rather than as an exception.
   */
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
    // displayBoolean takes the name first, while displayInt and displayString take the value
    // first; keep each call's argument order when adding fields.
    BaseTask displayer = new BaseTask(builder, level);
    displayer.displayBoolean("turnArrow", this.turnArrow);
    displayer.displayInt(this.turnArrowFillColor, "turnArrowFillColor");
    displayer.displayInt(this.turnArrowBorderColor, "turnArrowBorderColor");
    displayer.displayInt(this.turnArrowPointIndex, "turnArrowPointIndex");
    displayer.displayInt(this.turnArrowActionLength, "turnArrowActionLength");
    displayer.displayBoolean("hasArrow", this.hasArrow);
    displayer.displayString(this.directionArrowTextureName, "directionArrowTextureName");
  }
  
  @Override
  public final void displaySimple(StringBuilder builder, int level)
  {
    BaseTask displayer = new BaseTask(builder, level);
    // Every call passes true except the last one, which passes false; a field appended after it
    // must take the false and turn this last call's flag to true.
    displayer.displaySimpleBoolean(this.turnArrow, true);
    displayer.displaySimpleInt(this.turnArrowFillColor, true);
    displayer.displaySimpleInt(this.turnArrowBorderColor, true);
    displayer.displaySimpleInt(this.turnArrowPointIndex, true);
    displayer.displaySimpleInt(this.turnArrowActionLength, true);
    displayer.displaySimpleBoolean(this.hasArrow, true);
    displayer.displaySimpleString(this.directionArrowTextureName, false);
  }
  
  @Override
  public final boolean equals(Object object)
  {
    if (!(object instanceof LineArrowStyle)) {
      return false;
    }
    // Null compares unequal. Any argument that is not a LineArrowStyle also compares unequal.
    LineArrowStyle other = (LineArrowStyle)object;
    // Unused read of the utility constant, kept as in the compiled class
    int constant = EventType2.CONSTANT;
    // Ints and booleans compare with ==, the texture name through EventType2.objectsEqual; all
    // seven fields must match.
    return (this.turnArrow == other.turnArrow) && (this.turnArrowFillColor == other.turnArrowFillColor) && (this.turnArrowBorderColor == other.turnArrowBorderColor) && (this.turnArrowPointIndex == other.turnArrowPointIndex) && (this.turnArrowActionLength == other.turnArrowActionLength) && (this.hasArrow == other.hasArrow) && (EventType2.objectsEqual(this.directionArrowTextureName, other.directionArrowTextureName));
  }
  
  public final String fullClassName()
  {
    return "com.tencent.mapsdk.jce.tx_mapsdk.LineArrowStyle";
  }
  
  public final String getDirectionArrowTextureName()
  {
    return this.directionArrowTextureName;
  }
  
  public final boolean getHasArrow()
  {
    return this.hasArrow;
  }
  
  public final boolean getTurnArrow()
  {
    return this.turnArrow;
  }
  
  public final int getTurnArrowActionLength()
  {
    return this.turnArrowActionLength;
  }
  
  public final int getTurnArrowBorderColor()
  {
    return this.turnArrowBorderColor;
  }
  
  public final int getTurnArrowFillColor()
  {
    return this.turnArrowFillColor;
  }
  
  public final int getTurnArrowPointIndex()
  {
    return this.turnArrowPointIndex;
  }
  
  // No key fields are defined, so hashing only reports the problem and returns 0
  @Override
  public final int hashCode()
  {
    // The exception is thrown and caught inside this method, so each call prints a stack trace and
    // returns 0 without anything reaching the caller.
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
    // Booleans and the string are read with only a field number and false, while each int read is
    // also handed the field's current value.
    this.turnArrow = input.readBoolean(0, false);
    this.turnArrowFillColor = input.readInt(this.turnArrowFillColor, 1, false);
    this.turnArrowBorderColor = input.readInt(this.turnArrowBorderColor, 2, false);
    this.turnArrowPointIndex = input.readInt(this.turnArrowPointIndex, 3, false);
    this.turnArrowActionLength = input.readInt(this.turnArrowActionLength, 4, false);
    this.hasArrow = input.readBoolean(5, false);
    this.directionArrowTextureName = input.readString(6, false);
  }
  
  /**
   * Accepts null, which makes writeTo skip field 6.
   */
  public final void setDirectionArrowTextureName(String directionArrowTextureName)
  {
    this.directionArrowTextureName = directionArrowTextureName;
  }
  
  public final void setHasArrow(boolean hasArrow)
  {
    this.hasArrow = hasArrow;
  }
  
  public final void setTurnArrow(boolean turnArrow)
  {
    this.turnArrow = turnArrow;
  }
  
  public final void setTurnArrowActionLength(int turnArrowActionLength)
  {
    this.turnArrowActionLength = turnArrowActionLength;
  }
  
  public final void setTurnArrowBorderColor(int turnArrowBorderColor)
  {
    this.turnArrowBorderColor = turnArrowBorderColor;
  }
  
  public final void setTurnArrowFillColor(int turnArrowFillColor)
  {
    this.turnArrowFillColor = turnArrowFillColor;
  }
  
  public final void setTurnArrowPointIndex(int turnArrowPointIndex)
  {
    this.turnArrowPointIndex = turnArrowPointIndex;
  }
  
  @Override
  public final void writeTo(StructWriter output)
  {
    // Argument order differs by type here too: number first for booleans and strings, value first
    // for ints.
    output.writeBoolean(0, this.turnArrow);
    output.writeInt(this.turnArrowFillColor, 1);
    output.writeInt(this.turnArrowBorderColor, 2);
    output.writeInt(this.turnArrowPointIndex, 3);
    output.writeInt(this.turnArrowActionLength, 4);
    output.writeBoolean(5, this.hasArrow);
    if (this.directionArrowTextureName != null) {
      output.writeString(6, this.directionArrowTextureName);
    }
  }
}
