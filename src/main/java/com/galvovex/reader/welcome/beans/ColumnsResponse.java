/*
 * Holds a version number, one column and a list of columns parsed by Gson; objectFromData swallows
 * any Exception and returns null when the text cannot be parsed.
 */
package com.galvovex.reader.welcome.beans;

import com.galvovex.reader.bean.NewColumn;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class ColumnsResponse implements Serializable{

    public long version;
    public NewColumn column;
    public ArrayList<NewColumn> columns;

    public static ColumnsResponse objectFromData(String str) {
        ColumnsResponse columnsResponse = null;
        try {
            columnsResponse = new Gson().fromJson(str, ColumnsResponse.class);
        }catch (Exception e) {

        }
        return columnsResponse;
    }

}
