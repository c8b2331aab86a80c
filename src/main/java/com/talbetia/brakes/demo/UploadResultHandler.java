/*
 * Receives the upload result on the thread that created the handler and acts on its "result" code.
 * Code 0 closes the progress dialog and asks whether to retry or exit. Code 1 marks the track's
 * time as uploaded, saves it, closes both dialogs, and opens the scoreboard with the server's
 * placement data before finishing Racing. Messages without the key, and any other code, are
 * ignored.
 */
package com.talbetia.brakes.demo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talbetia.brakes.demo.game.RaceView;

final class UploadResultHandler extends Handler {
    private Racing racing;

    UploadResultHandler(Racing racing){ 
        super();
        this.racing = racing;
    } 
 
    @Override public final void handleMessage(final Message msg) {
    	Bundle par = msg.getData();
    	if(par.containsKey("result")){
    		final int code = par.getInt("result");
    		// Code 0 is the connection failure case.
    		if(code == 0){
    			racing.progressDialog.dismiss();
   				final AlertDialog.Builder connAlert = new AlertDialog.Builder(racing);
   				// The alert cannot be cancelled, so the player must pick Yes (retry the upload) or
   				// No (finish the race screen).
   				connAlert.setMessage("OOPS: There seems to be problems connecting with server. Retry?")
                         .setCancelable(false)
                         .setPositiveButton("Yes", new RetryClickListener(racing))
                         .setNegativeButton("No", new ExitDialogListener(racing));
    				final AlertDialog alert = connAlert.create();
    			alert.show();
    		} else if(code == 1){
        		// The track id indexes bestTimeUploaded, so it must lie within that array.
        		final int level = ((RaceView)racing.race).track.level.index;
        		final SaveData save = SaveData.getInstance(racing);
        		save.bestTimeUploaded[level] = true;
        		// The upload flag is saved before this activity finishes, so it is kept even if the
        		// scoreboard never opens.
        		save.save(racing);
    			// Both the name entry dialog and the progress dialog are dismissed before leaving.
    			racing.uploadDialog.dismiss();
    			racing.progressDialog.dismiss();
    			// The extras come from the Racing fields outOfRange, serverRank and serverId, plus
    			// the level index, so the scoreboard can show where the new entry was placed.
    			final Intent scoreIntent = new Intent(racing, MenuScoreboard.class);
    			scoreIntent.putExtra("uploadresult", true);
    			scoreIntent.putExtra("notinrange", racing.outOfRange);
    			scoreIntent.putExtra("insposition", racing.serverRank);
    			scoreIntent.putExtra("insid", racing.serverId);
    			scoreIntent.putExtra("trackid", level);
    			racing.startActivity(scoreIntent);
    			racing.finish();
    		}
    	}
    }
    
}
