package com.callevex.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.callevex.entry.AdItem;
import com.callevex.util.LogUtil;
import com.callevex.util.Prefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Online parameters, read from the "online_config" store where the online-config download puts
 * them (key -> string), and a few facts about the app and the device.
 */
public class Configure {
    /** Application context, set by MySDK.init. */
    public static Context l;

    static final String ENTER_COUNT = "enter_count";

    public static String getConfigParams(Context ctx, String key) {
        // A missing key gives "", never null, so callers can call length() or trim() on it.
        return ctx.getSharedPreferences("online_config", Context.MODE_PRIVATE).getString(key, "");
    }

    public static boolean isOpen(Context ctx, String key) {
        // Only the exact string "on" counts; "ON" or "1" count as off.
        return "on".equals(getConfigParams(ctx, key));
    }

    /** The parameter as an int, -1 when missing or not a number. */
    public static int getInt(Context ctx, String key) {
        try {
            // trim allows surrounding spaces: " 12 " gives 12, "" gives -1, so a stored -1 looks
            // the same as missing.
            return Integer.parseInt(getConfigParams(ctx, key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static String getAwards(Context ctx) {
        return getConfigParams(ctx, "awards");
    }

    public static boolean isOpenExitAd(Context ctx) {
        return isOpen(ctx, "exitAd");
    }

    public static boolean isOpenIconAd(Context ctx) {
        return isOpen(ctx, "iconAd");
    }

    /** The parsed "offers" parameter; empty when there is none or it is not a JSON array. */
    public static List<AdItem> getOfferAds(Context ctx) {
        List<AdItem> list = new ArrayList<AdItem>();
        String json = getConfigParams(ctx, "offers");
        // No parameter gives an empty list without parsing.
        if (json.length() == 0)
            return list;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // An element that is not an object throws; the offers read before it are kept.
                JSONObject o = array.getJSONObject(i);
                AdItem item = new AdItem();
                item.title = o.optString("title");
                item.desc = o.optString("desc");
                item.url = o.optString("url");
                item.imageUrl = o.optString("imageUrl");
                // A missing type gives 0.
                item.type = o.optInt("type");
                list.add(item);
            }
        } catch (JSONException e) {
            LogUtil.log("Configure", "bad offers: " + e.getMessage());
        }
        return list;
    }

    /** The offers that have an image. */
    public static List<AdItem> getSpotAds_simage(Context ctx) {
        List<AdItem> list = new ArrayList<AdItem>();
        for (AdItem item : getOfferAds(ctx)) {
            // optString gives "" for a missing imageUrl, so this never sees null.
            if (item.imageUrl.length() > 0)
                list.add(item);
        }
        return list;
    }

    public static int getAppCount(Context ctx) {
        // Counts all offers, with or without an image.
        return getOfferAds(ctx).size();
    }

    /** How often the SDK was started (counted by MySDK.init). */
    public static int getEnterCount() {
        // Reads through l, so MySDK.init must have run; 0 until a start is counted.
        return Prefs.getInt(l, ENTER_COUNT);
    }

    /** A manifest meta-data value as a string, "" when absent. */
    public static String getMetaByKey(Context ctx, String key) {
        try {
            Bundle meta = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // A manifest without meta-data gives a null bundle.
            Object value = meta == null ? null : meta.get(key);
            // toString returns numeric meta-data as text too, e.g. 123 as "123".
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getChannel(Context ctx) {
        return getMetaByKey(ctx, "UMENG_CHANNEL");
    }

    public static int getSheight(Context ctx) {
        // Pixels in the current orientation.
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isZh(Context ctx) {
        // Only the first of the user's locales; getLocales needs API 24.
        return "zh".equals(ctx.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
