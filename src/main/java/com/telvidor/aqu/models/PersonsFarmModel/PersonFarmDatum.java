package com.telvidor.aqu.models.PersonsFarmModel;

import com.telvidor.aqu.models.LogInModel.LoginPersonDetailsModel.LoginPersonData;

/**
 * A person of the same persons service as LoginPersonData.
 */
public class PersonFarmDatum extends LoginPersonData {
}
