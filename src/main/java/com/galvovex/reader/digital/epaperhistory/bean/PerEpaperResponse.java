package com.galvovex.reader.digital.epaperhistory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The issue dates of one paper (getPaperDates), newest first.
 */
public class PerEpaperResponse implements Serializable {
    public List<EpaperData> dates;

    public static class EpaperData implements Serializable {
        public String date;
    }
}
