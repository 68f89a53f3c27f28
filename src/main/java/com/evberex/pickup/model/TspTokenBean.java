package com.evberex.pickup.model;

/**
 * The vehicle platform's (TSP) sign-in for the current user, handed to TBoxManager.
 */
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
