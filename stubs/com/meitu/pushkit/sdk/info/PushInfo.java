package com.meitu.pushkit.sdk.info;

import java.io.Serializable;

/**
 * Stand-in for Meitu's push message (proprietary, not available): passed along in intents, read by
 * the app's own converter.
 */
public class PushInfo implements Serializable {
}
