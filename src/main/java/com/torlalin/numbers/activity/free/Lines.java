/*
 * Holds one drawn stroke: a Path, the Paint used to draw it and an int color, each read and
 * replaced through plain accessors.
 */
package com.torlalin.numbers.activity.free;

import android.graphics.Paint;
import android.graphics.Path;

public class Lines {
    Path path;
    int currentColor;
    Paint paint;
    /**
     * Stores the references as given; nothing here keeps currentColor in step with the paint's own
     * color.
     */
    public Lines(Path path, Paint paint,int mcurrentColor) {
        this.path = path;
        this.paint=paint;
        this.currentColor=mcurrentColor;
    }

    public int getCurrentColor() {
        return currentColor;
    }

    public void setCurrentColor(int currentColor) {
        this.currentColor = currentColor;
    }

    public Path getPath() {
        return path;
    }
    public void setPath(Path path) {
        this.path = path;
    }
    public Paint getPaint() {
        return paint;
    }
    public void setPaint(Paint paint) {
        this.paint = paint;
    }

}
