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

import com.renvivex.adapter.PlayListAdapter;
import com.renvivex.ertugrul.R;
import com.renvivex.item.ItemPlayList;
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
 * Playlists tab: every playlist, two a row.
 */
public class PlayListFragment extends Fragment {

    RecyclerView recyclerViewPlayList;
    ProgressBar mProgressBar;
    ArrayList<ItemPlayList> mPlayList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        mPlayList = new ArrayList<>();
        mProgressBar = view.findViewById(R.id.progressBar);
        recyclerViewPlayList = view.findViewById(R.id.rv_video);
        recyclerViewPlayList.setHasFixedSize(false);
        recyclerViewPlayList.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
        recyclerViewPlayList.addItemDecoration(new ItemOffsetDecoration(requireActivity(), R.dimen.item_offset));

        JsonObject jsObj = (JsonObject) new Gson().toJsonTree(new API());
        jsObj.addProperty("method_name", "get_playlist");
        if (JsonUtils.isNetworkAvailable(requireActivity())) {
            new PlayList(API.toBase64(jsObj.toString())).execute(Constant.API_URL);
        }
        return view;
    }

    private class PlayList extends AsyncTask<String, Void, String> {

        String base64;

        private PlayList(String base64) {
            this.base64 = base64;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressBar.setVisibility(View.VISIBLE);
            recyclerViewPlayList.setVisibility(View.GONE);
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
            recyclerViewPlayList.setVisibility(View.VISIBLE);
            if (s != null && s.length() != 0) {
                try {
                    JSONArray jsonArray = new JSONObject(s).getJSONArray("MY_TUBE_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        ItemPlayList objItem = new ItemPlayList();
                        objItem.setPlayId(objJson.getString("pid"));
                        objItem.setPlayName(objJson.getString("playlist_name"));
                        objItem.setPlayImage(objJson.getString("playlist_image"));
                        objItem.setPlayUniqueId(objJson.getString("playlist_unique_id"));
                        mPlayList.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                recyclerViewPlayList.setAdapter(new PlayListAdapter(getActivity(), mPlayList));
            } else {
                Toast.makeText(getActivity(), getString(R.string.no_data), Toast.LENGTH_LONG).show();
            }
        }
    }
}
