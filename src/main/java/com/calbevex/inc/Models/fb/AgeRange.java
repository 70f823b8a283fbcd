/*
 * Gson fills only the min key of an age_range object here; a missing key leaves min null, and
 * withMin changes this instance and returns it.
 */
package com.calbevex.inc.Models.fb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AgeRange {
    @Expose
    @SerializedName(value = "min")
    private Long min;

    /**
     * @return The min
     */
    public Long getMin() {
        return min;
    }

    /**
     * @param min The min
     */
    public void setMin(Long min) {
        this.min = min;
    }

    public AgeRange withMin(Long min) {
        this.min = min;
        return this;
    }

}
