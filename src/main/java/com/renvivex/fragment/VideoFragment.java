/*
 * Supplies the video page: the get_latest_video method, one video per row, the mapping of each
 * answer entry to an ItemVideo, and a VideoAdapter over the filled list.
 */
package com.renvivex.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivex.adapter.VideoAdapter;
import com.renvivex.item.ItemVideo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Videos tab: the latest videos, newest first.
 */
public class VideoFragment extends ApiListFragment<ItemVideo> {

    public VideoFragment() {
        super("get_latest_video", 1);
    }

    @Override
    ItemVideo parse(JSONObject objJson) throws JSONException {
        ItemVideo objItem = new ItemVideo();
        // Two ids are kept: the entry's id becomes the video id and video_id becomes the play id,
        // while total_views fills the view text.
        objItem.setVideoId(objJson.getString("id"));
        objItem.setVideoName(objJson.getString("video_title"));
        objItem.setVideoImage(objJson.getString("video_thumbnail_b"));
        objItem.setVideoView(objJson.getString("total_views"));
        objItem.setVideoPlayId(objJson.getString("video_id"));
        return objItem;
    }

    @Override
    RecyclerView.Adapter<?> adapter() {
        return new VideoAdapter(getActivity(), mList);
    }
}
