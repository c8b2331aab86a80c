package com.talbetia.brakes.demo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.talbetia.brakes.demo.ghost.ResultXmlHandler;
import com.talbetia.brakes.demo.http.HttpMethod;
import com.talbetia.brakes.demo.http.HttpRequest;

/**
 * Uploads a best time with the player's name and the encoded ghost to the score server, off the
 * UI thread, and reports 1 (stored) or 0 (any failure) under "result" to the handler.
 */
final class UploadScoreThread extends Thread {
    private Racing racing;
    private Handler handler;
    private long time;
    private String name;
    private int trackId;
    private String ghostData;

    UploadScoreThread(Racing racing, Handler handler, long time, String name, int trackId, String ghostData) {
        this.racing = racing;
        this.handler = handler;
        this.time = time;
        this.name = name;
        this.trackId = trackId;
        this.ghostData = ghostData;
        setName("UploadScoreThread");
    }

    private void sendResult(int result) {
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("result", result);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public final void run() {
        try {
            HttpRequest request = new HttpRequest(MenuScoreboard.serverUrl);
            request.addQueryParam("action", "UPLOAD");
            request.addQueryParam("name", name);
            request.addQueryParam("time", String.valueOf(time));
            request.addQueryParam("trackid", String.valueOf(trackId));
            request.addQueryParam("ghost", ghostData);
            request.execute(HttpMethod.POST);

            // The answer holds the new entry's rank, whether that is past the top 1000, and the
            // entry itself, whose id the scoreboard highlights.
            ResultXmlHandler answer = new ResultXmlHandler();
            Xml.parse(request.getResponseBody(), answer);
            racing.serverRank = answer.getRank();
            racing.serverId = answer.getEntries().get(0).id;
            racing.outOfRange = answer.isOutOfRange();
            sendResult(1);
        } catch (Exception e) {
            e.printStackTrace();
            sendResult(0);
        }
    }
}
