package com.talbetia.brakes.demo;

import android.content.Context;

import com.talbetia.brakes.demo.game.data.Cup;
import com.talbetia.brakes.demo.game.data.Track;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Dati del menu che devono persistere tra varie invocazioni del software dell'utente.
 */
public class DatiUtente implements Serializable
{
    private static final String FILE_NAME = "datiUtente";
    
    /** Solo 1 istanza, destinata a contenere i dati effettivamente letti/da scrivere. */
    private static DatiUtente instance = null; 

    /** Indica quali circuiti sono sbloccati. */
    public boolean[] unlockedTracks;
    
    /** Indica quali campionati sono completati. */
    public boolean[] completedCups;
 
    /**
     * Defaults leave only the first two tracks unlocked and no cup completed. Track.TRACKS needs
     * at least two entries.
     */
    private DatiUtente()
    {
        unlockedTracks = new boolean[Track.TRACKS.length];
        for(int i=0; i<unlockedTracks.length; i++)
        {
            unlockedTracks[i] = false;
        }
        
        // sblocca solo i primi due per default
        unlockedTracks[0] = true;
        unlockedTracks[1] = true;
                
        completedCups = new boolean[Cup.CUPS.length];
        
        for(int i=0; i<completedCups.length; i++)
        {
            completedCups[i] = false;
        }
    }
    
    /**
     * Reads the file once. Later calls return the cached instance whatever context is passed, so
     * changes reach disk only through save.
     */
    public static synchronized DatiUtente getInstance(Context context)
    {
        if(instance == null)
        {
            instance = readFile(context);
        }
        return instance;
    }
    
    private static void writeFile(Context context, DatiUtente data)
    {
        ObjectOutputStream out = null;
        try
        {        
            // MODE_PRIVATE overwrites the file. Any write failure becomes a RuntimeException, and
            // close errors are ignored.
            out = new ObjectOutputStream(context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE));
            out.writeObject(data);
        }
        catch(Exception ex)
        {
            throw new RuntimeException(ex.getMessage(), ex);
        }
        finally
        {
            if(out != null)
            {
                try
                {
                    out.close();
                }
                catch(Exception ex)
                {
                    // ignored
                }
            }
        }
    }
    
    private static DatiUtente readFile(Context context)
    {
        DatiUtente ret = null;
        
        FileInputStream in = null;        
        try
        {
            in = context.openFileInput(FILE_NAME);
        }
        catch(FileNotFoundException ex)
        {
            // A missing file yields the defaults, not an error.
            return new DatiUtente();
        }
        
        ObjectInputStream oin = null;
        try
        {
            oin = new ObjectInputStream(in);
            try
            {
                ret = (DatiUtente)oin.readObject();
            }
            catch(Exception ex)
            {
                // An unreadable or incompatible stored object also falls back to the defaults, and
                // the stored object is discarded.
                return new DatiUtente();
            }
            // trucco per consentire in futuro di espandere il numero di circuiti o di campionati
            if(ret.unlockedTracks.length < Track.TRACKS.length)
            {
                // Arrays only grow, and new slots stay false, so added tracks start locked. For
                // example, 4 saved flags and 6 tracks give flags 0-3 copied and flags 4 and 5
                // false. Longer stored arrays are kept as they are.
                final boolean[] unlocked = new boolean[Track.TRACKS.length];
                System.arraycopy(ret.unlockedTracks, 0, unlocked, 0, ret.unlockedTracks.length);
                ret.unlockedTracks = unlocked;
            }
            if(ret.completedCups.length < Cup.CUPS.length)
            {
                final boolean[] completed = new boolean[Cup.CUPS.length];
                System.arraycopy(ret.completedCups, 0, completed, 0, ret.completedCups.length);
                ret.completedCups = completed;
            }
        }
        catch(Exception ex)
        {
            // An empty or truncated file, whose stream header can't be read, gives the defaults too.
            ret = new DatiUtente();
        }
        finally
        {
            if(in != null)
            {
                try
                {
                    // Closing the object stream also closes the file under it.
                    (oin != null ? oin : in).close();
                }
                catch(Exception ex)
                {
                    // ignored
                }
            }
        }
        
        return ret;
    }
    
    public final void save(Context context)
    {
        writeFile(context, this);
    }
}
