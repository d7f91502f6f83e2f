package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One working-hours block of a service center: a title and its rows of hours.
 */
public class Segment {
    private String title;
    private boolean touchLab;
    private ArrayList<KeyValue> keyValues = new ArrayList<>();

    public void addHours(KeyValue hours) {
        keyValues.add(hours);
    }

    public List<KeyValue> getKeyValues() {
        return keyValues;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTouchLab(boolean touchLab) {
        this.touchLab = touchLab;
    }
}
