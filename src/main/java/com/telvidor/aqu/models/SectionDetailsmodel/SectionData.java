/*
 * Holds a section's name; the JSON key is the snake-case "section_name", not the field name.
 */
package com.telvidor.aqu.models.SectionDetailsmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SectionData {

    @SerializedName("section_name")
    @Expose
    private String sectionName;

    public String getSectionName() {
        return sectionName;
    }

}
