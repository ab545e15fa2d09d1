/*
 * Adds nothing to PlayListAdapter: the same row_home_item cards, and a tap opens PlayListActivity
 * for that playlist.
 */
package com.renvivex.adapter;

import android.content.Context;

import com.renvivex.item.ItemPlayList;

import java.util.ArrayList;

/**
 * The Home tab's playlist row.
 */
public class HomePlayListAdapter extends PlayListAdapter {

    public HomePlayListAdapter(Context context, ArrayList<ItemPlayList> dataList) {
        super(context, dataList);
    }
}
