package com.meitu.library.account.bean;

/**
 * Stand-in for Meitu's account SDK platform names (proprietary, not available): the social platforms that
 * can be offered for sign-in.
 */
public enum AccountSdkPlatform {
    FACEBOOK
}
