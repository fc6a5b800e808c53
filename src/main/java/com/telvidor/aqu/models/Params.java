/*
 * Holds one named parameter with three min/max pairs of range bounds: acc, des and stress. Every
 * bound is a String, so callers must parse them before comparing numbers, and a null or
 * non-numeric bound is stored unchanged. Every field has a getter and a setter, so the object is
 * fully mutable.
 */
package com.telvidor.aqu.models;

public class Params {
    private String params, min_acc_range,max_acc_range, min_des_range,max_des_range, min_stress_range,max_stress_range;

    /**
     * Each pair is passed min before max, in acc, des, stress order. Nothing checks that min is
     * not above max, so min 8 with max 6 is stored as given.
     */
    public Params(String params, String min_acc_range, String max_acc_range, String min_des_range, String max_des_range, String min_stress_range, String max_stress_range) {
        this.params = params;
        this.min_acc_range = min_acc_range;
        this.max_acc_range = max_acc_range;
        this.min_des_range = min_des_range;
        this.max_des_range = max_des_range;
        this.min_stress_range = min_stress_range;
        this.max_stress_range = max_stress_range;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getMin_acc_range() {
        return min_acc_range;
    }

    public void setMin_acc_range(String min_acc_range) {
        this.min_acc_range = min_acc_range;
    }

    public String getMax_acc_range() {
        return max_acc_range;
    }

    public void setMax_acc_range(String max_acc_range) {
        this.max_acc_range = max_acc_range;
    }

    public String getMin_des_range() {
        return min_des_range;
    }

    public void setMin_des_range(String min_des_range) {
        this.min_des_range = min_des_range;
    }

    public String getMax_des_range() {
        return max_des_range;
    }

    public void setMax_des_range(String max_des_range) {
        this.max_des_range = max_des_range;
    }

    public String getMin_stress_range() {
        return min_stress_range;
    }

    public void setMin_stress_range(String min_stress_range) {
        this.min_stress_range = min_stress_range;
    }

    public String getMax_stress_range() {
        return max_stress_range;
    }

    public void setMax_stress_range(String max_stress_range) {
        this.max_stress_range = max_stress_range;
    }
}
