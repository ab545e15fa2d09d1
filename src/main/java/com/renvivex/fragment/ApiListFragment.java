/*
 * Loads one list page of the main pager from the API and shows it as a grid. onCreateView builds
 * the request from an API instance plus the subclass's method name, and Load posts it off the main
 * thread. Its onPostExecute parses each entry of the MY_TUBE_APP array with the subclass's parse
 * into mList, then asks the subclass for an adapter over that list. The progress bar is visible
 * while the request runs, and the list takes its place once the request ends.
 */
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

import com.renvivex.ertugrul.R;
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
 * A page of the main pager listing the entries one API method answers, spanCount to a row.
 */
abstract class ApiListFragment<T> extends Fragment {

    private final String methodName;
    private final int spanCount;
    RecyclerView recyclerView;
    ProgressBar mProgressBar;
    /**
     * Filled only by Load.onPostExecute, before adapter() is called; subclasses hand this same
     * instance to their adapters.
     */
    final ArrayList<T> mList = new ArrayList<>();

    ApiListFragment(String methodName, int spanCount) {
        this.methodName = methodName;
        this.spanCount = spanCount;
    }

    /** One entry of the answer; a missing key stops parsing, keeping the entries before it. */
    abstract T parse(JSONObject objJson) throws JSONException;

    abstract RecyclerView.Adapter<?> adapter();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        mProgressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), spanCount));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(requireActivity(), R.dimen.item_offset));

        // Gson turns the API object into a JSON object holding package_name. With method_name
        // added, the whole text is Base64-encoded and sent as the data form field by
        // JsonUtils.getJSONString.
        JsonObject jsObj = (JsonObject) new Gson().toJsonTree(new API());
        jsObj.addProperty("method_name", methodName);
        // Offline, no request is made and no message is shown, so the list never gets an adapter.
        if (JsonUtils.isNetworkAvailable(requireActivity())) {
            // Constant.API_URL is read at this point, so tests can point it at a local server
            // before the fragment is created.
            new Load(API.toBase64(jsObj.toString())).execute(Constant.API_URL);
        }
        return view;
    }

    private class Load extends AsyncTask<String, Void, String> {

        String base64;

        private Load(String base64) {
            this.base64 = base64;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            return JsonUtils.getJSONString(strings[0], base64);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The fragment may have been detached while the request ran, and getString and the
            // Toast below need it attached.
            if (getActivity() == null) {
                return;
            }
            mProgressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (s != null && s.length() != 0) {
                try {
                    JSONArray jsonArray = new JSONObject(s).getJSONArray("MY_TUBE_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        mList.add(parse(jsonArray.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is set even after a parse error, over whatever entries were added
                // before it.
                recyclerView.setAdapter(adapter());
            } else {
                Toast.makeText(getActivity(), getString(R.string.no_data), Toast.LENGTH_LONG).show();
            }
        }
    }
}
