/*
 * Gson target for a profile JSON object that maps thirteen JSON keys, several of them snake_case,
 * onto camelCase fields through @SerializedName. The nested age_range, cover and picture objects
 * go into their own mapped classes. Every field is a boxed or reference type, so a key missing
 * from the payload leaves null, and callers must check before unboxing timezone or verified. The
 * setters and the with methods write the same fields, and the with forms return this so several
 * values can be set in one chained expression.
 */
package com.calbevex.inc.Models.fb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FacebookInfoModel {

    @Expose
    @SerializedName(value = "age_range")
    private AgeRange ageRange;
    @Expose
    @SerializedName(value = "cover")
    private Cover cover;
    @Expose
    @SerializedName(value = "first_name")
    private String firstName;
    @Expose
    @SerializedName(value = "gender")
    private String gender;
    /**
     * Held as a String, so a numeric id stays text and is not limited to the range of long.
     */
    @Expose
    @SerializedName(value = "id")
    private String id;
    @Expose
    @SerializedName(value = "last_name")
    private String lastName;
    @Expose
    @SerializedName(value = "link")
    private String link;
    @Expose
    @SerializedName(value = "locale")
    private String locale;
    @Expose
    @SerializedName(value = "name")
    private String name;
    /**
     * Nested object that Gson maps into Picture; it stays null when the payload has no picture
     * key.
     */
    @Expose
    @SerializedName(value = "picture")
    private Picture picture;
    /**
     * Boxed Long: unboxing it into a long when the key was absent throws NullPointerException.
     */
    @Expose
    @SerializedName(value = "timezone")
    private Long timezone;
    /**
     * Raw string from the payload with no date parsing here, so callers that compare times must
     * parse it themselves.
     */
    @Expose
    @SerializedName(value = "updated_time")
    private String updatedTime;
    /**
     * Boxed Boolean, so it has three states: true, false, or null when the key is missing.
     */
    @Expose
    @SerializedName(value = "verified")
    private Boolean verified;

    /**
     * @return The ageRange
     */
    public AgeRange getAgeRange() {
        return ageRange;
    }

    /**
     * @return The cover
     */
    public Cover getCover() {
        return cover;
    }

    /**
     * @return The firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * @return The gender
     */
    public String getGender() {
        return gender;
    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @return The lastName
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * @return The link
     */
    public String getLink() {
        return link;
    }

    /**
     * @return The locale
     */
    public String getLocale() {
        return locale;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @return The picture
     */
    public Picture getPicture() {
        return picture;
    }

    /**
     * @return The timezone
     */
    public Long getTimezone() {
        return timezone;
    }

    /**
     * @return The updatedTime
     */
    public String getUpdatedTime() {
        return updatedTime;
    }

    /**
     * @return The verified
     */
    public Boolean getVerified() {
        return verified;
    }

    /**
     * @param ageRange The ageRange
     */
    public void setAgeRange(AgeRange ageRange) {
        // Stores the reference as given, so later changes to that AgeRange show through
        // getAgeRange.
        this.ageRange = ageRange;
    }

    /**
     * @param cover The cover
     */
    public void setCover(Cover cover) {
        this.cover = cover;
    }

    /**
     * @param firstName The first_name
     */
    public void setFirstName(String firstName) {
        // Setters take null and empty strings without any check; passing null clears the field.
        this.firstName = firstName;
    }

    /**
     * @param gender The gender
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @param lastName The last_name
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * @param link The link
     */
    public void setLink(String link) {
        this.link = link;
    }

    /**
     * @param locale The locale
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param picture The picture
     */
    public void setPicture(Picture picture) {
        this.picture = picture;
    }

    /**
     * @param timezone The timezone
     */
    public void setTimezone(Long timezone) {
        this.timezone = timezone;
    }

    /**
     * @param updatedTime The updated_time
     */
    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    /**
     * @param verified The verified
     */
    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    /**
     * Each with method assigns one field and returns this same object, not a copy, so
     * withId(x).withName(y) ends with one instance holding both values.
     */
    public FacebookInfoModel withAgeRange(AgeRange ageRange) {
        this.ageRange = ageRange;
        return this;
    }

    public FacebookInfoModel withCover(Cover cover) {
        this.cover = cover;
        return this;
    }

    public FacebookInfoModel withFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public FacebookInfoModel withGender(String gender) {
        this.gender = gender;
        return this;
    }

    public FacebookInfoModel withId(String id) {
        this.id = id;
        return this;
    }

    public FacebookInfoModel withLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public FacebookInfoModel withLink(String link) {
        this.link = link;
        return this;
    }

    public FacebookInfoModel withLocale(String locale) {
        this.locale = locale;
        return this;
    }

    public FacebookInfoModel withName(String name) {
        this.name = name;
        return this;
    }

    public FacebookInfoModel withPicture(Picture picture) {
        this.picture = picture;
        return this;
    }

    public FacebookInfoModel withTimezone(Long timezone) {
        this.timezone = timezone;
        return this;
    }

    public FacebookInfoModel withUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
        return this;
    }

    public FacebookInfoModel withVerified(Boolean verified) {
        this.verified = verified;
        return this;
    }

}
