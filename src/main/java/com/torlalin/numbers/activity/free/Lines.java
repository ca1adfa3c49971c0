package com.torlalin.numbers.activity.free;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * Holds one drawn stroke: its path, the paint used for it and a separate color value.
 */
public class Lines {
    Path p;
    int currentColor;
    Paint color;
    public Lines(Path path, Paint color,int mcurrentColor) {
        this.p = path;
        this.color=color;
        this.currentColor=mcurrentColor;
    }

    public int getCurrentColor() {
        return currentColor;
    }

    public void setCurrentColor(int currentColor) {
        this.currentColor = currentColor;
    }

    public Path getP() {
        return p;
    }
    public void setP(Path p) {
        this.p = p;
    }
    public Paint getColor() {
        return color;
    }
    public void setColor(Paint color) {
        this.color = color;
    }

}
