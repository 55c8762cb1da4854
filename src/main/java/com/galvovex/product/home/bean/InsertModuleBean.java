/*
 * Describes one module through public fields and int codes for its type and layout style, plus
 * nested TargetColumn and ModuleData payloads. Only showMore is kept behind a method.
 */
package com.galvovex.product.home.bean;

import com.google.gson.JsonObject;

import java.util.List;

public class InsertModuleBean {
    public int position;

    public String name;

    public String mark;

    public int moduleID;

    public String subIDs;

    public String datalistStr;

    public int type;

    public TargetColumn targetColumn;

    public int displayStyle;
    /**
     * Type codes 7 and 8 have no constant here, so such values match none of these names.
     */
    public static final int MODULE_TYPE_NORMAL_COLUMN = 0;
    public static final int MODULE_TYPE_SUBCRIBE_COLUMN = 1;
    public static final int MODULE_TYPE_QUESTION_BAR= 2;
    public static final int MODULE_TYPE_ASK=3;
    public static final int MODULE_TYPE_ACTIVITY=4;
    public static final int MODULE_TYPE_XYSELFMEDIA=5;
    public static final int MODULE_TYPE_XYARTICLE=6;
    public static final int MODULE_TYPE_VIDEO=9;
    public static final int MODULE_TYPE_SPECIAL=10;


    public int fieldStyle;
    public int recommStyle;
    public int videoStyle;
    /**
     * Package-private, so code in other packages reads it only through showMore().
     */
    int showMore;//: 是否显示更多 0不显示  1显示

    //0：竖排模块 1：横向滑动栏目模块 2：4宫格模块
    public static final int MODULE_STYLE_VERTICAL = 0;
    public static final int MODULE_STYLE_HORIZONTAL = 1;
    public static final int MODULE_STYLE_FOUR = 2;

    /**
     * Any positive value counts: 1 or 2 gives true, 0 or a negative gives false.
     */
    public boolean showMore() {
        return showMore > 0;
    }

    public List<JsonObject> charactor;

    public int count;

    public ModuleData data;

    /**
     * Non-static inner class, so each instance needs an enclosing InsertModuleBean, unlike the
     * static ModuleData.
     */
    public class TargetColumn {
        public int id;
        public int isJump;
        public String style;
        public String icon;
    }

    public static class ModuleData {
        public int type;
        public String list;
        public String linkIDs;
    }
}
