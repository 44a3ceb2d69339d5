/*
 * Serializable holder for a logged-in user's profile: identity, display name and avatar, contact
 * and location details, account flags, linked external platforms and a string map of action keys.
 * Fields are package-private, so code in this package can set them directly, while other code uses
 * the camel-case getters and setters, which only read and write the matching field with no checks
 * or copies.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录用户信息
 */
public class User implements Serializable {

    /**
     * Every field starts as null, false or 0 until set, and nothing in this class validates or
     * fills them.
     */
    String id;
    String screen_name;
    String avatar;
    String old_account_uid;
    String gender;
    /**
     * Held as a raw string; no date parsing happens in this class.
     */
    String birth_date;
    String signature;
    String location;
    String country_id;
    String province_id;
    String city_id;
    boolean has_phone;
    boolean has_password;
    boolean email_verified;
    /**
     * Values use the inner Platforms type, which is also Serializable, so a User still serializes
     * with this map filled.
     */
    HashMap<String, Platforms> external_platforms;
    /**
     * Declared as a plain Map, so serialization succeeds only if the map assigned here is itself
     * Serializable.
     */
    Map<String, String> action_key;
    String email;
    String phone;
    /**
     * Country, province and city names are stored beside the matching id fields, and nothing here
     * keeps each pair consistent.
     */
    String country_name;
    String province_name;
    String city_name;
    int phone_cc;
    /**
     * Kept as an unparsed string, like birth_date.
     */
    String created_at;
    int race;
    int skin_tone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getScreenName() {
        return screen_name;
    }

    public void setScreenName(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOldAccountUid() {
        return old_account_uid;
    }

    public void setOldAccountUid(String old_account_uid) {
        this.old_account_uid = old_account_uid;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthDate() {
        return birth_date;
    }

    public void setBirthDate(String birth_date) {
        this.birth_date = birth_date;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCountryId() {
        return country_id;
    }

    public void setCountryId(String country_id) {
        this.country_id = country_id;
    }

    public String getProvinceId() {
        return province_id;
    }

    public void setProvinceId(String province_id) {
        this.province_id = province_id;
    }

    public String getCityId() {
        return city_id;
    }

    public void setCityId(String city_id) {
        this.city_id = city_id;
    }

    public boolean isHasPhone() {
        return has_phone;
    }

    public void setHasPhone(boolean has_phone) {
        this.has_phone = has_phone;
    }

    public boolean isHasPassword() {
        return has_password;
    }

    public void setHasPassword(boolean has_password) {
        this.has_password = has_password;
    }

    public boolean isEmailVerified() {
        return email_verified;
    }

    public void setEmailVerified(boolean email_verified) {
        this.email_verified = email_verified;
    }

    /**
     * Returns the stored map itself, so changes made through the result also change this User.
     */
    public HashMap<String, Platforms> getExternalPlatforms() {
        return external_platforms;
    }

    public void setExternalPlatforms(HashMap<String, Platforms> external_platforms) {
        this.external_platforms = external_platforms;
    }

    /**
     * Returns the stored map itself, as getExternalPlatforms does.
     */
    public Map<String, String> getActionKey() {
        return action_key;
    }

    public void setActionKey(Map<String, String> action_key) {
        this.action_key = action_key;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountryName() {
        return country_name;
    }

    public void setCountryName(String country_name) {
        this.country_name = country_name;
    }

    public String getProvinceName() {
        return province_name;
    }

    public void setProvinceName(String province_name) {
        this.province_name = province_name;
    }

    public String getCityName() {
        return city_name;
    }

    public void setCityName(String city_name) {
        this.city_name = city_name;
    }

    public int getPhoneCc() {
        return phone_cc;
    }

    public void setPhoneCc(int phone_cc) {
        this.phone_cc = phone_cc;
    }

    public String getCreatedAt() {
        return created_at;
    }

    public void setCreatedAt(String created_at) {
        this.created_at = created_at;
    }

    public int getRace() {
        return race;
    }

    public void setRace(int race) {
        this.race = race;
    }

    public int getSkinTone() {
        return skin_tone;
    }

    public void setSkinTone(int skin_tone) {
        this.skin_tone = skin_tone;
    }

    /**
     * An inner class rather than a static one, so each instance holds a reference to an enclosing
     * User that is serialized along with it. Its fields have no accessors and are read directly
     * within the package.
     */
    public class Platforms implements Serializable {

        String id;
        String screen_name;
        String avatar;
        boolean verified;
        String verified_reason;
    }
}
