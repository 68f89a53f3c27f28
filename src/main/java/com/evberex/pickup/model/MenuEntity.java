package com.evberex.pickup.model;

/**
 * Menu row data. The title and the int url are required; shipUrl is optional.
 */
public class MenuEntity {

    private String title;

    /**
     * Stored as an int, not a link string; getUrl and setUrl keep that type.
     */
    private int url;

    private String shipUrl;

    /**
     * Leaves shipUrl null until setShipUrl or the three-argument constructor sets it.
     */
    public MenuEntity(String title, int url) {
        this.title = title;
        this.url = url;
    }

    public String getShipUrl() {
        return shipUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getUrl() {
        return url;
    }

    public void setShipUrl(String shipUrl) {
        this.shipUrl = shipUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(int url) {
        this.url = url;
    }

    public MenuEntity(String title, int url, String shipUrl) {
        this.title = title;
        this.url = url;
        this.shipUrl = shipUrl;
    }
}
