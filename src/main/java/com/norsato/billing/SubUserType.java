package com.norsato.billing;

/**
 * Which prices the subscribe page offers a user. A subscriber also keeps the type that it had
 * before subscribing; the new-user offer keeps the time that it has left.
 */
public enum SubUserType {
    USER_TYPE_NORMAL,
    USER_TYPE_NEW_DISCOUNT,
    USER_TYPE_DISCOUNT,
    USER_TYPE_FEAST_DISCOUNT,
    USER_TYPE_ONLINE_DISCOUNT,
    USER_TYPE_SUBSCRIBER;

    private SubUserType userTypeBeforeSubscribed;
    private Long discountLeftTime = 0L;

    public SubUserType getUserTypeBeforeSubscribed() {
        return userTypeBeforeSubscribed;
    }

    public void setUserTypeBeforeSubscribed(SubUserType type) {
        userTypeBeforeSubscribed = type;
    }

    public Long getDiscountLeftTime() {
        return discountLeftTime;
    }

    public void setDiscountLeftTime(long leftTime) {
        discountLeftTime = leftTime;
    }
}
