/*
 * Supplies the playlist page: the get_playlist method, a two-column grid, the mapping of each
 * answer entry to an ItemPlayList, and a PlayListAdapter over the filled list.
 */
package com.renvivex.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivex.adapter.PlayListAdapter;
import com.renvivex.item.ItemPlayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Playlists tab: every playlist, two a row.
 */
public class PlayListFragment extends ApiListFragment<ItemPlayList> {

    public PlayListFragment() {
        super("get_playlist", 2);
    }

    @Override
    ItemPlayList parse(JSONObject objJson) throws JSONException {
        ItemPlayList objItem = new ItemPlayList();
        objItem.setPlayId(objJson.getString("pid"));
        objItem.setPlayName(objJson.getString("playlist_name"));
        objItem.setPlayImage(objJson.getString("playlist_image"));
        objItem.setPlayUniqueId(objJson.getString("playlist_unique_id"));
        return objItem;
    }

    @Override
    RecyclerView.Adapter<?> adapter() {
        // Built after parsing ends, over the same mList the base class filled, so rows appear in
        // the order of the answer.
        return new PlayListAdapter(getActivity(), mList);
    }
}
