/*
 * Uses VideoAdapter unchanged: rows use the row_video_item layout, and a tap sets
 * Constant.HOME_VIDEO_IDD and opens ActivityVideoDetails.
 */
package com.renvivex.adapter;

import android.content.Context;

import com.renvivex.item.ItemVideo;

import java.util.ArrayList;

/**
 * Recent or favourite videos read from the local database, as video rows.
 */
public class VideoAdapterFav extends VideoAdapter {

    public VideoAdapterFav(Context context, ArrayList<ItemVideo> dataList) {
        super(context, dataList);
    }
}
