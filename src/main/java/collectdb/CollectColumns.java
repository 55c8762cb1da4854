/*
 * Gives each favourites column its name in one place.
 */
package collectdb;

/**
 * The columns of the favourites table (CollectProvider), in the order of PROJECTION, which the
 * favourites list reads by index.
 */
public class CollectColumns {
    /**
     * The row id, under the name that Android's cursor adapters and content providers expect.
     */
    public static final String ID = "_id";
    public static final String TITLE = "TITLE";
    public static final String ABSTRACT = "ABSTRACT";
    public static final String ICON = "ICON";
    public static final String MIDDLE_PIC_PATH = "MIDDLE_PIC_PATH";
    public static final String URL = "URL";
    public static final String COLLECT_TIME = "COLLECT_TIME";
    public static final String NEWS_ID = "NEWS_ID";
    public static final String SHARE_URL = "SHARE_URL";
    public static final String PARENT_COLUMN_ID = "PARENT_COLUMN_ID";
    public static final String COLUMN_ID = "COLUMN_ID";
    public static final String ACTIVE_TIME = "ACTIVE_TIME";
    public static final String DATA_TYPE = "DATA_TYPE";
    public static final String EXT_PROPERTY = "EXT_PROPERTY";

    /**
     * Cursor index i of a query with this projection is column PROJECTION[i], so 0 is _id and 6 is
     * COLLECT_TIME; inserting or moving an entry shifts every index after it.
     */
    public static final String[] PROJECTION = {ID, TITLE, ABSTRACT, ICON, MIDDLE_PIC_PATH, URL, COLLECT_TIME,
            NEWS_ID, SHARE_URL, PARENT_COLUMN_ID, COLUMN_ID, ACTIVE_TIME, DATA_TYPE, EXT_PROPERTY};
}
