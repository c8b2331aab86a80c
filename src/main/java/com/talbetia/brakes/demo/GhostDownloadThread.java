/*
 * Downloads one ghost's recorded path on a background thread. run fetches the body at
 * MenuScoreboard.ghostUrl plus the ghost id, decodes it into a TrackPath, and writes it to the
 * private file for the given slot. It then posts a GhostDownloadSuccess or GhostDownloadFailure
 * runnable to the handler, so the outcome is handled on the handler's thread. Building the thread
 * also replaces the scoreboard's entries with a new empty list.
 */
package com.talbetia.brakes.demo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talbetia.brakes.demo.game.TrackPath;
import com.talbetia.brakes.demo.http.HttpMethod;
import com.talbetia.brakes.demo.http.HttpRequest;
import com.talbetia.brakes.demo.scoreboard.GhostInfo;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

final class GhostDownloadThread extends Thread {
	
	final MenuScoreboard scoreboard;
	
	private GhostInfo ghostInfo;
	private int slot;
	private Context context;
	private HttpRequest request;
	
	private Handler handler;

	public GhostDownloadThread(MenuScoreboard scoreboard, Handler handler, final GhostInfo gi, final int slot, final Context cont) {
		super();	
		
		this.scoreboard = scoreboard;
		// The scoreboard's entries are replaced with an empty list as soon as the thread is built,
		// before it is started.
		this.scoreboard.entries = new ArrayList<GhostInfo>();
		
		this.handler = handler;
		this.ghostInfo = gi;
		this.slot = slot;
		this.context = cont;
		this.setName("DownloadGhostThread");
	}
	
	/**
	 * Sends the code under the "result" key, which is the key UploadResultHandler reads.
	 */
	private void sendResult(final int res){
		final Message msg = this.handler.obtainMessage();
		final Bundle mes = new Bundle();
		mes.putInt("result", res);
		msg.setData(mes);
		this.handler.sendMessage(msg);
	}
	
	private static void writeRecord(final TrackPath p, final Context cont, final int slot){
		DataOutputStream out = null;
		try {
			// The file is overwritten. For example, slot 2 writes to "recordA2".
			out = new DataOutputStream(cont.openFileOutput("recordA"+slot, Context.MODE_PRIVATE));
			// The file starts with an eight-byte long of 0, followed by the path as
			// TrackPath.writeTo writes it.
			out.writeLong(0L);
			p.writeTo(out);
		} catch(final IOException io){
			// Rethrown unchecked; inside run this reaches the catch and becomes a failure post.
			throw new RuntimeException(io.getMessage(), io);
		} finally {
			if(out != null){
				// Errors on close are swallowed, so a failed close does not replace an exception
				// already thrown from the write.
				try { out.close(); } catch(final Exception ignored){}
			}
		}
	}
	
	@Override public final void run(){
		try {
			request = new HttpRequest(MenuScoreboard.ghostUrl+ghostInfo.ghostId);
			request.execute(HttpMethod.GET);
			
			
			final String data = request.getResponseBody();
			final TrackPath loaded = new TrackPath();
			loaded.loadEncoded(data);
			
			
			writeRecord(loaded, this.context, this.slot);
			
			this.handler.post(new GhostDownloadSuccess(this));
		} catch(Exception ex){
			ex.printStackTrace();
			this.handler.post(new GhostDownloadFailure(this));
		}
	}
}
