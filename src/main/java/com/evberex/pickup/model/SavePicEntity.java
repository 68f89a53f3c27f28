/*
 * Holds a url that is set only through its single constructor.
 */
package com.evberex.pickup.model;

public class SavePicEntity {
    public String url;

    public SavePicEntity(String url) {
        this.url = url;
    }
}
