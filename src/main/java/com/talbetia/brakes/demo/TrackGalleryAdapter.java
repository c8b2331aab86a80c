/*
 * Feeds a Gallery with one framed image per drawable id in chooser.trackLevels. The constructor
 * stores the context on the chooser, and getView later reads it from there. So the chooser's
 * context and the adapter's views stay tied to that one context.
 */
package com.talbetia.brakes.demo;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public final class TrackGalleryAdapter extends BaseAdapter {
    private MenuChooseTrack chooser;
	  private int backgroundResId;
	
	  public TrackGalleryAdapter(final MenuChooseTrack chooser, final Context cont){
		  this.chooser = chooser;
		  this.chooser.context = cont;
		  // The theme's gallery item frame, shown around each padded image.
		  final TypedArray frame = cont.obtainStyledAttributes(new int[] {android.R.attr.galleryItemBackground});
		  this.backgroundResId = frame.getResourceId(0, 0);
		  frame.recycle();
	  }
	  
	  @Override public final int getCount() {
		  // One gallery item for each entry of trackLevels, so an empty array shows nothing.
		  return this.chooser.trackLevels.length;
	  }
	  
	  @Override public final Object getItem(final int position) {
	    // The item and its id are both just the position, as an Integer and as a long.
	    return position;
	  }
	  
	  @Override public final long getItemId(final int position) {
	    return position;
	  }
	  
	  @Override public final View getView(final int position, final View convertView, final ViewGroup parent) {
		  // A new ImageView is built on every call; convertView is not reused.
		  final ImageView image = new ImageView(chooser.context);
		  image.setImageResource(this.chooser.trackLevels[position]);
		  image.setScaleType(ImageView.ScaleType.FIT_XY);
		  image.setLayoutParams(new Gallery.LayoutParams(188,148));
		  // With the 188 by 148 size above, padding of 30 left and right and 20 top and bottom
		  // leaves a 128 by 108 area, which FIT_XY stretches the image to fill.
		  image.setPadding(30,20,30,20);
		  image.setBackgroundResource(this.backgroundResId);
		  return image;
	  }
}
