/*
 * Feeds a list of TrackItem rows to an Android list widget, showing each item's thumbnail drawable
 * and name. The count and the items come straight from the list given to the constructor, and each
 * row's id is its position.
 */
package com.talbetia.brakes.demo.scoreboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbetia.brakes.demo.R;

import java.util.List;

/**
 * Rows of thumbnail and name for the scoreboard's track picker. The item at a position is its
 * TrackItem.
 */
public final class TrackAdapter extends BaseAdapter {
	private List<TrackItem> items;
	private LayoutInflater inflater;

	public TrackAdapter(final List<TrackItem> items, final Context context) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// The position doubles as the id; it is not TrackItem.index.
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		final TrackItem item = items.get(position);
		// Each call inflates a new row, passing parent only for its layout parameters and not
		// attaching the row to it.
		final View view = inflater.inflate(R.layout.list_item_icon_text_text, parent, false);
		((ImageView) view.findViewById(R.id.icon)).setImageResource(item.thumbnail);
		((TextView) view.findViewById(R.id.name)).setText(item.name);
		return view;
	}
}
