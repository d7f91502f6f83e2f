/*
 * Groups a named set of items and segments, each kept in its own list; the constructor creates
 * both lists and the add methods only append to them.
 */
package app.model;

import java.util.ArrayList;

public class Basket
{
    private String name;

    public void addItem(Item item)
    {
        items.add(item);
    }

    public void addSegment(Segment s)
    {
        segments.add(s);
    }

    public Item[] getItems()
    {
        // Returns a fresh array copy, so callers can change the array without affecting the
        // basket's list; the elements themselves are shared.
        Item[] r = new Item[items.size()];
        items.toArray(r);
        return r;
    }

    public String getName()
    {
        return name;
    }

    public Segment[] getSegments()
    {
        Segment[] r = new Segment[segments.size()];
        segments.toArray(r);
        return r;
    }

    public void setName(String value)
    {
        name = value;
    }

    private ArrayList<Item> items;
    private ArrayList<Segment> segments;

    public Basket()
    {
        items = new ArrayList<>();
        segments = new ArrayList<>();
    }
}
