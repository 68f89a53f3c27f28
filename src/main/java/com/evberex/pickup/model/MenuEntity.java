package com.evberex.pickup.model;

/**
 * Menu row data. The title and the icon are required; url is optional.
 */
public class MenuEntity {

    private String title;

    /**
     * A drawable resource id.
     */
    private int icon;

    private String url;

    /**
     * Leaves url null until setUrl or the three-argument constructor sets it.
     */
    public MenuEntity(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public MenuEntity(String title, int icon, String url) {
        this.title = title;
        this.icon = icon;
        this.url = url;
    }
}
