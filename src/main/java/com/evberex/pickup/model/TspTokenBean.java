package com.evberex.pickup.model;

/** The signed-in user's account on the vehicle platform (TSP): its user id and access token. */
public class TspTokenBean {
    private String userId;
    private String accessToken;

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
