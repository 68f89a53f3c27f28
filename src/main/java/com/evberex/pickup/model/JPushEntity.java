/*
 * Maps the JSON key url onto the url field, so renaming the field keeps the mapping.
 */
package com.evberex.pickup.model;

import com.google.gson.annotations.SerializedName;

public class JPushEntity {

    @SerializedName("url")
    public String url;


}
