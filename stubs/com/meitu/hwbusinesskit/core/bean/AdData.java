package com.meitu.hwbusinesskit.core.bean;

/**
 * Stand-in for Meitu's ad-kit ad (proprietary, not available): ads never fill here, so none is made.
 */
public class AdData {
}
