package app.model;

import java.io.Serializable;

public class Choice implements Serializable {
    /**
     * The choice ID (code)
     */
    public String code;

    /**
     * The choice label
     */
    public String label;

    @Override
    public String toString() {
        return label;
    }


}
