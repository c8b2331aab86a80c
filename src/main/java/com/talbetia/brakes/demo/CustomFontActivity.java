package com.talbetia.brakes.demo;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.talbetia.brakes.demo.game.ScoreEntry;

import java.util.Iterator;
import java.util.List;

/**
 * A superclass for the demo's activities, which provides common facilities
 * such as loading the custom font. 
 */
public class CustomFontActivity extends Activity {
    /** The font. */
    private Typeface fontTypeface;
    /**
     * Apply the common font to the whole layout.
     * @param font the font to apply.
     */
    private void applyFont(Typeface font)
    {
        // Walks from the decor view, so only views present at call time get the font. Views added
        // later need another call.
        final View v = getWindow().getDecorView();
        
        if(v instanceof ViewGroup)
        {
            applyFontToViews(font, (ViewGroup) v);
        }
    }
    
    /**
     * Applica ricorsivamente il carattere a tutte le TextView del gruppo.
     */
    private void applyFontToViews(Typeface font, ViewGroup vg)
    {
        // TextView subclasses such as Button are matched too. The two checks are separate, so
        // nested groups are always descended.
        for(int i=0; i < vg.getChildCount(); i++)
        {
            View child = vg.getChildAt(i);
            if (child instanceof TextView)
            {
                ((TextView) child).setTypeface(font);
            }
            if (child instanceof ViewGroup)
            {
                applyFontToViews(font, ((ViewGroup) child));
            }
        }
    }
    
    /**
     * Aggiunge una riga in classifica.
     * @param score la voce
     * @param table la tabella a cui aggiungere la voce
     */
    private void addRankingRow(ScoreEntry score, TableLayout table)
    {
        // Inflated with no parent. The row is attached later by addView.
        View row = LayoutInflater.from(this).inflate(R.layout.table_row_ranking, null);
        ImageView image = (ImageView) row.findViewById(R.id.chartCar);
        image.setImageResource(score.icon);
        TextView pilot = (TextView) row.findViewById(R.id.chartPilot);
        pilot.setText(score.name);
        // The player's own row gets a distinct text color.
        if (score.name.equals("Player"))
        {
        	pilot.setTextColor(0xFFFFFF88);
        }
        TextView time = (TextView) row.findViewById(R.id.chartTime);
        time.setText("" + score.score);
        table.addView(row);
    }
    
    /**
     * Riapplica il carattere al layout primario di questa activity.
     */
    protected final void reapplyFont()
    {
        // Uses the typeface loaded in onCreate, so it must not run before super.onCreate.
        applyFont(fontTypeface);
    }
    
    /**
     * Riempie una tabella con la lista di punteggi indicata.
     * 
     * @param rankingTable la tabella da riempire
     * @param ranking la lista
     */
    public final void fillRankingTable(TableLayout rankingTable, List ranking)
    {
        // Cleared first so repeated calls replace the rows instead of appending to them.
        rankingTable.removeAllViews();
        Iterator iter = ranking.iterator();
        while(iter.hasNext())
        {
            // The list is raw, so every element must be a ScoreEntry or the cast throws.
            ScoreEntry entry = (ScoreEntry)iter.next();
            View row = LayoutInflater.from(this).inflate(R.layout.table_row_ranking, null);
            ImageView image = (ImageView)row.findViewById(R.id.chartCar);
            image.setImageResource(entry.icon);
            TextView pilot = (TextView)row.findViewById(R.id.chartPilot);
            pilot.setText(entry.name);
            if (entry.name.equals("Player"))
            {
            	pilot.setTextColor(0xFFFFFF88);
            }
            TextView time = (TextView)row.findViewById(R.id.chartTime);
            time.setText("" + entry.score);
            rankingTable.addView(row);
        }
        // The new rows were not present at the last font pass, so the font is applied again.
        reapplyFont();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // The window feature must be requested before setContentView. This is why subclasses call
        // super.onCreate before setting their layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/custom.ttf");
    }
    
}
