package com.galvovex.reader.digital.epaperhistory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The papers of the e-paper (getPapers): each with its id, code and name.
 */
public class EPaperResponse implements Serializable {
    public List<Paper> papers;

    public static class Paper implements Serializable {
        public long id;
        public String code;
        public String name;
    }
}
