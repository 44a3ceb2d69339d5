/*
 * Holds, unchanged after construction, the seven display strings the subscribe page shows for one
 * user type: offer, full price and discount, each for the monthly and yearly plan. The two checks
 * let a caller tell whether a complete pair of offers, or of full prices, is present before
 * showing it.
 */
package com.norsato.billing.bean;

import android.text.TextUtils;

import com.norsato.billing.SubUserType;

/** The subscribe page's prices for one user type: the offer, the full price beside it, the discount. */
public class SubPriceInfo {
    private final SubUserType userType;
    private final String monthlyPrice;
    private final String yearlyPrice;
    private final String monthlyFullPrice;
    private final String yearlyFullPrice;
    private final String monthlyDiscount;
    private final String yearlyDiscount;

    /**
     * All seven arguments are positional Strings: within each of offer, full price and discount,
     * monthly comes before yearly, so swapping two compiles silently.
     */
    public SubPriceInfo(SubUserType userType, String monthlyPrice, String yearlyPrice, String monthlyFullPrice,
            String yearlyFullPrice, String monthlyDiscount, String yearlyDiscount) {
        this.userType = userType;
        this.monthlyPrice = monthlyPrice;
        this.yearlyPrice = yearlyPrice;
        this.monthlyFullPrice = monthlyFullPrice;
        this.yearlyFullPrice = yearlyFullPrice;
        this.monthlyDiscount = monthlyDiscount;
        this.yearlyDiscount = yearlyDiscount;
    }

    /** True unless both plans have a price. */
    public boolean isPriceEmpty() {
        return TextUtils.isEmpty(monthlyPrice) || TextUtils.isEmpty(yearlyPrice);
    }

    /**
     * Same rule as isPriceEmpty, applied to the full prices: one side that is null or "" makes the
     * pair count as empty.
     */
    public boolean isFullPriceEmpty() {
        return TextUtils.isEmpty(monthlyFullPrice) || TextUtils.isEmpty(yearlyFullPrice);
    }

    public SubUserType getUserType() {
        return userType;
    }

    public String getMonthlyPrice() {
        return monthlyPrice;
    }

    public String getYearlyPrice() {
        return yearlyPrice;
    }

    public String getMonthlyFullPrice() {
        return monthlyFullPrice;
    }

    public String getYearlyFullPrice() {
        return yearlyFullPrice;
    }

    public String getMonthlyDiscount() {
        return monthlyDiscount;
    }

    public String getYearlyDiscount() {
        return yearlyDiscount;
    }
}
