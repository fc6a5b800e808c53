/*
 * Carries five strings for one service entry, set once by the constructor and read by getters. The
 * fields are package-private, so code in this package can still write them directly. Nulls are
 * stored and returned unchanged.
 */
package com.telvidor.aqu.models;

public class ServiceListModel {
    String name, number, topicname, actionDescription, status;

    public ServiceListModel(String name, String number, String topicname, String actionDescription, String status) {
        this.name = name;
        this.number = number;
        this.topicname = topicname;
        this.actionDescription = actionDescription;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getTopicname() {
        return topicname;
    }

    public String getActionDescription() {
        return actionDescription;
    }

    public String getStatus() {
        return status;
    }
}
