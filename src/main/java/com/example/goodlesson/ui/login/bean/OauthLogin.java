/*
 * Mutable holder of a WeChat identity. ParamsUtil.loginByWx reads openid, unionid, nickname and
 * icon from it, but not token or userID.
 */
package com.example.goodlesson.ui.login.bean;

/**
 * WeChat identity exported by the sign-in platform after authorisation.
 */
public class OauthLogin {

    /**
     * These fields are spelled openid and unionid here but are sent as openId and unionId by
     * ParamsUtil.loginByWx, and any field left null is dropped from that body.
     */
    private String openid;
    private String unionid;
    private String nickname;
    private String icon;
    private String token;
    private String userID;

    public OauthLogin() {
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
