/*
 * Process-wide singleton holding the channel uid and token. Both are null until set, and clean
 * resets both to null together.
 */
package com.weldetec.domain;

/**
 * The logged-in channel user. A channel subclass records uid and token here on login; DoBase
 * reads them for token(), isLogined() and orders, and clears them on logout or switch.
 */
public class UserInfo {
    private static final UserInfo INSTANCE = new UserInfo();
    private String uid;
    private String token;

    public static UserInfo getInstance() {
        return INSTANCE;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * After this, both getters return null again, as they do before any login.
     */
    public void clean() {
        uid = null;
        token = null;
    }
}
