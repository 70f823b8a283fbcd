/*
 * Gson target for a JSON object with is_silhouette and url keys; both fields are reference types,
 * so a missing key leaves null rather than false or an empty string.
 */
package com.calbevex.inc.Models.fb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {
    @Expose
    @SerializedName(value = "is_silhouette")
    private Boolean isSilhouette;
    @Expose
    @SerializedName(value = "url")
    private String url;

    /**
     * @return The isSilhouette
     */
    public Boolean getIsSilhouette() {
        return isSilhouette;
    }

    /**
     * @return The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param isSilhouette The is_silhouette
     */
    public void setIsSilhouette(Boolean isSilhouette) {
        this.isSilhouette = isSilhouette;
    }

    /**
     * @param url The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Chaining setter: it changes this object in place and returns it, so new
     * Data().withUrl(u).withIsSilhouette(false) builds one instance.
     */
    public Data withIsSilhouette(Boolean isSilhouette) {
        this.isSilhouette = isSilhouette;
        return this;
    }

    public Data withUrl(String url) {
        this.url = url;
        return this;
    }

}
