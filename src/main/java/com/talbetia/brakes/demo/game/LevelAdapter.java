/*
 * Supplies an Android adapter view with rows built from a list of ScoreEntry objects. The
 * constructor decodes each distinct icon resource once into a map keyed by resource id, so getView
 * looks bitmaps up instead of decoding them per row. Positions are list indices and also serve as
 * item ids.
 */
package com.talbetia.brakes.demo.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbetia.brakes.demo.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class LevelAdapter extends BaseAdapter
{
    private Map bitmaps = new HashMap();
    private List entries;
    private LayoutInflater inflater;

    private LevelAdapter(Context context, List _entries)
    {
        inflater = LayoutInflater.from(context);
        entries = _entries;

        // Entries that share an icon id reuse one decoded Bitmap. The list must hold only
        // ScoreEntry objects, or the cast throws ClassCastException.
        Iterator iter = entries.iterator();
        while (iter.hasNext())
        {
            ScoreEntry entry = (ScoreEntry)iter.next();
            if (!bitmaps.containsKey(entry.icon))
                bitmaps.put(entry.icon, BitmapFactory.decodeResource(context.getResources(), entry.icon));
        }
    }

    @Override
    public final int getCount()
    {
        return entries.size();
    }

    @Override
    public final Object getItem(int n)
    {
        return entries.get(n);
    }

    @Override
    public final long getItemId(int n)
    {
        return n;
    }

    @Override
    public final View getView(int n, View view, ViewGroup parent)
    {
        ScoreEntry score = (ScoreEntry)entries.get(n);
        // The row layout must contain views with the ids icon, name and score, or the lookups
        // below return null.
        view = inflater.inflate(R.layout.list_item_icon_text_text, null);
        ImageView icon = (ImageView)view.findViewById(R.id.icon);
        icon.setImageBitmap((Bitmap)bitmaps.get(score.icon));
        TextView nameview = (TextView)view.findViewById(R.id.name);
        nameview.setText(score.name);
        TextView scoreview = (TextView)view.findViewById(R.id.score);
        // The empty-string concatenation turns the int into its decimal text, so 1250 shows as
        // "1250". Passing the int alone would select TextView.setText(int), which treats it as a
        // resource id.
        scoreview.setText("" + score.score);
        return view;
    }

}
