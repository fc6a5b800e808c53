/*
 * Links a pond to one deficiency by holding the record id, the pond id, the deficiency id and the
 * deficiency's name and abbreviation. The constructor fixes the values, and only getters read them
 * back.
 */
package com.telvidor.aqu.models;

public class PondDeficienciesModel {
    int id, pondId,deficiencyId;
    String deficiencyName,deficiencyAbbreviation;

    /**
     * The three int ids come first, in the order id, pondId, deficiencyId.
     */
    public PondDeficienciesModel(int id, int pondId, int deficiencyId, String deficiencyName, String deficiencyAbbreviation) {
        this.id = id;
        this.pondId = pondId;
        this.deficiencyId = deficiencyId;
        this.deficiencyName = deficiencyName;
        this.deficiencyAbbreviation = deficiencyAbbreviation;
    }

    public int getId() {
        return id;
    }

    public int getPondId() {
        return pondId;
    }

    public int getDeficiencyId() {
        return deficiencyId;
    }

    public String getDeficiencyName() {
        return deficiencyName;
    }

    public String getDeficiencyAbbreviation() {
        return deficiencyAbbreviation;
    }
}
