/*
 * Binds each ItemPlayList to a row_home_item card, with the playlist name as text and its image
 * loaded by Picasso. A tap starts PlayListActivity with the playlist's unique id as "Id" and its
 * name as "name". PlayListActivity sends that id as playlist_id and later hands it to the player
 * as "PId". Unlike the channel cards, nothing is written to Constant, so the extras are the only
 * way the id travels.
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

import com.renvivex.ertugrul.PlayListActivity;
import com.renvivex.ertugrul.R;
import com.renvivex.item.ItemPlayList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Playlist cards; a tap opens the playlist's videos, as the slider's playlist entries do.
 */
public class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.ItemRowHolder> {

    private final Context mContext;
    /**
     * Used by reference; a change to the list shows only after the owner calls a notify method.
     */
    private final ArrayList<ItemPlayList> dataList;

    public PlayListAdapter(Context context, ArrayList<ItemPlayList> dataList) {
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
        final ItemPlayList singleItem = dataList.get(position);
        holder.text.setText(singleItem.getPlayName());
        // Picasso cancels an earlier request aimed at the same ImageView, so a recycled holder
        // shows the new playlist's image rather than a stale one.
        Picasso.get().load(singleItem.getPlayImage()).into(holder.image);
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PlayListActivity.class);
                intent.putExtra("Id", singleItem.getPlayUniqueId());
                intent.putExtra("name", singleItem.getPlayName());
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
