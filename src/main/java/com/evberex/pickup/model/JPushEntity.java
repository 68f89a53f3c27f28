package com.evberex.pickup.model;

import json.JsonKey;

/**
 * Holds one url string, which stays null until assigned.
 */
public class JPushEntity {

    @JsonKey("url")
    public String url;


}
