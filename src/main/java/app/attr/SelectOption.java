/*
 * Code and label pair; toString prints "Yes (Y)" for label Yes and code Y.
 */
package app.attr;

public class SelectOption {
    public String code;
    public String label;

    @Override
    public String toString(){
        return label+" ("+code+")";
    }
}
