package com.meitu.pushkit.sdk.info;

import java.io.Serializable;

/**
 * Stand-in for Meitu's push message (proprietary, not available): passed along in intents, read by
 * the app's own converter (id, title, text and link).
 */
public class PushInfo implements Serializable {

    /** The push task's id, its title, its text, and the app link that it opens. */
    public String id;
    public String title;
    public String desc;
    public String uri;
}
