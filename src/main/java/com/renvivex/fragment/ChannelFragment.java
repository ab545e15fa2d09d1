/*
 * Supplies the channel page: the get_channels method, a two-column grid, the mapping of each
 * answer entry to an ItemChannel, and a HomeChannelAdapter over the filled list.
 */
package com.renvivex.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivex.adapter.HomeChannelAdapter;
import com.renvivex.item.ItemChannel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Channels tab: every channel, two a row.
 */
public class ChannelFragment extends ApiListFragment<ItemChannel> {

    public ChannelFragment() {
        super("get_channels", 2);
    }

    @Override
    ItemChannel parse(JSONObject objJson) throws JSONException {
        ItemChannel objItem = new ItemChannel();
        objItem.setChannelId(objJson.getString("id"));
        objItem.setChannelName(objJson.getString("channel_name"));
        objItem.setChannelImage(objJson.getString("channel_image"));
        objItem.setChannelUSerId(objJson.getString("channel_username"));
        return objItem;
    }

    @Override
    RecyclerView.Adapter<?> adapter() {
        // Called only after mList has been filled, so the adapter starts with every parsed channel
        // in answer order.
        return new HomeChannelAdapter(getActivity(), mList);
    }
}
