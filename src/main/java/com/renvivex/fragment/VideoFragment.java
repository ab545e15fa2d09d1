package com.renvivex.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivex.adapter.VideoAdapter;
import com.renvivex.ertugrul.R;
import com.renvivex.item.ItemVideo;
import com.renvivex.util.API;
import com.renvivex.util.Constant;
import com.renvivex.util.ItemOffsetDecoration;
import com.renvivex.util.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Videos tab: the latest videos, newest first.
 */
public class VideoFragment extends Fragment {

    RecyclerView recyclerViewVideo;
    ProgressBar mProgressBar;
    ArrayList<ItemVideo> mVideoList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        mVideoList = new ArrayList<>();
        mProgressBar = view.findViewById(R.id.progressBar);
        recyclerViewVideo = view.findViewById(R.id.rv_video);
        recyclerViewVideo.setHasFixedSize(false);
        recyclerViewVideo.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerViewVideo.addItemDecoration(new ItemOffsetDecoration(requireActivity(), R.dimen.item_offset));

        JsonObject jsObj = (JsonObject) new Gson().toJsonTree(new API());
        jsObj.addProperty("method_name", "get_latest_video");
        if (JsonUtils.isNetworkAvailable(requireActivity())) {
            new Video(API.toBase64(jsObj.toString())).execute(Constant.API_URL);
        }
        return view;
    }

    private class Video extends AsyncTask<String, Void, String> {

        String base64;

        private Video(String base64) {
            this.base64 = base64;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressBar.setVisibility(View.VISIBLE);
            recyclerViewVideo.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            return JsonUtils.getJSONString(strings[0], base64);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (getActivity() == null) {
                return;
            }
            mProgressBar.setVisibility(View.GONE);
            recyclerViewVideo.setVisibility(View.VISIBLE);
            if (s != null && s.length() != 0) {
                try {
                    JSONArray jsonArray = new JSONObject(s).getJSONArray("MY_TUBE_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        ItemVideo objItem = new ItemVideo();
                        objItem.setVideoId(objJson.getString("id"));
                        objItem.setVideoName(objJson.getString("video_title"));
                        objItem.setVideoImage(objJson.getString("video_thumbnail_b"));
                        objItem.setVideoView(objJson.getString("total_views"));
                        objItem.setVideoPlayId(objJson.getString("video_id"));
                        mVideoList.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                recyclerViewVideo.setAdapter(new VideoAdapter(getActivity(), mVideoList));
            } else {
                Toast.makeText(getActivity(), getString(R.string.no_data), Toast.LENGTH_LONG).show();
            }
        }
    }
}
