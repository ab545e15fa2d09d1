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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivex.adapter.HomeChannelAdapter;
import com.renvivex.ertugrul.R;
import com.renvivex.item.ItemChannel;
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
 * Channels tab: every channel.
 */
public class ChannelFragment extends Fragment {

    RecyclerView recyclerViewChannel;
    ProgressBar mProgressBar;
    ArrayList<ItemChannel> mChannelList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        mChannelList = new ArrayList<>();
        mProgressBar = view.findViewById(R.id.progressBar);
        recyclerViewChannel = view.findViewById(R.id.rv_video);
        recyclerViewChannel.setHasFixedSize(false);
        recyclerViewChannel.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
        recyclerViewChannel.addItemDecoration(new ItemOffsetDecoration(requireActivity(), R.dimen.item_offset));

        JsonObject jsObj = (JsonObject) new Gson().toJsonTree(new API());
        jsObj.addProperty("method_name", "get_channels");
        if (JsonUtils.isNetworkAvailable(requireActivity())) {
            new Channel(API.toBase64(jsObj.toString())).execute(Constant.API_URL);
        }
        return view;
    }

    private class Channel extends AsyncTask<String, Void, String> {

        String base64;

        private Channel(String base64) {
            this.base64 = base64;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressBar.setVisibility(View.VISIBLE);
            recyclerViewChannel.setVisibility(View.GONE);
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
            recyclerViewChannel.setVisibility(View.VISIBLE);
            if (s != null && s.length() != 0) {
                try {
                    JSONArray jsonArray = new JSONObject(s).getJSONArray("MY_TUBE_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        ItemChannel objItem = new ItemChannel();
                        objItem.setChannelId(objJson.getString("id"));
                        objItem.setChannelName(objJson.getString("channel_name"));
                        objItem.setChannelImage(objJson.getString("channel_image"));
                        objItem.setChannelUSerId(objJson.getString("channel_username"));
                        mChannelList.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                recyclerViewChannel.setAdapter(new HomeChannelAdapter(getActivity(), mChannelList));
            } else {
                Toast.makeText(getActivity(), getString(R.string.no_data), Toast.LENGTH_LONG).show();
            }
        }
    }
}
