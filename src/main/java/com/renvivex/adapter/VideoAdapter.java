/*
 * Binds each ItemVideo to a row: its title, a formatted view count followed by the views_text
 * string, and an image loaded by Picasso. The row layout is row_video_item unless a subclass
 * passes another through the protected constructor. Every tap goes through onItemClick, which
 * subclasses, anonymous ones included, may override. The default puts the video id in the static
 * Constant.HOME_VIDEO_IDD and starts ActivityVideoDetails with no extras, so that screen must
 * learn the id from the static.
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

import com.renvivex.ertugrul.ActivityVideoDetails;
import com.renvivex.ertugrul.R;
import com.renvivex.item.ItemVideo;
import com.renvivex.util.Constant;
import com.renvivex.util.JsonUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Video rows: image, title and view count. A tap opens the video's details, unless a subclass
 * gives the tap another meaning.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ItemRowHolder> {

    private final Context mContext;
    private final ArrayList<ItemVideo> dataList;
    /**
     * The layout resource inflated for every row; it must contain image, text, text_view and
     * rootLayout, which ItemRowHolder looks up.
     */
    private final int layout;

    public VideoAdapter(Context context, ArrayList<ItemVideo> dataList) {
        this(context, dataList, R.layout.row_video_item);
    }

    protected VideoAdapter(Context context, ArrayList<ItemVideo> dataList, int layout) {
        this.mContext = context;
        this.dataList = dataList;
        this.layout = layout;
    }

    @NonNull
    @Override
    public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemRowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemRowHolder holder, int position) {
        final ItemVideo singleItem = dataList.get(position);
        holder.text.setText(singleItem.getVideoName());
        // The view count is kept as a string and must parse as a long: "1500" becomes 1500 before
        // JsonUtils.Format, while a non-numeric or empty string throws NumberFormatException
        // during binding.
        holder.text_view.setText(JsonUtils.Format(Long.parseLong(singleItem.getVideoView())) + " " + mContext.getString(R.string.views_text));
        Picasso.get().load(singleItem.getVideoImage()).into(holder.image);
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not bind time, so it reflects moves since
                // binding; the item passed is the one captured when the row was bound.
                onItemClick(holder.getAdapterPosition(), singleItem);
            }
        });
    }

    protected void onItemClick(int position, ItemVideo itemVideo) {
        Constant.HOME_VIDEO_IDD = itemVideo.getVideoId();
        mContext.startActivity(new Intent(mContext, ActivityVideoDetails.class));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ItemRowHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text, text_view;
        LinearLayout lyt_parent;

        ItemRowHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            text = view.findViewById(R.id.text);
            text_view = view.findViewById(R.id.text_view);
            lyt_parent = view.findViewById(R.id.rootLayout);
        }
    }
}
