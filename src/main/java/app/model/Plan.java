/*
 * Plan record filled once from a JsonObject by key, with the image URL normalized on the way in.
 */
package app.model;

import java.io.Serializable;

import app.json.JsonObject;

public class Plan implements Serializable {
    private String id;
    private String amount;
    private String price;
    private String validity;
    private String name;
    private String description;
    private String imageUrl;
    private String day;

    public Plan(JsonObject object) {
        id = object.getString("id");
        amount = object.getString("amount");
        price = object.getString("price");
        validity = object.getString("validity");
        name = object.getString("name");
        description = object.getString("description");
        // Goes through the setter rather than a direct assignment, so the constructor's value gets
        // the same prefix rule.
        setImageUrl(object.getString("image"));
        day = object.getString("day");

    }

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getValidity() {
        return validity;
    }

    public String getDay() {
        return day;
    }

    public void setImageUrl(String value) {

        imageUrl = (value.startsWith("http")) ? value : "http://".concat(value);
    }
}
