package com.norsato.push.bean;

/**
 * The region's ad configuration that the app server sends home (ConfigTask). No server here: none
 * arrives, and home keeps its defaults.
 */
public class AdConfig {
}
