/*
 * Gives filter-center ads their own type, adding no fields to BaseOperationAd.
 */
package com.norsato.backend.bean;

public class FilterCenterAd extends BaseOperationAd {
}
