/*
 * Plain serializable holder for one album entry, used only through its getters and setters: a type
 * code (one of the TYPE_ constants), the EditText and GridView it is tied to, a message, a
 * required flag, an info id, a server URL, thumbnail and local file paths and a file name, plus a
 * check-first flag. It has no logic of its own; callers read and write the fields directly through
 * the accessors.
 */
package com.galvovex.product.campaign.bean;

import android.widget.EditText;
import android.widget.GridView;

import java.io.Serializable;

public class AlbumBean  implements Serializable{

    /**
     * Holds one of TYPE_PIC, TYPE_VIDEO or TYPE_DEFAULT, but neither setType nor the constructor
     * checks that, so any int is accepted.
     */
    int type;
    public static final int TYPE_PIC = 2;
    public static final int TYPE_VIDEO = 5;
    public static final int TYPE_DEFAULT = 4;

    EditText editText;

    String msg;
    boolean isNecessary;//视频和图片是否是必选的

    String infoId;

    String serverUrl;//服务器地址

    String ThumbnailPath;//缩略图

    String filePath;
    String fileName;
    boolean isCheckFirst;

    public boolean isCheckFirst() {
        return isCheckFirst;
    }

    public void setCheckFirst(boolean checkFirst) {
        isCheckFirst = checkFirst;
    }

    GridView gridView;

    public String getThumbnailPath() {
        return ThumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        ThumbnailPath = thumbnailPath;
    }

    public int getType() {
        return type;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public boolean isNecessary() {
        return isNecessary;
    }

    public void setNecessary(boolean necessary) {
        isNecessary = necessary;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public GridView getGridView() {
        return gridView;
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    /**
     * Sets only the type; every other field keeps its Java default (null or false) until a setter
     * runs.
     */
    public AlbumBean(int type) {
        this.type = type;
    }

    public AlbumBean() {

    }
}
