package com.selbetia.ukvisit.converter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.selbetia.ukvisit.api.MyApplication;

/**
 * Reads the server's JSON answers into beans with Gson.
 */
public class MyObjectMapper {

    /**
     * Returns null when json is null, is not a JSON object or array, or does not fit the class.
     */
    public <T> T convertStringToObject(Class<T> type, String json) {
        if (!isJSONValid(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            MyApplication.print(e);
            return null;
        }
    }

    /**
     * True when the text is one complete JSON object or array.
     */
    public boolean isJSONValid(String json) {
        if (json == null) {
            return false;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() || element.isJsonArray();
        } catch (Exception e) {
            return false;
        }
    }
}
