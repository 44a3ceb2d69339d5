package com.config;

/**
 * The app's shared settings for its own ads and logs.
 */
public class GetData {

    /** The tag of the app's own log lines. */
    public static final String MY_TAG = "MY_TAG";
}
