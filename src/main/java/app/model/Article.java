/*
 * Serializable display record for one article card: text, image and link strings, a button label,
 * and two float measures, all mutable through setters.
 */
package app.model;

import java.io.Serializable;

public class Article implements Serializable {
    /**
     * Every string starts empty rather than null, so getters return a non-null value unless a
     * setter stores null.
     */
    private String title = "";
    private String subtitle = "";
    private String description = "";
    private String imageUrl = "";
    private String linkUrl = "";
    private String buttonText = "";
    /**
     * Rating and score start at -1 until setRating or setScore runs, so a getter returning -1
     * means the setter was never called or was given -1.
     */
    private float rating = -1.00f;
    private float score = -1.00f;

    private String tag = "";
    private String category = "";

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public float getRating() {
        return rating;
    }

    public float getScore() {
        return score;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
    public void setImageUrl(String value){
        imageUrl = value;
    }
    public void setDescription(String value){
        description = value;
    }
    public void setTitle(String value){
        title = value;
    }
    public void setCategory(String c) {
        category = c;
    }
    public void setRating(float r) {
        rating = r;
    }
    public void setScore(float s) {
        score = s;
    }
    public void setSubtitle(String s) {
        subtitle = s;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLinkUrl(String linkUrl) {

        this.linkUrl = linkUrl;
    }
}
