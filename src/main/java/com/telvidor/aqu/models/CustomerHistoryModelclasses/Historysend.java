/*
 * Packs a person id, a created-date string and an offset into one Gson object whose keys are
 * person_id, createdDate and offset, with all three set at once by the constructor.
 */
package com.telvidor.aqu.models.CustomerHistoryModelclasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Historysend {
    @SerializedName("person_id")
    @Expose
    private String personId;
    @SerializedName("createdDate")
    @Expose
    private String createdDate;
    /**
     * With Gson's default settings, a null offset is left out of the written JSON rather than sent
     * as null.
     */
    @SerializedName("offset")
    @Expose
    private Integer offset;

    public Historysend(String personId, String createdDate, Integer offset) {
        this.personId = personId;
        this.createdDate = createdDate;
        this.offset = offset;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

}
