/*
 * A mutable pair of a label string and a checked flag.
 */
package app.widget;

public class TextItem {
    public String label;
    public boolean checked;
}
