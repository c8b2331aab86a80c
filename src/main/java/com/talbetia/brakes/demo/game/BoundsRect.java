/*
 * Holds a rectangle given as top, left, bottom and right edges, plus an android.graphics.Rect
 * built from those edges once, when the object is constructed. Outside code can only create it
 * with the public constructor and read the Rect through getBounds. The tag and label are set only
 * by the private constructor and private setters.
 */
package com.talbetia.brakes.demo.game;

import android.graphics.Rect;

public class BoundsRect {
    /**
     * Package-private. It is set together with the edges only in the constructors; no edge setter
     * rebuilds it.
     */
    Rect bounds;
    private int top;
    private int bottom;
    private int left;
    private int right;
    private String tag;
    private String label;


    /**
     * Parameters come in top, left, bottom, right order, while Rect takes left, top, right,
     * bottom. For example, (10, 20, 50, 80) gives a Rect spanning x 20 to 80 and y 10 to 50.
     */
    public BoundsRect(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        bounds = new Rect(left, top, right, bottom);
    }

    private BoundsRect(String tag, String label, int top, int left, int bottom, int right) {
        this.tag = tag;
        this.label = label;
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        bounds = new Rect(left, top, right, bottom);
    }

    private String getTag() {
        return tag;
    }

    private void setTag(String tag) {
        this.tag = tag;
    }

    private String getLabel() {
        return label;
    }

    private void setLabel(String label) {
        this.label = label;
    }

    private int getLeft() {
        return left;
    }

    private void setLeft(int left) {
        this.left = left;
    }

    private int getTop() {
        return top;
    }

    private void setTop(int top) {
        this.top = top;
    }


    private int getRight() {
        return right;
    }

    private void setRight(int right) {
        this.right = right;
    }


    private int getBottom() {
        return bottom;
    }

    private void setBottom(int bottom) {
        this.bottom = bottom;
    }

    /**
     * Returns the stored Rect itself, so changes a caller makes to it show in this object.
     */
    public final Rect getBounds() {
        return bounds;
    }

    private void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
