/*
 * Supplies a gallery with one framed image for each entry of chooser.championshipLevels, using the
 * list index as both item and id. The constructor stores the context on the chooser and reads the
 * theme's gallery item background once. getView then builds every image from those two values.
 */
package com.talbetia.brakes.demo;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Adapter which provides championship images to a gallery.
 *
 */
public final class ChampionshipGalleryAdapter extends BaseAdapter {
    private MenuChooseChampionship chooser;
    private int backgroundResId;

    public ChampionshipGalleryAdapter(
            MenuChooseChampionship chooser, Context context) {
        this.chooser = chooser;
        // getView builds its views from chooser.context, so this assignment must happen before the
        // gallery asks for any view.
        chooser.context = context;
        // The theme's gallery item frame, shown around each padded image.
        final TypedArray frame = context.obtainStyledAttributes(
                new int[] {android.R.attr.galleryItemBackground});
        // Falls back to 0 when the theme lacks the attribute. recycle releases the TypedArray, so
        // it must not be read after this point.
        backgroundResId = frame.getResourceId(0, 0);
        frame.recycle();
    }

    @Override
    public final int getCount() {
        return chooser.championshipLevels.length;
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, final View convertView,
                              ViewGroup parent) {
        // convertView is ignored, so every call allocates a fresh ImageView.
        ImageView imageView = new ImageView(chooser.context);

        imageView.setImageResource(chooser.championshipLevels[position]);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // A 188 by 148 pixel cell, minus 30 padding on each side and 20 on top and bottom, leaves
        // 128 by 108 pixels, which FIT_XY stretches the image to fill.
        imageView.setLayoutParams(new Gallery.LayoutParams(188, 148));
        imageView.setPadding(30, 20, 30, 20);
        imageView.setBackgroundResource(backgroundResId);

        return imageView;
    }
}
