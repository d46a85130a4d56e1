package com.callevex.promo;

public interface BannerListener {
    /**
     * ItemClickListener calls this after the item's offer was opened.
     */
    void clickHandler();
}
