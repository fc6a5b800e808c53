/*
 * An empty type with no fields, methods or declared parent.
 */
package com.telvidor.aqu.models.ProviderTechModels.FarmsListCountModel;

public class BioSecurity {
}
