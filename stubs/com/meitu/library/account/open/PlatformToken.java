package com.meitu.library.account.open;

/**
 * Stand-in for Meitu's account SDK third-party token (proprietary, not available): the token of a social
 * platform offered for sign-in.
 */
public class PlatformToken {
    private String accessToken;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
