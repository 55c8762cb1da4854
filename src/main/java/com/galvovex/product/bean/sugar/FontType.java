package com.galvovex.product.bean.sugar;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * A font the site offers (config siteConfig.font.list), persisted through SugarRecord with its
 * download state: status 0 not downloaded, 1 downloaded, 2 in use, 3 downloading.
 */
public class FontType extends SugarRecord implements Serializable {
    public String name;
    /** Where the font file is downloaded from; empty for the built-in font. */
    public String url;
    public int status;
    /** The font file's name. */
    public String fileName;

    public FontType() {
    }

    public FontType(String name, String url, int status, String fileName) {
        this.name = name;
        this.url = url;
        this.status = status;
        this.fileName = fileName;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
