/*
 * Holds one post id string, set only by the constructor and not exposed through any getter.
 */
package com.evberex.pickup.model.request;

public class ArticleLikeRequest {

    private String postInfoId;

    public ArticleLikeRequest(String postInfoId) {
        this.postInfoId = postInfoId;
    }
}
