/*
 * Binds a row of effect previews for MainActivity, each with its name in upper case. Item 0 shows
 * the user's photo, loaded by Glide from a path, and every other item shows a bundled drawable.
 * The item whose id matches the static MainActivity.effectid gets a visible overlay. A tap hands
 * the id and position to MainActivity.getArtImage and then redraws every item, so the overlay
 * follows whatever effectid holds afterwards.
 */
package com.welsatra.photofilter.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsatra.photofilter.R;
import com.welsatra.photofilter.activity.MainActivity;
import com.welsatra.photofilter.objects.AppData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class SquareEffectGridAdapter extends RecyclerView.Adapter<SquareEffectGridAdapter.ViewHolder> {
    private ArrayList<AppData> data = new ArrayList<AppData>();
    private Activity mContext;
    private LayoutInflater infalter;
    ProgressDialog loading = null;
    protected static final int SELECT_FILE = 222;
    String image;

    /**
     * image is the file path shown at position 0; mContext must be a MainActivity for the cast in
     * the click handler.
     */
    public SquareEffectGridAdapter(Activity mContext, ArrayList<AppData> data, String image) {
        this.data = data;
        this.mContext = mContext;
        this.image=image;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.list_item_square_effectgrid, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Ids are ints compared as strings, e.g. id 4 matches effectid "4". Both branches set
        // visibility because recycled holders keep the previous item's overlay state.
        if (MainActivity.effectid.equals(String.valueOf(data.get(position).getId()))){
            holder.loutOverLay.setVisibility(View.VISIBLE);
        }else{
            holder.loutOverLay.setVisibility(View.GONE);
        }

        // Position 0 shows the photo from the path rather than the item's drawable, and its name
        // still comes from data.
        if(position==0){
            Glide.with(mContext).load(image).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.IMMEDIATE).into(holder.ivWallpaper);
            holder.tvName.setText(data.get(position).getName().toUpperCase());
        }else{
            holder.ivWallpaper.setImageResource(data.get(position).getImage());
            holder.tvName.setText(data.get(position).getName().toUpperCase());
        }

        holder.ivWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)mContext).getArtImage(String.valueOf(data.get(position).getId()),position);
                // Rebinding every item makes each one check its id against effectid again, which
                // moves the overlay to the new selection.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivWallpaper;
        TextView tvName;
        RelativeLayout loutOverLay;

        public ViewHolder(View itemView) {
            super(itemView);
            ivWallpaper = (ImageView) itemView.findViewById(R.id.ivWallpaper);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            loutOverLay=(RelativeLayout) itemView.findViewById(R.id.loutOverLay);
        }
    }


}
