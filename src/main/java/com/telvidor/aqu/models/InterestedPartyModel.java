/*
 * Holds one interested party's id, name, relationship and phone, set once in the constructor and
 * then only read through getters; it carries no Gson annotations.
 */
package com.telvidor.aqu.models;

public class InterestedPartyModel {
    int id;
    String name, relationship, phone;

    public InterestedPartyModel(int id, String name, String relationship, String phone) {
        this.id = id;
        this.name = name;
        this.relationship = relationship;
        this.phone = phone;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getPhone() {
        return phone;
    }
}
