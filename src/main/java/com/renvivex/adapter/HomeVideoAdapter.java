/*
 * Passes row_home_item to VideoAdapter's protected constructor in place of the default
 * row_video_item; binding and the tap that opens video details are inherited unchanged.
 */
package com.renvivex.adapter;

import android.content.Context;

import com.renvivex.ertugrul.R;
import com.renvivex.item.ItemVideo;

import java.util.ArrayList;

/**
 * The Home tab's horizontal video cards.
 */
public class HomeVideoAdapter extends VideoAdapter {

    public HomeVideoAdapter(Context context, ArrayList<ItemVideo> dataList) {
        super(context, dataList, R.layout.row_home_item);
    }
}
