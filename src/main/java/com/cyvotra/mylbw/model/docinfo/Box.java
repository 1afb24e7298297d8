package com.cyvotra.mylbw.model.docinfo;

/**
 * Rectangle on a page; read and written by app.core.BoxAdapter as "{{x,y},{w,h}}".
 */
public class Box {
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public Box(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public String toString() {
        return "{{" + left + "," + top + "},{" + (right - left) + "," + (bottom - top) + "}}";
    }
}
