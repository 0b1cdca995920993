/*
 * Holds the settings of one circle as a JCE struct of fifteen fields at tags 0 to 14. These are
 * int center coordinates, a float radius, int fill and border colors, a float border width, three
 * boolean flags, a z-index, a border type, a gradient value and two optional lists of Integer. A
 * default-constructed instance holds level 2, all three flags true, other numbers 0 and both lists
 * null. writeTo, readFrom, display, displaySimple and equals all visit the fields in the same
 * ascending tag order, so a new field needs a new tag in each of them.
 */
package com.tencent.mapsdk.jce.tx_mapsdk;

import jce.JceDisplayer;
import jce.JceInputStream;
import jce.JceOutputStream;
import jce.JceStruct;
import jce.JceUtil;

import java.util.ArrayList;

public final class CircleInfo extends JceStruct implements Cloneable {

    /**
     * Defaults to 2, not 0, and writeTo always emits it, so a fresh instance sends 2 at tag 0
     * unless the constructor or setLevel changes it.
     */
    public int level = 2;

    public int centerX = 0;

    public int centerY = 0;

    public float radius = 0;

    public int fillColor = 0;

    public int borderColor = 0;

    public float borderWidth = 0;

    /**
     * Starts true like drawBorder and isVisible, so all three flags are on for a
     * default-constructed instance.
     */
    public boolean drawFill = true;

    public boolean drawBorder = true;

    public boolean isVisible = true;

    public int zIndex = 0;

    public int borderType = 0;

    /**
     * A one-element list holding Integer 0, built once when the class loads, shared by every
     * instance and handed to the tag 12 read.
     */
    static ArrayList<Integer> cache_patterns;

    static {
        cache_patterns = new ArrayList<>();
        cache_patterns.add(0);
    }

    public ArrayList<Integer> patterns = null;

    public int gradient = 0;

    /**
     * Built the same way as cache_patterns and handed to the tag 14 read.
     */
    static ArrayList<Integer> cache_collisions;

    static {
        cache_collisions = new ArrayList<>();
        cache_collisions.add(0);
    }

    public ArrayList<Integer> collisions = null;

    public CircleInfo() {
    }

    /**
     * Parameters run in tag order 0 to 14, so each maps to the same position in writeTo. Both
     * lists are stored by reference, so later changes the caller makes to them show up here.
     */
    public CircleInfo(int level, int centerX, int centerY, float radius,
                      int fillColor, int borderColor, float borderWidth,
                      boolean drawFill, boolean drawBorder, boolean isVisible, int zIndex,
                      int borderType, ArrayList<Integer> patterns, int gradient,
                      ArrayList<Integer> collisions) {
        this.level = level;
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        this.fillColor = fillColor;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        this.drawFill = drawFill;
        this.drawBorder = drawBorder;
        this.isVisible = isVisible;
        this.zIndex = zIndex;
        this.borderType = borderType;
        this.patterns = patterns;
        this.gradient = gradient;
        this.collisions = collisions;
    }

    @Override
    public final void writeTo(JceOutputStream bos) {
        bos.write(level, 0);
        bos.write(centerX, 1);
        bos.write(centerY, 2);
        bos.write(radius, 3);
        bos.write(fillColor, 4);
        bos.write(borderColor, 5);
        bos.write(borderWidth, 6);
        bos.k(7, this.drawFill);
        bos.k(8, this.drawBorder);
        bos.k(9, this.isVisible);
        bos.write(zIndex, 10);
        bos.write(borderType, 11);
        if (null != patterns) {
            bos.i(12, patterns);
        }
        bos.write(gradient, 13);
        if (null != collisions) {
            bos.i(14, collisions);
        }
    }

    @Override
    public final void readFrom(JceInputStream bis) {
        // Each scalar read passes the field's current value as the fallback for a missing tag. The
        // boolean reads at tags 7 and 8 pass no current value; isVisible is read as an int with its
        // current value.
        level = bis.read(level, 0, false);
        centerX = bis.read(centerX, 1, false);
        centerY = bis.read(centerY, 2, false);
        radius = bis.read(radius, 3, false);
        fillColor = bis.read(fillColor, 4, false);
        borderColor = bis.read(borderColor, 5, false);
        borderWidth = bis.read(borderWidth, 6, false);
        this.drawFill = bis.j(7, false);
        this.drawBorder = bis.j(8, false);
        // With isVisible true the fallback is 1, otherwise 0; any nonzero int read, such as 1 or
        // 5, gives true, and only 0 gives false.
        this.isVisible = bis.read(this.isVisible ? 1 : 0, 9, false) != 0;
        zIndex = bis.read(zIndex, 10, false);
        borderType = bis.read(borderType, 11, false);
        // Both lists are optional; the shared cache list is passed along, and the result is cast
        // back to a list of Integer.
        patterns = (ArrayList<Integer>) bis.h(12, false, cache_patterns);
        gradient = bis.read(gradient, 13, false);
        collisions = (ArrayList<Integer>) bis.h(14, false, cache_collisions);
    }

    @Override
    public final void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(this.level, "level");
        ds.display(centerX, "centerX");
        ds.display(centerY, "centerY");
        ds.display(radius, "radius");
        ds.display(fillColor, "fillColor");
        ds.display(borderColor, "borderColor");
        ds.display(borderWidth, "borderWidth");
        ds.l("drawFill", this.drawFill);
        ds.l("drawBorder", this.drawBorder);
        ds.l("isVisible", this.isVisible);
        ds.display(zIndex, "zIndex");
        ds.display(borderType, "borderType");
        ds.i("patterns", patterns);
        ds.display(gradient, "gradient");
        ds.i("collisions", collisions);
    }

    @Override
    public final void displaySimple(StringBuilder sb, int level) {
        JceDisplayer basicStreamFormatter = new JceDisplayer(sb, level);
        basicStreamFormatter.displaySimple(this.level, true);
        basicStreamFormatter.displaySimple(centerX, true);
        basicStreamFormatter.displaySimple(centerY, true);
        basicStreamFormatter.displaySimple(radius, true);
        basicStreamFormatter.displaySimple(fillColor, true);
        basicStreamFormatter.displaySimple(borderColor, true);
        basicStreamFormatter.displaySimple(borderWidth, true);
        basicStreamFormatter.displaySimple(this.drawFill, true);
        basicStreamFormatter.displaySimple(this.drawBorder, true);
        basicStreamFormatter.displaySimple(this.isVisible, true);
        basicStreamFormatter.displaySimple(zIndex, true);
        basicStreamFormatter.displaySimple(borderType, true);
        basicStreamFormatter.displaySimple(patterns, true);
        basicStreamFormatter.displaySimple(gradient, true);
        basicStreamFormatter.displaySimple(collisions, false);
    }

    @Override
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public final String className() {
        // Short name; fullClassName returns it with the rest of the Java package in front.
        return "tx_mapsdk.CircleInfo";
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final int getCenterX() {
        return centerX;
    }

    public final void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public final int getCenterY() {
        return centerY;
    }

    public final void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    public final float getRadius() {
        return radius;
    }

    public final void setRadius(float radius) {
        this.radius = radius;
    }

    public final int getFillColor() {
        return fillColor;
    }

    public final void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public final int getBorderColor() {
        return borderColor;
    }

    public final void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public final float getBorderWidth() {
        return borderWidth;
    }

    public final void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public final boolean getDrawFill() {
        return drawFill;
    }

    public final void setDrawFill(boolean drawFill) {
        this.drawFill = drawFill;
    }

    public final boolean getDrawBorder() {
        return drawBorder;
    }

    public final void setDrawBorder(boolean drawBorder) {
        this.drawBorder = drawBorder;
    }

    public final boolean getIsVisible() {
        return isVisible;
    }

    public final void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public final int getZIndex() {
        return zIndex;
    }

    public final void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public final int getBorderType() {
        return borderType;
    }

    public final void setBorderType(int borderType) {
        this.borderType = borderType;
    }

    public final ArrayList<Integer> getPatterns() {
        return patterns;
    }

    public final void setPatterns(ArrayList<Integer> patterns) {
        this.patterns = patterns;
    }

    public final int getGradient() {
        return gradient;
    }

    public final void setGradient(int gradient) {
        this.gradient = gradient;
    }

    public final ArrayList<Integer> getCollisions() {
        return collisions;
    }

    public final void setCollisions(ArrayList<Integer> collisions) {
        this.collisions = collisions;
    }

    @Override
    public final boolean equals(Object myObj) {
        // Any other type, null included, is unequal before a single field is read.
        if (!(myObj instanceof CircleInfo)) {
            return false;
        }

        CircleInfo myClass = (CircleInfo) myObj;
        // the value read here is not used
        int utilConstant = JceUtil.a;
        // The floats radius and borderWidth and both lists go through JceUtil.equals, while ints
        // and booleans use ==; && stops at the first field that differs.
        return this.level == myClass.level
                && this.centerX == myClass.centerX
                && this.centerY == myClass.centerY
                && JceUtil.equals(this.radius, myClass.radius)
                && this.fillColor == myClass.fillColor
                && this.borderColor == myClass.borderColor
                && JceUtil.equals(this.borderWidth, myClass.borderWidth)
                && this.drawFill == myClass.drawFill
                && this.drawBorder == myClass.drawBorder
                && this.isVisible == myClass.isVisible
                && this.zIndex == myClass.zIndex
                && this.borderType == myClass.borderType
                && JceUtil.equals(this.patterns, myClass.patterns)
                && this.gradient == myClass.gradient
                && JceUtil.equals(this.collisions, myClass.collisions);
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

    public final String fullClassName() {
        return "com.tencent.mapsdk.jce.tx_mapsdk.CircleInfo";
    }
}
