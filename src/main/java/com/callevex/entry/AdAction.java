package com.callevex.entry;

/**
 * What MySDK.toAction does: key is the offer's type (2 downloads, anything else opens the url).
 */
public class AdAction {
    /**
     * Callers copy this from AdItem.getType; 2 means download.
     */
    public int key;
    public AdItem item;
}
