package com.galvovex.reader.common;

import com.galvovex.reader.bean.NewColumn;

import java.util.ArrayList;

/**
 * The home screen's bottom columns, shared in memory. columnsLoaded tells whether the shown
 * columns are up to date.
 */
public class ColumnCache {
    private static final ColumnCache INSTANCE = new ColumnCache();
    public ArrayList<NewColumn> columns = new ArrayList<>();
    public boolean columnsLoaded = false;

    public static ColumnCache getInstance() {
        return INSTANCE;
    }
}
