/*
 * Fills a RecyclerView with effect thumbnails, each drawn from a drawable resource id held in an
 * AppData entry. Tapping a thumbnail stores that effect's id in the hosting EffectListActivity and
 * then opens a gallery image picker. The picker's result returns to that activity under request
 * code 222, so the chosen effect and the picked photo meet there.
 */
package com.welsatra.photofilter.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welsatra.photofilter.R;
import com.welsatra.photofilter.activity.EffectListActivity;
import com.welsatra.photofilter.objects.AppData;

import java.util.ArrayList;

public class EffectGridAdapter extends RecyclerView.Adapter<EffectGridAdapter.ViewHolder>{
    private ArrayList<AppData> data = new ArrayList<AppData>();
    private Activity mContext;
    private LayoutInflater infalter;
    ProgressDialog loading = null;
    /**
     * Request code passed with the picker; the picked image reaches mContext's onActivityResult
     * under this value.
     */
    protected static final int SELECT_FILE = 222;

    /**
     * Keeps the caller's list itself rather than a copy. mContext must be an EffectListActivity,
     * or the cast in the click handler fails.
     */
    public EffectGridAdapter(Activity mContext, ArrayList<AppData> data) {
        this.data = data;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.list_item_effectgrid, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,final int position) {
        holder.ivWallpaper.setImageResource(data.get(position).getImage());

        holder.ivWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EffectListActivity)mContext).setEffectId(data.get(position).getId());
                // The effect id is set before the picker starts, so it is already stored when the
                // result comes back.
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                photoPickerIntent.setType("image/*");
                mContext.startActivityForResult(Intent.createChooser(photoPickerIntent, "Select File"), SELECT_FILE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView ivWallpaper;
        public ViewHolder(View itemView) {
            super(itemView);
            ivWallpaper=(ImageView) itemView.findViewById(R.id.ivWallpaper);
        }
    }



}
