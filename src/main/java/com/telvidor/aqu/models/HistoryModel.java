/*
 * Holds one history record of water readings as strings, plus a customer JSON object, the raw
 * history JSON and a list of added parameters. The constructor fills most readings at once and
 * stores its Time argument in date. The customer object is attached only afterwards through its
 * setter. Setters cover most fields, so a record can be adjusted after construction.
 */
package com.telvidor.aqu.models;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryModel {

    /**
     * Package-private, so same-package code can change these directly. startDate and culture_age
     * receive the start_date and culture_age constructor arguments.
     */
    String Time,Temp,orp,culture,Ph,Conductivity,Salinity,Tds,Turbidity,date, do2,nitrate, nitrite,
            sg, carbonates, quickTest, bicarbonates,startDate, culture_age,t_ammonia,alkanity,hardness,calcium,magnisium,
            tan,uam,calcium2,magnesium2;
    int selectedColor;
    JSONArray addedParamsList;
    /**
     * The constructor does not set this field. It stays null until setCustomerObj is called, so
     * getCustomerObj returns null for a freshly built record.
     */
    JSONObject customerObj;
    /**
     * Private, unlike the other fields, so it changes only through the constructor or
     * setHistoryObj.
     */
    private JSONObject historyObj;
    String comment;

    /**
     * Takes thirty positional arguments, mostly String. Their order differs from the field
     * declarations and from CustomerHistoryModel: here start_date and culture_age sit third and
     * fourth, where that class has csd and age. Two swapped String arguments compile without
     * complaint.
     */
    public HistoryModel(String Time,String Temp,String start_date,String culture_age,String culture,String orp,String Ph,String Turbidity,
                        String do2,String Conductivity,String Salinity,String Tds,String nitrate,
                        String sg, String comment, JSONArray addedParamsList,String alkanity,String hardness,String calcium,
                        String magnisium,String carbonates,String bicarbonates,String tan,String uam,String t_ammonia,String Calcium2,
                        String Magnesium2, String nitrite,String quickTest, JSONObject historyObj){
        this.historyObj=historyObj;
        this.carbonates=carbonates;
        this.quickTest=quickTest;
        this.bicarbonates=bicarbonates;
        this.tan=tan;
        this.uam=uam;
        this.t_ammonia=t_ammonia;
        this.startDate=start_date;
        this.culture_age=culture_age;
        this.alkanity=alkanity;
        this.hardness=hardness;
        this.calcium=calcium;
        this.magnisium=magnisium;
        this.Temp=Temp;
        this.culture=culture;
        this.orp=orp;
        this.Ph=Ph;
        this.Conductivity=Conductivity;
        this.Salinity=Salinity;
        this.Tds=Tds;
        this.Turbidity=Turbidity;
        // The Time argument goes into date, not into the Time field. getDate returns it, while
        // getTime stays null until setTime is called.
        this.date=Time;
        this.do2=do2;
        this.nitrate=nitrate;
        this.sg=sg;
        this.comment=comment;
        this.addedParamsList=addedParamsList;
        this.magnesium2=Magnesium2;
        this.calcium2=Calcium2;
        this.nitrite=nitrite;
    }

    /**
     * Returns the stored reference, so changes made through it show up in this record.
     */
    public JSONObject getHistoryObj() {
        return historyObj;
    }

    public void setHistoryObj(JSONObject historyObj) {
        this.historyObj = historyObj;
    }

    /**
     * The only assignment of the Time field in this class, and the value getTime reads back.
     */
    public void setTime(String time) {
        Time = time;
    }

    public void setTemp(String temp) {
        Temp = temp;
    }

    public void setPh(String ph) {
        Ph = ph;
    }

    public void setConductivity(String conductivity) {
        Conductivity = conductivity;
    }

    public void setSalinity(String salinity) {
        Salinity = salinity;
    }

    public void setTds(String tds) {
        Tds = tds;
    }

    public void setTurbidity(String turbidity) {
        Turbidity = turbidity;
    }

    public void setDo2(String do2) {
        this.do2 = do2;
    }

    /**
     * Overwrites the value the constructor took from its Time argument.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setSg(String sg) {
        this.sg = sg;
    }

    public void setNitrate(String nitrate) {
        this.nitrate = nitrate;
    }

    public void setCarbonates(String carbonates) {
        this.carbonates = carbonates;
    }

    public void setBicarbonates(String bicarbonates) {
        this.bicarbonates = bicarbonates;
    }

    public void setCalcium2(String calcium2) {
        this.calcium2 = calcium2;
    }

    public void setMagnesium2(String magnesium2) {
        this.magnesium2 = magnesium2;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Apart from direct package access, this is the only way to attach the customer object that
     * getCustomerObj returns.
     */
    public void setCustomerObj(JSONObject customerObj) {
        this.customerObj = customerObj;
    }

    public void setAddedParamsList(JSONArray addedParamsList) {
        this.addedParamsList = addedParamsList;
    }

    public void setQuickTest(String quickTest) {
        this.quickTest = quickTest;
    }

    public String getCulture() {
        return culture;
    }

    public void setCulture(String culture) {
        this.culture = culture;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getCulture_age() {
        return culture_age;
    }

    public void setCulture_age(String culture_age) {
        this.culture_age = culture_age;
    }

    public String getTime() {
        return Time;
    }

    public String getTemp() {
        return Temp;
    }

    public String getOrp() {
        return orp;
    }

    public void setOrp(String orp) {
        this.orp = orp;
    }

    public String getPh() {
        return Ph;
    }

    public String getConductivity() {
        return Conductivity;
    }

    public String getSalinity() {
        return Salinity;
    }

    public String getTds() {
        return Tds;
    }

    public String getTurbidity() {
        return Turbidity;
    }

    public String getDo2() {
        return do2;
    }

    public String getDate() {
        return date;
    }

    public String getSg() {
        return sg;
    }

    public String getNitrate() {
        return nitrate;
    }

    public String getNitrite() {
        return nitrite;
    }

    public void setNitrite(String nitrite) {
        this.nitrite = nitrite;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public JSONObject getCustomerObj() {
        return customerObj;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Returns the live array given to the constructor or to setAddedParamsList.
     */
    public JSONArray getAddedParamsList() {
        return addedParamsList;
    }

    public String getAlkanity() {
        return alkanity;
    }

    public void setAlkanity(String alkanity) {
        this.alkanity = alkanity;
    }

    public String getHardness() {
        return hardness;
    }

    public void setHardness(String hardness) {
        this.hardness = hardness;
    }

    public String getCalcium() {
        return calcium;
    }

    public void setCalcium(String calcium) {
        this.calcium = calcium;
    }

    public String getMagnisium() {
        return magnisium;
    }

    public void setMagnisium(String magnisium) {
        this.magnisium = magnisium;
    }

    public String getBicarbonates() {
        return bicarbonates;
    }

    public String getCarbonates() {
        return carbonates;
    }

    public String getTan() {
        return tan;
    }

    public String getUam() {
        return uam;
    }

    public String getT_ammonia() {
        return t_ammonia;
    }

    public void setT_ammonia(String t_ammonia) {
        this.t_ammonia = t_ammonia;
    }

    public String getCalcium2() {
        return calcium2;
    }

    public String getMagnesium2() {
        return magnesium2;
    }

    public void setTan(String tan) {
        this.tan = tan;
    }

    public void setUam(String uam) {
        this.uam = uam;
    }

    public String getQuickTest() {
        return quickTest;
    }

}
