/*
 * Holds the description of one polygon (fill and border colours, border width, vertices, ids,
 * display level, priority, scale range, pattern, texture, holes and two integer lists) and
 * implements the JceStruct hooks for writing, reading, printing, comparing and cloning it. writeTo
 * and readFrom handle the same sixteen fields in the same order, and each field is paired with a
 * fixed number from 0 to 15, so a change to one method must be matched in the other. The static
 * cache lists are shared by every instance. Each gets one default element before readFrom can pass
 * it along.
 */
package com.tencent.mapsdk.jce.tx_mapsdk;

import eg.JceDisplayer;
import eg.JceInputStream;
import eg.JceOutputStream;
import eg.JceStruct;
import eg.JceUtil;

import java.util.ArrayList;

public final class PolygonInfo extends JceStruct implements Cloneable {

   /**
    * These five static lists belong to the class, not to an instance. The static block at the end
    * puts exactly one element in each: a default Point, a default HoleInfo or Integer 0, following
    * the element type of the matching field. readFrom passes them with numbers 3, 10, 13, 14 and
    * 15.
    */
   static ArrayList<Point> cache_points = new ArrayList();
   static ArrayList<Integer> cache_pattern = new ArrayList();
   static ArrayList<HoleInfo> cache_holes = new ArrayList();
   static ArrayList<Integer> cache_collisions = new ArrayList();
   static ArrayList<Integer> cache_holeBorderIds = new ArrayList();
   public int color;
   public int borderColor;
   public float borderWidth;
   /**
    * Nullable, and null by default; when it is null, writeTo leaves number 3 out altogether.
    */
   public ArrayList<Point> points;
   public int polygonId;
   public int borderLineId;
   public int displayLevel;
   public int priority;
   public int minScaleLevel;
   public int maxScaleLevel;
   /**
    * Nullable; a null pattern leaves number 10 out of writeTo's output.
    */
   public ArrayList<Integer> pattern;
   /**
    * Starts as a non-null string, so writeTo includes number 11 unless a caller or readFrom sets
    * it to null.
    */
   public String textureName;
   public int textureSpacing;
   /**
    * Nullable like the other lists; null skips number 13 in writeTo.
    */
   public ArrayList<HoleInfo> holes;
   public ArrayList<Integer> collisions;
   public ArrayList<Integer> holeBorderIds;


   /**
    * Defaults: all four lists null, textureName a non-null string, displayLevel 2, maxScaleLevel
    * 30, everything else zero. readFrom starts from these same values, because it hands each
    * scalar field's current value to the stream call.
    */
   public PolygonInfo() {
      this.color = 0;
      this.borderColor = 0;
      this.borderWidth = 0.0F;
      this.points = null;
      this.polygonId = 0;
      this.borderLineId = 0;
      this.displayLevel = 2;
      this.priority = 0;
      this.minScaleLevel = 0;
      this.maxScaleLevel = 30;
      this.pattern = null;
      this.textureName = "";
      this.textureSpacing = 0;
      this.holes = null;
      this.collisions = null;
      this.holeBorderIds = null;
   }

   /**
    * Assigns the defaults first and then overwrites every one of them with its argument, so none
    * of the defaults survive. The lists and the string are stored as the caller's own references,
    * not copied, so later changes made by the caller show through in this object.
    */
   public PolygonInfo(int color, int borderColor, float borderWidth, ArrayList<Point> points, int polygonId, int borderLineId, int displayLevel, int priority, int minScaleLevel, int maxScaleLevel, ArrayList<Integer> pattern, String textureName, int textureSpacing, ArrayList<HoleInfo> holes, ArrayList<Integer> collisions, ArrayList<Integer> holeBorderIds) {
      this.color = 0;
      this.borderColor = 0;
      this.borderWidth = 0.0F;
      this.points = null;
      this.polygonId = 0;
      this.borderLineId = 0;
      this.displayLevel = 2;
      this.priority = 0;
      this.minScaleLevel = 0;
      this.maxScaleLevel = 30;
      this.pattern = null;
      this.textureName = "";
      this.textureSpacing = 0;
      this.holes = null;
      this.collisions = null;
      this.holeBorderIds = null;
      this.color = color;
      this.borderColor = borderColor;
      this.borderWidth = borderWidth;
      this.points = points;
      this.polygonId = polygonId;
      this.borderLineId = borderLineId;
      this.displayLevel = displayLevel;
      this.priority = priority;
      this.minScaleLevel = minScaleLevel;
      this.maxScaleLevel = maxScaleLevel;
      this.pattern = pattern;
      this.textureName = textureName;
      this.textureSpacing = textureSpacing;
      this.holes = holes;
      this.collisions = collisions;
      this.holeBorderIds = holeBorderIds;
   }

   @Override
   public final void writeTo(JceOutputStream out) {
      out.e(this.color, 0);
      out.e(this.borderColor, 1);
      out.d(this.borderWidth, 2);
      if (this.points != null) {
         out.i(3, this.points);
      }

      out.e(this.polygonId, 4);
      out.e(this.borderLineId, 5);
      out.e(this.displayLevel, 6);
      out.e(this.priority, 7);
      out.e(this.minScaleLevel, 8);
      out.e(this.maxScaleLevel, 9);
      if (this.pattern != null) {
         out.i(10, this.pattern);
      }

      if (this.textureName != null) {
         out.h(11, this.textureName);
      }

      out.e(this.textureSpacing, 12);
      if (this.holes != null) {
         out.i(13, this.holes);
      }

      if (this.collisions != null) {
         out.i(14, this.collisions);
      }

      if (this.holeBorderIds != null) {
         out.i(15, this.holeBorderIds);
      }

   }

   @Override
   public final void readFrom(JceInputStream in) {
      this.color = in.e(this.color, 0, false);
      this.borderColor = in.e(this.borderColor, 1, false);
      this.borderWidth = in.d(this.borderWidth, 2, false);
      this.points = (ArrayList)in.h(3, false, cache_points);
      this.polygonId = in.e(this.polygonId, 4, false);
      this.borderLineId = in.e(this.borderLineId, 5, false);
      this.displayLevel = in.e(this.displayLevel, 6, false);
      this.priority = in.e(this.priority, 7, false);
      this.minScaleLevel = in.e(this.minScaleLevel, 8, false);
      this.maxScaleLevel = in.e(this.maxScaleLevel, 9, false);
      this.pattern = (ArrayList)in.h(10, false, cache_pattern);
      // Unlike the scalar reads around it, textureName is read with no current value passed in.
      this.textureName = in.o(11, false);
      this.textureSpacing = in.e(this.textureSpacing, 12, false);
      this.holes = (ArrayList)in.h(13, false, cache_holes);
      this.collisions = (ArrayList)in.h(14, false, cache_collisions);
      this.holeBorderIds = (ArrayList)in.h(15, false, cache_holeBorderIds);
   }

   @Override
   public final void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.d(this.color, "color");
      displayer.d(this.borderColor, "borderColor");
      displayer.c(this.borderWidth, "borderWidth");
      displayer.i("points", this.points);
      displayer.d(this.polygonId, "polygonId");
      displayer.d(this.borderLineId, "borderLineId");
      displayer.d(this.displayLevel, "displayLevel");
      displayer.d(this.priority, "priority");
      displayer.d(this.minScaleLevel, "minScaleLevel");
      displayer.d(this.maxScaleLevel, "maxScaleLevel");
      displayer.i("pattern", this.pattern);
      displayer.h(this.textureName, "textureName");
      displayer.d(this.textureSpacing, "textureSpacing");
      displayer.i("holes", this.holes);
      displayer.i("collisions", this.collisions);
      displayer.i("holeBorderIds", this.holeBorderIds);
   }

   @Override
   public final void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.q(this.color, true);
      displayer.q(this.borderColor, true);
      displayer.p(this.borderWidth, true);
      displayer.v(this.points, true);
      displayer.q(this.polygonId, true);
      displayer.q(this.borderLineId, true);
      displayer.q(this.displayLevel, true);
      displayer.q(this.priority, true);
      displayer.q(this.minScaleLevel, true);
      displayer.q(this.maxScaleLevel, true);
      displayer.v(this.pattern, true);
      displayer.u(this.textureName, true);
      displayer.q(this.textureSpacing, true);
      displayer.v(this.holes, true);
      displayer.v(this.collisions, true);
      displayer.v(this.holeBorderIds, false);
   }

   @Override
   public final boolean equals(Object o) {
      // Null and other types are rejected up front. Every field, including all the lists and textureName,
      // takes part in the comparison.
      if(!(o instanceof PolygonInfo)) {
         return false;
      } else {
         PolygonInfo info = (PolygonInfo)o;
         return this.color == info.color && this.borderColor == info.borderColor && JceUtil.b(this.borderWidth, info.borderWidth) && JceUtil.d(this.points, info.points) && this.polygonId == info.polygonId && this.borderLineId == info.borderLineId && this.displayLevel == info.displayLevel && this.priority == info.priority && this.minScaleLevel == info.minScaleLevel && this.maxScaleLevel == info.maxScaleLevel && JceUtil.d(this.pattern, info.pattern) && JceUtil.d(this.textureName, info.textureName) && this.textureSpacing == info.textureSpacing && JceUtil.d(this.holes, info.holes) && JceUtil.d(this.collisions, info.collisions) && JceUtil.d(this.holeBorderIds, info.holeBorderIds);
      }
   }

   @Override
   public final int hashCode() {
      try {
         throw new Exception("Need define key first!");
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

   @Override
   public final Object clone() {
      Object o = null;

      try {
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         ;
      }

      return o;
   }

   @Override
   public final String className() {
      return "tx_mapsdk.PolygonInfo";
   }

   public final String fullClassName() {
      return "com.tencent.mapsdk.jce.tx_mapsdk.PolygonInfo";
   }

   public final int getColor() {
      return this.color;
   }

   public final void setColor(int color) {
      this.color = color;
   }

   public final int getBorderColor() {
      return this.borderColor;
   }

   public final void setBorderColor(int borderColor) {
      this.borderColor = borderColor;
   }

   public final float getBorderWidth() {
      return this.borderWidth;
   }

   public final void setBorderWidth(float borderWidth) {
      this.borderWidth = borderWidth;
   }

   /**
    * List getters and setters return or store the field's reference directly, so changes made
    * through the returned list are seen by this object too.
    */
   public final ArrayList<Point> getPoints() {
      return this.points;
   }

   public final void setPoints(ArrayList<Point> points) {
      this.points = points;
   }

   public final int getPolygonId() {
      return this.polygonId;
   }

   public final void setPolygonId(int polygonId) {
      this.polygonId = polygonId;
   }

   public final int getBorderLineId() {
      return this.borderLineId;
   }

   public final void setBorderLineId(int borderLineId) {
      this.borderLineId = borderLineId;
   }

   public final int getDisplayLevel() {
      return this.displayLevel;
   }

   public final void setDisplayLevel(int displayLevel) {
      this.displayLevel = displayLevel;
   }

   public final int getPriority() {
      return this.priority;
   }

   public final void setPriority(int priority) {
      this.priority = priority;
   }

   public final int getMinScaleLevel() {
      return this.minScaleLevel;
   }

   public final void setMinScaleLevel(int minScaleLevel) {
      this.minScaleLevel = minScaleLevel;
   }

   public final int getMaxScaleLevel() {
      return this.maxScaleLevel;
   }

   public final void setMaxScaleLevel(int maxScaleLevel) {
      this.maxScaleLevel = maxScaleLevel;
   }

   public final ArrayList<Integer> getPattern() {
      return this.pattern;
   }

   public final void setPattern(ArrayList<Integer> pattern) {
      this.pattern = pattern;
   }

   public final String getTextureName() {
      return this.textureName;
   }

   public final void setTextureName(String textureName) {
      this.textureName = textureName;
   }

   public final int getTextureSpacing() {
      return this.textureSpacing;
   }

   public final void setTextureSpacing(int textureSpacing) {
      this.textureSpacing = textureSpacing;
   }

   public final ArrayList<HoleInfo> getHoles() {
      return this.holes;
   }

   public final void setHoles(ArrayList<HoleInfo> holes) {
      this.holes = holes;
   }

   public final ArrayList<Integer> getCollisions() {
      return this.collisions;
   }

   public final void setCollisions(ArrayList<Integer> collisions) {
      this.collisions = collisions;
   }

   public final ArrayList<Integer> getHoleBorderIds() {
      return this.holeBorderIds;
   }

   public final void setHoleBorderIds(ArrayList<Integer> holeBorderIds) {
      this.holeBorderIds = holeBorderIds;
   }

   static {
      // Runs once when the class loads, before any instance exists, so each cache holds exactly
      // one element whenever readFrom uses it.
      cache_points.add(new Point());
      cache_pattern.add(Integer.valueOf(0));
      cache_holes.add(new HoleInfo());
      cache_collisions.add(Integer.valueOf(0));
      cache_holeBorderIds.add(Integer.valueOf(0));
   }
}
