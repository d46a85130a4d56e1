package com.callevex.sdk;

public enum AdBannerType {
    /**
     * The only placement; getBannerParams aligns it bottom and centred horizontally.
     */
    CENTER_BOTTOM
}
