package com.talbetia.brakes.demo;

import android.content.Context;

import com.talbetia.brakes.demo.game.data.Cup;
import com.talbetia.brakes.demo.game.data.Track;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.Serializable;

/**
 * User data.
 *
 */
public final class SaveData implements Serializable {
    /**
     * Renaming the file makes existing saves unreachable; loadState then falls back to DatiUtente
     * data.
     */
    private static final String FILE_NAME = "datiUtente2";
    private static SaveData instance = null;

    public boolean[] completedCups;
    public boolean[] trackUnlocked;
    public boolean[] bestTimeUploaded;
    public String playerName;

    /**
     * Prevent initialization
     */
    private SaveData() {
        // Defaults for a new save, and the base that loadState copies stored statuses into;
        // entries the file does not cover keep these values.
        playerName = "Player";
        // track statuses
        trackUnlocked = new boolean[Track.TRACKS.length];
        for (int i = 0; i < trackUnlocked.length; i++) {
            trackUnlocked[i] = false;
        }
        // unlock the first track by default
        trackUnlocked[0] = true;

        // completed cups
        completedCups = new boolean[Cup.CUPS.length];
        for (int i = 0; i < completedCups.length; i++) {
            completedCups[i] = false;
        }

        // best time upload statuses
        bestTimeUploaded = new boolean[Track.TRACKS.length];
        // bestTimeUploaded is sized by the track count, and the file stores no separate length
        // for it.
        for (int i = 0; i < bestTimeUploaded.length; i++) {
            bestTimeUploaded[i] = false;
        }
    }

    /**
     * Synchronized so concurrent first calls load the file once; later calls return the same
     * object, so changes persist only after save.
     */
    public static synchronized SaveData getInstance(Context ctx) {
        // singleton
        if (instance == null) {
            instance = loadState(ctx);
        }
        return instance;
    }

    private static void saveState(Context ctx, SaveData data) {
        DataOutputStream out = null;

        try {
            // MODE_PRIVATE replaces the file on every save.
            out = new DataOutputStream(ctx.openFileOutput(FILE_NAME, Context.MODE_PRIVATE));

            // identifies the file format
            int longDataTypeId = 1;
            // File layout, in this order: format id, track count, cup count, track flags, cup
            // flags, upload flags (track count of them), then the name as modified UTF-8.
            // loadState reads in exactly this order.
            out.writeInt(longDataTypeId);

            // write array sizes so the arrays can be read back
            out.writeInt(data.trackUnlocked.length);
            out.writeInt(data.completedCups.length);

            // track statuses
            for (int i = 0; i < data.trackUnlocked.length; i++) {
                out.writeBoolean(data.trackUnlocked[i]);
            }

            // completed cups
            for (int i = 0; i < data.completedCups.length; i++) {
                out.writeBoolean(data.completedCups[i]);
            }

            // best time upload statuses
            for (int i = 0; i < data.bestTimeUploaded.length; i++) {
                out.writeBoolean(data.bestTimeUploaded[i]);
            }

            // player name
            out.writeUTF(data.playerName);
        } catch (Exception e) {
            // Any write failure reaches the caller of save as an unchecked exception.
            throw new RuntimeException(e.getMessage(), e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    // nothing to do here
                }
            }
        }
    }

    private static SaveData loadState(Context ctx) {
        DataInputStream in = null;
        FileInputStream instr;
        try {
            instr = ctx.openFileInput(FILE_NAME);
        } catch (FileNotFoundException e) {

            // No save file yet: statuses come from DatiUtente and are written at once, so later
            // loads read the new file.
            DatiUtente datiUtente = DatiUtente.getInstance(ctx);

            // state not available: generate default data based on old data
            SaveData newData = new SaveData();
            // These arrays replace the defaults, so their lengths come from DatiUtente rather than
            // TRACKS and CUPS.
            newData.completedCups = datiUtente.completedCups;
            newData.trackUnlocked = datiUtente.unlockedTracks;

            newData.save(ctx);
            return newData;
        }

        try {
            in = new DataInputStream(instr);

            SaveData result = new SaveData();

            // read data format identifier (not checked) and array sizes
            int typeId = in.readInt();
            // Lengths come from the file, not from the current TRACKS and CUPS sizes.
            int tracksNum = in.readInt();
            int cupsNum = in.readInt();

            boolean[] tracks = new boolean[tracksNum];
            boolean[] cups = new boolean[cupsNum];
            boolean[] uploaded = new boolean[tracksNum];

            // track statuses
            for (int i = 0; i < tracks.length; i++) {
                tracks[i] = in.readBoolean();
            }

            // completed cups
            for (int i = 0; i < cups.length; i++) {
                cups[i] = in.readBoolean();
            }

            // best time upload statuses
            for (int i = 0; i < uploaded.length; i++) {
                uploaded[i] = in.readBoolean();
            }

            // copy the stored statuses into the result data
            System.arraycopy(tracks, 0, result.trackUnlocked, 0,
                    tracks.length);
            // For each copy, a stored count larger than the current array throws
            // IndexOutOfBoundsException, caught below; a smaller count leaves the remaining
            // defaults.
            System.arraycopy(cups, 0, result.completedCups, 0,
                    cups.length);
            System.arraycopy(uploaded, 0,
                    result.bestTimeUploaded, 0,
                    uploaded.length);

            // player name
            result.playerName = in.readUTF();

            return result;
        } catch (Exception e) {
            // A truncated or corrupt file, as an interrupted save leaves, gives the defaults.
            return new SaveData();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    // nothing to do here
                }
            }
        }
    }

    /**
     * Writes the whole state; call after changing any public field.
     */
    public final void save(Context ctx) {
        saveState(ctx, this);
    }

}
