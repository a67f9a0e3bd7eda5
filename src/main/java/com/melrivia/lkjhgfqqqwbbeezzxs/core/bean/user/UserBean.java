/*
 * Data holder for the signed-in user. fastjson builds it from the server's user JSON, and
 * UserPresenter stores it back as JSON. ShopNameLoader sends pid to identify the user.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs.core.bean.user;

/**
 * 登录用户
 */
public class UserBean {

    private String pid;
    private String utoken;
    private String phone;
    private String wechat;
    private String zwechat;
    /**
     * Stays 0 when the JSON has no points field, because a primitive long cannot be null.
     */
    private long points;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUtoken() {
        return utoken;
    }

    public void setUtoken(String utoken) {
        this.utoken = utoken;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getZwechat() {
        return zwechat;
    }

    public void setZwechat(String zwechat) {
        this.zwechat = zwechat;
    }

    public long getPoints() {
        return points;
    }

    public void setPoints(long points) {
        this.points = points;
    }
}
