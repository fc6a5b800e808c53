/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.telvidor.aqu.models;

public class TanksModel {
}
