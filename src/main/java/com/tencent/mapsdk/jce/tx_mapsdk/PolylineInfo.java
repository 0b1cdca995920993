/*
 * Holds one polyline's id, type, colour, width, point count, origin, points, display level,
 * priority, visibility and an integer list, and implements the JceStruct hooks for them. writeTo
 * and readFrom handle the eleven fields in the same order, each paired with a fixed number from 0
 * to 10, so they must change together. pointsCount is its own field next to points, and nothing
 * here ties it to the list's size. Like PolygonInfo, it has static caches used only by readFrom, a
 * hash code that is always 0 and a clone that may return null.
 */
package com.tencent.mapsdk.jce.tx_mapsdk;

import eg.JceDisplayer;
import eg.JceInputStream;
import eg.JceOutputStream;
import eg.JceStruct;
import eg.JceUtil;

import java.util.ArrayList;

public final class PolylineInfo extends JceStruct implements Cloneable {

   /**
    * Unlike the list caches, cache_origin is a single default Point created right here and left
    * untouched by the static block. readFrom passes it when reading number 5.
    */
   static Point cache_origin = new Point();
   /**
    * Each of these gets one default element in the static block, before readFrom can pass it along
    * for numbers 6 and 10.
    */
   static ArrayList<Point> cache_points = new ArrayList();
   static ArrayList<Integer> cache_collisions = new ArrayList();
   /**
    * Starts at -1 in both constructors rather than 0; the full constructor then replaces it with
    * its argument.
    */
   public int primitiveID;
   public int type;
   public int color;
   public float lineWidth;
   /**
    * Set and read on its own: no method here derives it from points, so nothing keeps it equal to
    * the list's size.
    */
   public int pointsCount;
   public Point origin;
   public ArrayList<Point> points;
   public int displayLevel;
   public int priority;
   /**
    * Defaults to true, so a new PolylineInfo starts visible.
    */
   public boolean isVisible;
   public ArrayList<Integer> collisions;


   /**
    * Defaults: primitiveID -1, isVisible true, origin and both lists null, every other field zero.
    */
   public PolylineInfo() {
      this.primitiveID = -1;
      this.type = 0;
      this.color = 0;
      this.lineWidth = 0.0F;
      this.pointsCount = 0;
      this.origin = null;
      this.points = null;
      this.displayLevel = 0;
      this.priority = 0;
      this.isVisible = true;
      this.collisions = null;
   }

   /**
    * Sets the defaults, then overwrites each field with its argument; origin and the lists are
    * kept as the caller's references.
    */
   public PolylineInfo(int primitiveID, int type, int color, float lineWidth, int pointsCount, Point origin, ArrayList<Point> points, int displayLevel, int priority, boolean isVisible, ArrayList<Integer> collisions) {
      this.primitiveID = -1;
      this.type = 0;
      this.color = 0;
      this.lineWidth = 0.0F;
      this.pointsCount = 0;
      this.origin = null;
      this.points = null;
      this.displayLevel = 0;
      this.priority = 0;
      this.isVisible = true;
      this.collisions = null;
      this.primitiveID = primitiveID;
      this.type = type;
      this.color = color;
      this.lineWidth = lineWidth;
      this.pointsCount = pointsCount;
      this.origin = origin;
      this.points = points;
      this.displayLevel = displayLevel;
      this.priority = priority;
      this.isVisible = isVisible;
      this.collisions = collisions;
   }

   @Override
   public final void writeTo(JceOutputStream out) {
      out.e(this.primitiveID, 0);
      out.e(this.type, 1);
      out.e(this.color, 2);
      out.d(this.lineWidth, 3);
      out.e(this.pointsCount, 4);
      if (this.origin != null) {
         out.m(this.origin, 5);
      }

      if (this.points != null) {
         out.i(6, this.points);
      }

      out.e(this.displayLevel, 7);
      out.e(this.priority, 8);
      // readFrom turns what comes back for number 9 into a boolean by comparing it with 0: nonzero
      // gives true, zero gives false.
      out.k(9, this.isVisible);
      if (this.collisions != null) {
         out.i(10, this.collisions);
      }

   }

   @Override
   public final void readFrom(JceInputStream in) {
      this.primitiveID = in.e(this.primitiveID, 0, false);
      this.type = in.e(this.type, 1, false);
      this.color = in.e(this.color, 2, false);
      this.lineWidth = in.d(this.lineWidth, 3, false);
      this.pointsCount = in.e(this.pointsCount, 4, false);
      this.origin = (Point)in.g(cache_origin, 5, false);
      this.points = (ArrayList)in.h(6, false, cache_points);
      this.displayLevel = in.e(this.displayLevel, 7, false);
      this.priority = in.e(this.priority, 8, false);
      // Like the int fields, isVisible is read with its current value passed in as the default.
      this.isVisible = in.e(this.isVisible ? 1 : 0, 9, false) != 0;
      this.collisions = (ArrayList)in.h(10, false, cache_collisions);
   }

   @Override
   public final void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.d(this.primitiveID, "primitiveID");
      displayer.d(this.type, "type");
      displayer.d(this.color, "color");
      displayer.c(this.lineWidth, "lineWidth");
      displayer.d(this.pointsCount, "pointsCount");
      displayer.f(this.origin, "origin");
      displayer.i("points", this.points);
      displayer.d(this.displayLevel, "displayLevel");
      displayer.d(this.priority, "priority");
      displayer.l("isVisible", this.isVisible);
      displayer.i("collisions", this.collisions);
   }

   @Override
   public final void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.q(this.primitiveID, true);
      displayer.q(this.type, true);
      displayer.q(this.color, true);
      displayer.p(this.lineWidth, true);
      displayer.q(this.pointsCount, true);
      displayer.s(this.origin, true);
      displayer.v(this.points, true);
      displayer.q(this.displayLevel, true);
      displayer.q(this.priority, true);
      displayer.y(this.isVisible, true);
      displayer.v(this.collisions, false);
   }

   @Override
   public final boolean equals(Object o) {
      if(!(o instanceof PolylineInfo)) {
         return false;
      } else {
         PolylineInfo info = (PolylineInfo)o;
         // Apart from the type check, every field takes part in the comparison, including
         // pointsCount alongside points.
         return this.primitiveID == info.primitiveID && this.type == info.type && this.color == info.color && JceUtil.b(this.lineWidth, info.lineWidth) && this.pointsCount == info.pointsCount && JceUtil.d(this.origin, info.origin) && JceUtil.d(this.points, info.points) && this.displayLevel == info.displayLevel && this.priority == info.priority && this.isVisible == info.isVisible && JceUtil.d(this.collisions, info.collisions);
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
      return "tx_mapsdk.PolylineInfo";
   }

   public final String fullClassName() {
      return "com.tencent.mapsdk.jce.tx_mapsdk.PolylineInfo";
   }

   public final int getPrimitiveID() {
      return this.primitiveID;
   }

   public final void setPrimitiveID(int primitiveID) {
      this.primitiveID = primitiveID;
   }

   public final int getType() {
      return this.type;
   }

   public final void setType(int type) {
      this.type = type;
   }

   public final int getColor() {
      return this.color;
   }

   public final void setColor(int color) {
      this.color = color;
   }

   public final float getLineWidth() {
      return this.lineWidth;
   }

   public final void setLineWidth(float lineWidth) {
      this.lineWidth = lineWidth;
   }

   public final int getPointsCount() {
      return this.pointsCount;
   }

   public final void setPointsCount(int pointsCount) {
      this.pointsCount = pointsCount;
   }

   public final Point getOrigin() {
      return this.origin;
   }

   public final void setOrigin(Point origin) {
      this.origin = origin;
   }

   public final ArrayList<Point> getPoints() {
      return this.points;
   }

   public final void setPoints(ArrayList<Point> points) {
      this.points = points;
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

   public final boolean getIsVisible() {
      return this.isVisible;
   }

   public final void setIsVisible(boolean isVisible) {
      this.isVisible = isVisible;
   }

   public final ArrayList<Integer> getCollisions() {
      return this.collisions;
   }

   public final void setCollisions(ArrayList<Integer> collisions) {
      this.collisions = collisions;
   }

   static {
      // Runs once at class load. cache_origin needs no entry here because it is created in its own
      // declaration.
      cache_points.add(new Point());
      cache_collisions.add(Integer.valueOf(0));
   }
}
