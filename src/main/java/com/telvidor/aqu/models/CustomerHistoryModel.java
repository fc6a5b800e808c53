/*
 * Holds one history record of water readings together with the related endUser and pond JSON
 * objects, the raw history JSON and a last-record flag. Every reading is a String, so no parsing
 * or range check happens here. The constructor fills almost every field at once. Setters exist for
 * only part of them, so carbonates, bicarbonates, magnesium2, comment, endUser, pond and
 * addedParamsList change only through the constructor or direct field access from the same
 * package.
 */
package com.telvidor.aqu.models;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerHistoryModel {

    /**
     * Package-private fields, so code in com.telvidor.aqu.models can read and write them directly
     * and bypass the accessors. Values are kept exactly as given, including null or empty strings.
     */
    String Time,Temp,culture,Ph,Conductivity,Salinity,Tds,Turbidity,date, do2, carbonates, quickTest, bicarbonates,
            ammonia, csd, age, nitrate, sg,orp,tan,uam,t_ammonia,calcium,magnisium,hardness, alkanity, calcium2,magnesium2,nitrite;
    int selectedColor;
    JSONArray addedParamsList;
    /**
     * References to caller-supplied JSON. The getters hand back these same objects, so edits made
     * through them change what this model holds.
     */
    JSONObject endUser,pond;
    String comment;

    /**
     * Exposed as isLastRecord and setLastRecord, so the bean property name is lastRecord.
     */
    boolean isLastRecord;

    /**
     * Raw JSON kept alongside the extracted string fields. Nothing here keeps the two in step, so
     * setHistoryObject leaves every reading field unchanged.
     */
    JSONObject historyObject;

    /**
     * Takes thirty-four positional arguments, most of them String, in an order that differs from
     * the field declarations: date first, then Temp, csd and age. Swapping two String arguments
     * still compiles, so callers must match this exact sequence.
     */
    public CustomerHistoryModel(String date,String Temp,String csd,String age,String culture,String orp,String Ph,String Turbidity,String do2,
                                String ammonia,String Conductivity,String Salinity,String Tds,
                                String nitrate,String sg, String comment, JSONObject endUser, JSONObject pond,JSONArray addedParamsList,
                                String alkanity,String hardness,String calcium,String magnisium,String carbonates,
                                String bicarbonates,String tan,String uam,String t_ammonia,String Calcium2,String Magnesium2,
                                String nitrite, String quickTest, JSONObject historyObject,boolean isLastRecord){

        this.carbonates=carbonates;
        this.quickTest=quickTest;
        this.bicarbonates=bicarbonates;
        this.orp=orp;
        this.tan=tan;
        this.uam=uam;
        this.t_ammonia=t_ammonia;
        this.alkanity=alkanity;
        this.hardness=hardness;
        this.calcium=calcium;
        this.magnisium=magnisium;
        this.Temp=Temp;
        this.Ph=Ph;
        this.Conductivity=Conductivity;
        this.Salinity=Salinity;
        this.Tds=Tds;
        this.Turbidity=Turbidity;
        this.date=date;
        this.culture=culture;
        this.do2=do2;
        this.csd=csd;
        this.age=age;
        this.ammonia=ammonia;
        this.nitrate=nitrate;
        this.sg=sg;
        this.endUser=endUser;
        this.pond=pond;
        this.comment=comment;
        this.addedParamsList=addedParamsList;
        // The capitalised parameters Magnesium2 and Calcium2 differ from the fields only in case,
        // and they land in the lowercase magnesium2 and calcium2.
        this.magnesium2=Magnesium2;
        this.calcium2=Calcium2;
        this.nitrite=nitrite;
        this.historyObject=historyObject;
        this.isLastRecord=isLastRecord;
    }

    /**
     * Returns the stored reference itself, not a copy.
     */
    public JSONObject getHistoryObject() {
        return historyObject;
    }

    public void setHistoryObject(JSONObject historyObject) {
        this.historyObject = historyObject;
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

    public void setAmmonia(String ammonia) {
        this.ammonia = ammonia;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSg(String sg) {
        this.sg = sg;
    }

    public void setNitrate(String nitrate) {
        this.nitrate = nitrate;
    }

    public void setTan(String tan) {
        this.tan = tan;
    }

    public void setUam(String uam) {
        this.uam = uam;
    }

    public void setCalcium2(String calcium2) {
        this.calcium2 = calcium2;
    }

    public void setQuickTest(String quickTest) {
        this.quickTest = quickTest;
    }

    public String getNitrite() {
        return nitrite;
    }

    public void setNitrite(String nitrite) {
        this.nitrite = nitrite;
    }

    public String getOrp() {
        return orp;
    }

    public void setOrp(String orp) {
        this.orp = orp;
    }

    public String getCsd() {
        return csd;
    }

    public void setCsd(String csd) {
        this.csd = csd;
    }

    public String getAge() {
        return age;
    }

    public String getQuickTest() {
        return quickTest;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCulture() {
        return culture;
    }

    public void setCulture(String culture) {
        this.culture = culture;
    }

    public String getTime() {
        return Time;
    }

    public String getTemp() {
        return Temp;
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

    public String getAmmonia() {
        return ammonia;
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

    public int getSelectedColor() {
        return selectedColor;
    }

    public JSONObject getEndUser() {
        return endUser;
    }

    public JSONObject getPond() {
        return pond;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Returns the same JSONArray that was passed to the constructor, so adding or removing entries
     * through it alters this record.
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

    /**
     * Paired with setLastRecord below. These two are the accessors for the flag after
     * construction.
     */
    public boolean isLastRecord() {
        return isLastRecord;
    }

    public void setLastRecord(boolean lastRecord) {
        isLastRecord = lastRecord;
    }

}
