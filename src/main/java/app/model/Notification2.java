/*
 * Notification record built from a JsonObject, copying id, key, body, title and three link fields;
 * priority and icon are not read from JSON and stay 0 and null until their setters run.
 */
package app.model;

import java.io.Serializable;

import app.json.JsonObject;

public class Notification2 implements Serializable {


    private int priority;

    private String icon;


    private String title;


    private String body;

    private int id;

    private String webUrl;

    private String androidSchema;
    private String iosSchema;

    private String key;

    /**
     * Requires a non-null object; each field takes whatever the JsonObject getter returns for its
     * key.
     */
    public Notification2(JsonObject object) {
        id = object.getInt("id");
        key = object.getString("key");
        body = object.getString("body");
        androidSchema = object.getString("android_schema");
        iosSchema = object.getString("ios_schema");
        webUrl = object.getString("web_url");
        title = object.getString("title");

    }

    public String getIcon() {
        return icon;
    }

    public String getBody() {
        return body;
    }

    public int getPriority() {
        return priority;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Chooses the Android schema when it is non-null and non-empty, else the web URL; an empty
     * schema string, for example, yields webUrl, which may itself be null.
     */
    public String getActionUrl() {
        return hasAndroidSchema() ? androidSchema : webUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }


    public void setAndroidSchema(String androidSchema) {
        this.androidSchema = androidSchema;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }


    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public boolean hasAndroidSchema() {

        return androidSchema != null && !androidSchema.isEmpty() ;
    }
}
