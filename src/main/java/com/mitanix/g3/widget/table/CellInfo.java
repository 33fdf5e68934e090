/*
 * Immutable value holder. Every field is final and set once in the constructor, so a cell's text,
 * pixel size, alignment and tap flags cannot change after creation.
 */
package com.mitanix.g3.widget.table;

/** One table cell for ReportTableAdapter: text, size in px, alignment and what a tap does. */
public class CellInfo {
    private final String text;
    private final int width;
    private final int height;
    private final boolean left;
    private final boolean top;
    private final boolean clickable;
    private final boolean longClickable;

    /**
     * Arguments are stored as given, without checks: a null text or a negative size passes through
     * unchanged.
     */
    public CellInfo(String text, int width, int height, boolean left, boolean top, boolean clickable, boolean longClickable) {
        this.text = text;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
        this.clickable = clickable;
        this.longClickable = longClickable;
    }

    public String getText() { return text; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public boolean isLeft() { return left; }
    public boolean isTop() { return top; }
    public boolean isClickable() { return clickable; }
    public boolean isLongClickable() { return longClickable; }
}
