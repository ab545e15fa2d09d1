/*
 * Adds nothing to VideoAdapter, so rows use row_video_item and a tap goes through the default
 * onItemClick, which sets Constant.HOME_VIDEO_IDD before starting ActivityVideoDetails.
 */
package com.renvivex.adapter;

import android.content.Context;

import com.renvivex.item.ItemVideo;

import java.util.ArrayList;

/**
 * Videos related to the one on the details screen; a tap opens that video.
 */
public class VideoRelatedAdapter extends VideoAdapter {

    public VideoRelatedAdapter(Context context, ArrayList<ItemVideo> dataList) {
        super(context, dataList);
    }
}
