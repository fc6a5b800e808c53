/*
 * Pairs an int id with a name, both set only through the constructor and read back by getters.
 */
package com.telvidor.aqu.models;

public class VitaminDeficiencyModel {
    int id;
    String name;

    public VitaminDeficiencyModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
