package com.tencent.mapsdk.jce.tx_mapsdk;

import jce.BaseTask;
import jce.AnnounceViewState;
import jce.StructWriter;
import jce.Struct;
import jce.EventType2;

import java.util.ArrayList;

public final class LineBodyStyle
    extends Struct
    implements Cloneable
{
  /**
   * Shared by every instance and filled only once, in the static block; readFrom passes them to
   * readList but does not add to them here.
   */
  static ArrayList<RouteSection> cache_sections;
  static ArrayList<Integer> cache_patterns;
  static ArrayList<Integer> cache_rgbaBorderColors;
  static ArrayList<Integer> cache_rgbaColors;
  public float spacing = 0.0F;
  public int priority = 0;
  /**
   * Held apart from sections; nothing in this class keeps it equal to the size of that list.
   */
  public int sectionCount = 0;
  /**
   * The four lists start as null, so a default instance writes none of fields 0, 5, 6 and 7.
   */
  public ArrayList<Integer> patterns = null;
  public ArrayList<Integer> rgbaColors = null;
  /**
   * drawCap and isVisible are the only fields that start true; every other scalar starts at zero.
   */
  public boolean drawCap = true;
  public int displayLevel = 0;
  public float borderWidth = 0.0F;
  public float alpha = 0.0F;
  public ArrayList<Integer> rgbaBorderColors = null;
  public boolean isVisible = true;
  public ArrayList<RouteSection> sections = null;
  
  public LineBodyStyle() {}
  
  /**
   * Stores the list references it is given, so later changes a caller makes to those lists show up
   * in this style and in what writeTo emits.
   */
  public LineBodyStyle(ArrayList<RouteSection> sections, int sectionCount, float spacing, boolean isVisible, float alpha, ArrayList<Integer> rgbaColors, ArrayList<Integer> rgbaBorderColors, ArrayList<Integer> patterns, boolean drawCap, float borderWidth, int priority, int displayLevel)
  {
    this.sections = sections;
    this.sectionCount = sectionCount;
    this.spacing = spacing;
    this.isVisible = isVisible;
    this.alpha = alpha;
    this.rgbaColors = rgbaColors;
    this.rgbaBorderColors = rgbaBorderColors;
    this.patterns = patterns;
    this.drawCap = drawCap;
    this.borderWidth = borderWidth;
    this.priority = priority;
    this.displayLevel = displayLevel;
  }
  
  @Override
  public final String className()
  {
    return "tx_mapsdk.LineBodyStyle";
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
    // Lists go through displayCollection and scalars through the typed display calls; only for
    // booleans does the name come first.
    displayer.displayCollection("sections", this.sections);
    displayer.displayInt(this.sectionCount, "sectionCount");
    displayer.displayFloat(this.spacing, "spacing");
    displayer.displayBoolean("isVisible", this.isVisible);
    displayer.displayFloat(this.alpha, "alpha");
    displayer.displayCollection("rgbaColors", this.rgbaColors);
    displayer.displayCollection("rgbaBorderColors", this.rgbaBorderColors);
    displayer.displayCollection("patterns", this.patterns);
    displayer.displayBoolean("drawCap", this.drawCap);
    displayer.displayFloat(this.borderWidth, "borderWidth");
    displayer.displayInt(this.priority, "priority");
    displayer.displayInt(this.displayLevel, "displayLevel");
  }
  
  @Override
  public final void displaySimple(StringBuilder builder, int level)
  {
    BaseTask displayer = new BaseTask(builder, level);
    // Twelve fields, each passing true except displayLevel, the last, which passes false.
    displayer.displaySimpleCollection(this.sections, true);
    displayer.displaySimpleInt(this.sectionCount, true);
    displayer.displaySimpleFloat(this.spacing, true);
    displayer.displaySimpleBoolean(this.isVisible, true);
    displayer.displaySimpleFloat(this.alpha, true);
    displayer.displaySimpleCollection(this.rgbaColors, true);
    displayer.displaySimpleCollection(this.rgbaBorderColors, true);
    displayer.displaySimpleCollection(this.patterns, true);
    displayer.displaySimpleBoolean(this.drawCap, true);
    displayer.displaySimpleFloat(this.borderWidth, true);
    displayer.displaySimpleInt(this.priority, true);
    displayer.displaySimpleInt(this.displayLevel, false);
  }
  
  @Override
  public final boolean equals(Object object)
  {
    if (!(object instanceof LineBodyStyle)) {
      return false;
    }
    // Null compares unequal. An argument of any other type also compares unequal.
    LineBodyStyle other = (LineBodyStyle)object;
    // Floats compare through EventType2.floatsEqual, lists through EventType2.objectsEqual, and
    // the rest with ==; all twelve fields must match.
    return (EventType2.objectsEqual(this.sections, other.sections)) && (this.sectionCount == other.sectionCount) && (EventType2.floatsEqual(this.spacing, other.spacing)) && (this.isVisible == other.isVisible) && (EventType2.floatsEqual(this.alpha, other.alpha)) && (EventType2.objectsEqual(this.rgbaColors, other.rgbaColors)) && (EventType2.objectsEqual(this.rgbaBorderColors, other.rgbaBorderColors)) && (EventType2.objectsEqual(this.patterns, other.patterns)) && (this.drawCap == other.drawCap) && (EventType2.floatsEqual(this.borderWidth, other.borderWidth)) && (this.priority == other.priority) && (this.displayLevel == other.displayLevel);
  }
  
  public final String fullClassName()
  {
    return "com.tencent.mapsdk.jce.tx_mapsdk.LineBodyStyle";
  }
  
  public final float getAlpha()
  {
    return this.alpha;
  }
  
  public final float getBorderWidth()
  {
    return this.borderWidth;
  }
  
  public final int getDisplayLevel()
  {
    return this.displayLevel;
  }
  
  public final boolean getDrawCap()
  {
    return this.drawCap;
  }
  
  public final boolean getIsVisible()
  {
    return this.isVisible;
  }
  
  public final ArrayList<Integer> getPatterns()
  {
    return this.patterns;
  }
  
  public final int getPriority()
  {
    return this.priority;
  }
  
  public final ArrayList<Integer> getRgbaBorderColors()
  {
    return this.rgbaBorderColors;
  }
  
  public final ArrayList<Integer> getRgbaColors()
  {
    return this.rgbaColors;
  }
  
  public final int getSectionCount()
  {
    return this.sectionCount;
  }
  
  public final ArrayList<RouteSection> getSections()
  {
    return this.sections;
  }
  
  public final float getSpacing()
  {
    return this.spacing;
  }
  
  // No key fields are defined, so hashing only reports the problem and returns 0
  @Override
  public final int hashCode()
  {
    // Each call prints a stack trace from an exception caught right here and returns 0.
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
    // readList gives a raw list that is cast to ArrayList; the element type comes from the
    // matching cache list, a RouteSection sample for sections and an Integer sample for the three
    // int lists.
    this.sections = ((ArrayList)input.readList(0, false, cache_sections));
    // Scalar reads pass the field's current value along with its number.
    this.sectionCount = input.readInt(this.sectionCount, 1, false);
    this.spacing = input.readFloat(this.spacing, 2, false);
    // drawCap and isVisible start as true from their initializers. isVisible is read as an int with
    // its current value as the default; the boolean read of drawCap passes no current value.
    this.isVisible = input.readInt(this.isVisible ? 1 : 0, 3, false) != 0;
    this.alpha = input.readFloat(this.alpha, 4, false);
    this.rgbaColors = ((ArrayList)input.readList(5, false, cache_rgbaColors));
    this.rgbaBorderColors = ((ArrayList)input.readList(6, false, cache_rgbaBorderColors));
    this.patterns = ((ArrayList)input.readList(7, false, cache_patterns));
    this.drawCap = input.readBoolean(8, false);
    this.borderWidth = input.readFloat(this.borderWidth, 9, false);
    this.priority = input.readInt(this.priority, 10, false);
    this.displayLevel = input.readInt(this.displayLevel, 11, false);
  }
  
  public final void setAlpha(float alpha)
  {
    this.alpha = alpha;
  }
  
  public final void setBorderWidth(float borderWidth)
  {
    this.borderWidth = borderWidth;
  }
  
  public final void setDisplayLevel(int displayLevel)
  {
    this.displayLevel = displayLevel;
  }
  
  public final void setDrawCap(boolean drawCap)
  {
    this.drawCap = drawCap;
  }
  
  public final void setIsVisible(boolean isVisible)
  {
    this.isVisible = isVisible;
  }
  
  public final void setPatterns(ArrayList<Integer> patterns)
  {
    this.patterns = patterns;
  }
  
  public final void setPriority(int priority)
  {
    this.priority = priority;
  }
  
  public final void setRgbaBorderColors(ArrayList<Integer> rgbaBorderColors)
  {
    this.rgbaBorderColors = rgbaBorderColors;
  }
  
  public final void setRgbaColors(ArrayList<Integer> rgbaColors)
  {
    this.rgbaColors = rgbaColors;
  }
  
  public final void setSectionCount(int sectionCount)
  {
    this.sectionCount = sectionCount;
  }
  
  /**
   * Stores the reference unchecked; a null here makes writeTo drop field 0.
   */
  public final void setSections(ArrayList<RouteSection> sections)
  {
    this.sections = sections;
  }
  
  public final void setSpacing(float spacing)
  {
    this.spacing = spacing;
  }
  
  @Override
  public final void writeTo(StructWriter output)
  {
    // Each list is written only when non-null, so a null list leaves its field number out of the
    // stream.
    if (this.sections != null) {
      output.writeCollection(0, this.sections);
    }
    output.writeInt(this.sectionCount, 1);
    output.writeFloat(this.spacing, 2);
    // isVisible goes out through writeBoolean under number 3, while readFrom reads number 3 with
    // readInt and treats any nonzero value as true.
    output.writeBoolean(3, this.isVisible);
    output.writeFloat(this.alpha, 4);
    if (this.rgbaColors != null) {
      output.writeCollection(5, this.rgbaColors);
    }
    if (this.rgbaBorderColors != null) {
      output.writeCollection(6, this.rgbaBorderColors);
    }
    if (this.patterns != null) {
      output.writeCollection(7, this.patterns);
    }
    output.writeBoolean(8, this.drawCap);
    output.writeFloat(this.borderWidth, 9);
    output.writeInt(this.priority, 10);
    output.writeInt(this.displayLevel, 11);
  }
  
  // Sample elements that tell the reader the element types of the lists
  static
  {
    // Building the sample RouteSection runs its no-argument constructor once, when LineBodyStyle
    // is first initialised.
    cache_sections = new ArrayList();
    cache_sections.add(new RouteSection());
    cache_rgbaColors = new ArrayList();
    // The three int lists each get an Integer sample, so their elements are read as Integer.
    cache_rgbaColors.add(Integer.valueOf(0));
    cache_rgbaBorderColors = new ArrayList();
    cache_rgbaBorderColors.add(Integer.valueOf(0));
    cache_patterns = new ArrayList();
    cache_patterns.add(Integer.valueOf(0));
  }
}
