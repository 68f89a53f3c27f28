/*
 * Mutable holder for a user's sign-in result: access and refresh tokens, their lifetime and scope,
 * identifiers, phone and flags. Each field is read and written through a plain getter and setter
 * that performs no checks. Field names mix snake_case and camelCase, and the accessor names follow
 * them, so getAccess_token and getUser_id are the actual method names.
 */
package com.evberex.pickup.model;

import java.io.Serializable;

public class UserEntity implements Serializable {

    private String access_token;
    private String client_id;
    /**
     * expires_in is a boxed Integer that is null until set. This class does not compute any expiry
     * time from it.
     */
    private Integer expires_in;
    private String inviteCode;
    /**
     * isOwner is a primitive int, so it reads 0 when never set and cannot express absence.
     */
    private int isOwner;
    private String mall_token;
    /**
     * isNewUser is a Boolean that may be null. Its accessors are named getNewUser and setNewUser,
     * so under JavaBeans rules the property is called newUser, not isNewUser.
     */
    private Boolean isNewUser;
    private String ntspAccessToken;
    private String ntspUserId;
    private String open_id;
    private String phone;
    private String refresh_token;
    private String scope;
    private String tokenType;
    private String user_id;
    private String username;

    public String getAccess_token() {
        return access_token;
    }

    public String getClient_id() {
        return client_id;
    }

    public Integer getExpires_in() {
        return expires_in;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public String getMall_token() {
        return mall_token;
    }

    /**
     * Returns the boxed value directly. Using the result as an if condition unboxes it and throws
     * NullPointerException while the field is unset.
     */
    public Boolean getNewUser() {
        return isNewUser;
    }

    public String getNtspAccessToken() {
        return ntspAccessToken;
    }

    public String getNtspUserId() {
        return ntspUserId;
    }

    public String getOpen_id() {
        return open_id;
    }

    public String getPhone() {
        return phone;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getScope() {
        return scope;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setExpires_in(Integer expires_in) {
        this.expires_in = expires_in;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
    }

    public void setMall_token(String mall_token) {
        this.mall_token = mall_token;
    }

    public void setNewUser(Boolean newUser) {
        isNewUser = newUser;
    }

    public void setNtspAccessToken(String ntspAccessToken) {
        this.ntspAccessToken = ntspAccessToken;
    }

    public void setNtspUserId(String ntspUserId) {
        this.ntspUserId = ntspUserId;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
