/*
 * Holds the profile fields: names and avatar path as strings, and gender, birthday parts, race and
 * skin tone as ints. The IntDef annotations let lint check the coded int fields. The presenter
 * makes copies with clone and compares them with equals to tell whether the working copy differs
 * from the baseline.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.bean;

import android.support.annotation.IntDef;

import java.io.Serializable;

/** The signed-in user's profile as the app shows and edits it. */
public class SocialAccountBean implements Serializable, Cloneable {

    /** 0 unset, 1 and 2 the two genders, 9 other. */
    @IntDef({0, 1, 2, 9})
    public @interface Gender {
    }

    /** 0 unset, 1 to 3 the listed races, 9 other. */
    @IntDef({0, 1, 2, 3, 9})
    public @interface Race {
    }

    /** 0 unset, 1 to 6 from light to dark. */
    @IntDef({0, 1, 2, 3, 4, 5, 6})
    public @interface SkinTone {
    }

    private String nickName;
    private String avatar;
    private int gender;
    private int birthdayYear;
    private int birthdayMonth;
    private int birthdayDay;
    private String country;
    private String province;
    private String city;
    private int race;
    private int skinTone;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Gender
    public int getGender() {
        return gender;
    }

    public void setGender(@Gender int gender) {
        this.gender = gender;
    }

    public int getBirthdayYear() {
        return birthdayYear;
    }

    public int getBirthdayMonth() {
        return birthdayMonth;
    }

    public int getBirthdayDay() {
        return birthdayDay;
    }

    /**
     * Stores the three parts exactly as given, with no range or calendar check.
     */
    public void setBirthday(int year, int month, int day) {
        birthdayYear = year;
        birthdayMonth = month;
        birthdayDay = day;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    /**
     * Sets all three parts together, so passing null for one clears any earlier value.
     */
    public void setPlace(String country, String province, String city) {
        this.country = country;
        this.province = province;
        this.city = city;
    }

    @Race
    public int getRace() {
        return race;
    }

    public void setRace(@Race int race) {
        this.race = race;
    }

    @SkinTone
    public int getSkinTone() {
        return skinTone;
    }

    public void setSkinTone(@SkinTone int skinTone) {
        this.skinTone = skinTone;
    }

    /**
     * Object.clone makes a shallow copy, which is enough here because every field is an int or an
     * immutable String. The catch cannot run, because the class implements Cloneable.
     */
    @Override
    public SocialAccountBean clone() {
        try {
            return (SocialAccountBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SocialAccountBean)) {
            return false;
        }
        SocialAccountBean b = (SocialAccountBean) o;
        // Compares every field: ints directly, and strings with Objects.equals so that two nulls
        // count as equal.
        return gender == b.gender && birthdayYear == b.birthdayYear && birthdayMonth == b.birthdayMonth
                && birthdayDay == b.birthdayDay && race == b.race && skinTone == b.skinTone
                && java.util.Objects.equals(nickName, b.nickName) && java.util.Objects.equals(avatar, b.avatar)
                && java.util.Objects.equals(country, b.country) && java.util.Objects.equals(province, b.province)
                && java.util.Objects.equals(city, b.city);
    }

    @Override
    public int hashCode() {
        // Hashes only some of the fields. Beans that are equal agree on all of these, so equal
        // beans still get equal hashes.
        return java.util.Objects.hash(nickName, avatar, gender, country, race, skinTone);
    }
}
