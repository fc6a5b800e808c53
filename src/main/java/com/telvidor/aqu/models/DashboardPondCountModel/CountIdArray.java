/*
 * Holds a list of farm-site ids as an org.json JSONArray, and has Gson write it under the key
 * farmSite as a plain JSON array of its values.
 */
package com.telvidor.aqu.models.DashboardPondCountModel;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;

import java.lang.reflect.Type;

public class CountIdArray {

    @SerializedName("farmSite")
    @JsonAdapter(FarmSiteSerializer.class)
    public JSONArray farmSite;

    public JSONArray getFarmSite() {
        return farmSite;
    }

    public void setFarmSite(JSONArray farmSite) {
        this.farmSite = farmSite;
    }

    public CountIdArray(){
        // A new instance starts with exactly one fixed id in the array, so serializing a fresh
        // object yields a one-element list; setFarmSite replaces the whole array rather than
        // adding to it.
        this.farmSite = new JSONArray().put("5e19b8ed0f9e9e25c06c7c2a");

    }

    /** Gson writes the ids as the JSON array they are, not as the fields of JSONArray. */
    static class FarmSiteSerializer implements JsonSerializer<JSONArray> {
        @Override
        public JsonElement serialize(JSONArray src, Type typeOfSrc, JsonSerializationContext context) {
            return JsonParser.parseString(src.toString());
        }
    }

    }
