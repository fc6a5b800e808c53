/*
 * Declares an empty request type that holds no fields or methods.
 */
package com.telvidor.aqu.models;

public class ResetPasswordRequestModel {
}
