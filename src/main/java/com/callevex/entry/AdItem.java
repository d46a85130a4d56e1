package com.callevex.entry;

/**
 * One offer of the online parameter "offers".
 */
public class AdItem {
    public String title;
    public String desc;
    public String url;
    public String imageUrl;
    /**
     * Read with optInt, so 0 when the offer has no "type".
     */
    public int type;

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
