package com.galvovex.product.welcome.beans;

import com.galvovex.product.bean.Column;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A list of columns, as the cache keeps the chosen and the unchosen ones.
 */
public class ColumnsResponse implements Serializable {
    public ArrayList<Column> columns;
}
