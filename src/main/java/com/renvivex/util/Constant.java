/*
 * Holds mutable statics shared by every screen. The settings start at ad-free defaults and are
 * overwritten once the settings answer arrives.
 */
package com.renvivex.util;

import com.renvivex.ertugrul.BuildConfig;
import com.renvivex.item.ItemSlider;
import com.renvivex.item.ItemYTKey;

import java.util.ArrayList;

/**
 * App-wide values: the API address, the settings loaded by get_app_details, and what one screen
 * hands to the next.
 */
public class Constant {

    /**
     * Not final, so tests redirect both addresses to a local server before any screen sends a
     * request.
     */
    public static String API_URL = BuildConfig.server_url + "api.php";
    /** The YouTube Data API, asked for the view counts of a channel's videos. */
    public static String YOUTUBE_API_URL = "https://www.googleapis.com/youtube/v3/";

    public static ArrayList<ItemYTKey> arrayListKey = new ArrayList<>();
    public static int COUNT_KEY = 0;
    public static int GET_SUCCESS_MSG = 0;

    public static String SAVE_ADS_FULL_ON_OFF = "false";
    public static String SAVE_FULL_TYPE = "admob";
    public static String SAVE_ADS_FULL_ID = "";
    public static String SAVE_ADS_CLICK = "0";
    /**
     * Counts taps toward the next full-screen ad; the tests see it run 1, 2, 0 with SAVE_ADS_CLICK
     * at 3.
     */
    public static int AD_COUNT = 0;
    public static String SAVE_ADS_BANNER_ON_OFF = "false";
    public static String SAVE_ADS_BANNER_ID = "";

    public static String HOME_VIDEO_IDD;
    public static String CHANNEL_NAMEE;
    public static String CHANNEL_IDD;
    /**
     * Slider entries; tests change an entry's link here to change what a slider tap does.
     */
    public static ArrayList<ItemSlider> mList = new ArrayList<>();
}
