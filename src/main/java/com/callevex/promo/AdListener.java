package com.callevex.promo;

/**
 * Load result of an ad; callers override what they need.
 */
public class AdListener {
    /**
     * AdLoader calls this when at least one offer has an image.
     */
    public void loaded() {
    }

    public void error() {
    }
}
