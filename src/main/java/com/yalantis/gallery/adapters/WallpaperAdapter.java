/*
 * Grid adapter over a list of Background objects, held without copying. Each cell is a square
 * image view, cropped to fill, that is loaded from the background's path; count and items are read
 * from the list on every call.
 */
package com.yalantis.gallery.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.yalantis.gallery.R;
import com.yalantis.gallery.model.Background;
import com.yalantis.gallery.view.SquaredImageView;

import java.util.ArrayList;

/**
 * Square grid cells showing each wallpaper's image through Picasso.
 */
public class WallpaperAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Background> backgrounds;

    public WallpaperAdapter(Context context, ArrayList<Background> backgrounds) {
        this.context = context;
        this.backgrounds = backgrounds;
    }

    @Override
    public int getCount() {
        return backgrounds.size();
    }

    @Override
    public Object getItem(int position) {
        return backgrounds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The stored row id, so item clicks and getItemIdAtPosition report the database id rather
        // than the position.
        return backgrounds.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SquaredImageView view = (SquaredImageView) convertView;
        if (view == null) {
            view = new SquaredImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Picasso replaces any earlier request on a recycled view and shows the placeholder until
        // the new image arrives.
        Picasso.with(context).load(backgrounds.get(position).getPath()).placeholder(R.drawable.placeholder).into(view);
        return view;
    }
}
