package com.meitu.pushkit.sdk.info;

/**
 * Stand-in for Meitu's push channel (proprietary, not available): the service a push came through.
 */
public enum PushChannel {
    FCM
}
