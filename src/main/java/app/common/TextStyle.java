/*
 * Lists chat message text styles with display labels; toString yields the constant name, such as
 * BOLD, not the label Bold.
 */
package app.common;

/**
 * Chat messages style like bold,italic ...etc
 */
public enum TextStyle {
    BOLD("Bold"),
    ITALIC("Italic"),
    STRIKETHROUGH("Strikethrough"),
    MONOSPACE("Monospace");

    public String label;

    TextStyle(String label) {
        this.label = label;
    }


    public String toString() {
        return super.toString();
    }
}
