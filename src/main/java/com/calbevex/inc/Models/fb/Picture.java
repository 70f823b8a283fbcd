package com.calbevex.inc.Models.fb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the picture object, which wraps its Data. data stays null when the key is absent.
 */
public class Picture {
    @Expose
    @SerializedName(value = "data")
    private Data data;

    /**
     * @return The data
     */
    public Data getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(Data data) {
        this.data = data;
    }

    public Picture withData(Data data) {
        this.data = data;
        return this;
    }

}
