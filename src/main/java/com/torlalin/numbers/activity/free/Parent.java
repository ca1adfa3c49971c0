/*
 * Plain holder of five int values passed to the constructor, each with a getter and setter and no
 * checks or side effects.
 */
package com.torlalin.numbers.activity.free;

public class Parent {
    private int letter;
    private int image;
    private int color;
    private int header;
    private int bottomimage;

    /**
     * Arguments are stored in the order letter, image, color, header, bottomimage; swapping two
     * ints still compiles, so call sites must keep this order.
     */
    public Parent(int letter, int image, int color, int header, int bottomimage) {
        this.letter = letter;
        this.image = image;
        this.color = color;
        this.header = header;
        this.bottomimage = bottomimage;
    }

    public int getLetter() {
        return letter;
    }

    public void setLetter(int letter) {
        this.letter = letter;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getHeader() {
        return header;
    }

    public void setHeader(int header) {
        this.header = header;
    }

    public int getBottomimage() {
        return bottomimage;
    }

    public void setBottomimage(int bottomimage) {
        this.bottomimage = bottomimage;
    }
}
