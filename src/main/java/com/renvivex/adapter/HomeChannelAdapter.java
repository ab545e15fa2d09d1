/*
 * Binds each ItemChannel in the given list to a row_home_item card, with its name as text and its
 * image fetched by Picasso. A tap writes the channel's name and user id into the static
 * Constant.CHANNEL_NAMEE and Constant.CHANNEL_IDD. It then starts ChannelListActivity with the
 * same two values as the "Id" and "name" extras, and ChannelListActivity sends "Id" to the server
 * as channel_username. The list is used by reference, so its owner must call a notify method after
 * changing it.
 */
package com.renvivex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivex.ertugrul.ChannelListActivity;
import com.renvivex.ertugrul.R;
import com.renvivex.item.ItemChannel;
import com.renvivex.util.Constant;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Channel cards; a tap opens the channel's videos with the extras and Constant fields the slider's
 * channel entries use.
 */
public class HomeChannelAdapter extends RecyclerView.Adapter<HomeChannelAdapter.ItemRowHolder> {

    private final Context mContext;
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it live, so its size
     * must not change without a notify call.
     */
    private final ArrayList<ItemChannel> dataList;

    public HomeChannelAdapter(Context context, ArrayList<ItemChannel> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemRowHolder holder, int position) {
        final ItemChannel singleItem = dataList.get(position);
        holder.text.setText(singleItem.getChannelName());
        Picasso.get().load(singleItem.getChannelImage()).into(holder.image);
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both static fields stay set until the next channel tap, so any screen that reads
                // them sees the most recently tapped channel.
                Constant.CHANNEL_NAMEE = singleItem.getChannelName();
                Constant.CHANNEL_IDD = singleItem.getChannelUSerId();
                Intent intent = new Intent(mContext, ChannelListActivity.class);
                intent.putExtra("Id", singleItem.getChannelUSerId());
                intent.putExtra("name", singleItem.getChannelName());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ItemRowHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;
        LinearLayout lyt_parent;

        ItemRowHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            text = view.findViewById(R.id.text);
            lyt_parent = view.findViewById(R.id.rootLayout);
        }
    }
}
