/*
 * Wraps one nullable list of PolygonInfo objects, paired with number 0 in both writeTo and
 * readFrom. It gives the list the same print, compare, hash and clone behaviour as PolygonInfo.
 */
package com.tencent.mapsdk.jce.tx_mapsdk;

import eg.JceDisplayer;
import eg.JceInputStream;
import eg.JceOutputStream;
import eg.JceStruct;
import eg.JceUtil;

import java.util.ArrayList;

public final class PolygonInfoGroup extends JceStruct implements Cloneable {

   /**
    * Shared by all instances and given one default PolygonInfo in the static block; readFrom
    * passes it along when reading number 0.
    */
   static ArrayList<PolygonInfo> cache_polygonInfos = new ArrayList();
   public ArrayList<PolygonInfo> polygonInfos;


   public PolygonInfoGroup() {
      this.polygonInfos = null;
   }

   /**
    * The list is stored as the caller's reference, not copied.
    */
   public PolygonInfoGroup(ArrayList<PolygonInfo> polygonInfos) {
      this.polygonInfos = null;
      this.polygonInfos = polygonInfos;
   }

   @Override
   public final void writeTo(JceOutputStream out) {
      // A null list leaves number 0 out of the output.
      if (this.polygonInfos != null) {
         out.i(0, this.polygonInfos);
      }

   }

   @Override
   public final void readFrom(JceInputStream in) {
      this.polygonInfos = (ArrayList)in.h(0, false, cache_polygonInfos);
   }

   @Override
   public final void display(StringBuilder builder, int level) {
      (new JceDisplayer(builder, level)).i("polygonInfos", this.polygonInfos);
   }

   @Override
   public final void displaySimple(StringBuilder builder, int level) {
      (new JceDisplayer(builder, level)).v(this.polygonInfos, false);
   }

   @Override
   public final boolean equals(Object o) {
      if(!(o instanceof PolygonInfoGroup)) {
         return false;
      } else {
         PolygonInfoGroup group = (PolygonInfoGroup)o;
         // Compares only the list, since it is the sole field.
         return JceUtil.d(this.polygonInfos, group.polygonInfos);
      }
   }

   @Override
   public final int hashCode() {
      // As in PolygonInfo, each call prints a stack trace and returns 0.
      try {
         throw new Exception("Need define key first!");
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

   @Override
   public final Object clone() {
      // Returns null if CloneNotSupportedException is raised.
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
      return "tx_mapsdk.PolygonInfoGroup";
   }

   public final String fullClassName() {
      return "com.tencent.mapsdk.jce.tx_mapsdk.PolygonInfoGroup";
   }

   public final ArrayList<PolygonInfo> getPolygonInfos() {
      return this.polygonInfos;
   }

   public final void setPolygonInfos(ArrayList<PolygonInfo> polygonInfos) {
      this.polygonInfos = polygonInfos;
   }

   static {
      // Runs once at class load, so the cache already has its element before any readFrom call.
      cache_polygonInfos.add(new PolygonInfo());
   }
}
