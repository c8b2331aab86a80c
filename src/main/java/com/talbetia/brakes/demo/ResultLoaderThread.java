package com.talbetia.brakes.demo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.talbetia.brakes.demo.ghost.ResultXmlHandler;
import com.talbetia.brakes.demo.http.HttpMethod;
import com.talbetia.brakes.demo.http.HttpRequest;

import java.util.ArrayList;

/**
 * Loads the leader board asynchronous to avoid blocking the UI thread during network calls.
 *
 */
final class ResultLoaderThread extends Thread {
    /**
     * Read by LoadResultRunnable on the UI thread to decide which navigation buttons stay enabled.
     */
    int page;
    private HttpRequest request;
    private int trackId;
    private Handler handler;
    final MenuScoreboard scoreboard;


    public ResultLoaderThread(MenuScoreboard scoreboard, Handler handler, int trackId, int page) {
        this.scoreboard = scoreboard;
        // Clears the previous page on the calling thread, so after a failed load entries is an
        // empty list rather than the old page.
        scoreboard.entries = new ArrayList<>();
        this.handler = handler;
        this.page = page;
        this.trackId = trackId;
        setName("LOADRESULTTHREAD");
    }

    /**
     * The value travels under the key "result"; ScoreboardResultHandler treats 1 as success, 0 as
     * failure, and ignores messages without the key.
     */
    private void sendResult(int result) {
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("result", result);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public final void run() {


        // countLoaded guards the COUNT request: once it succeeds it is not repeated for later
        // pages, and any failure resets it so the next load asks again.
        try {
            // load the number of results once
            // this is used to check if the next button should be active
            if (!scoreboard.countLoaded) {

                // creates an HTTP request (not executed in UI thread)
                request = new HttpRequest(MenuScoreboard.serverUrl);

                // add query params
                request.addQueryParam("action", "COUNT");
                request.addQueryParam("trackid", String.valueOf(trackId));

                // send request
                request.execute(HttpMethod.POST);

                // read the response
                String result = request.getResponseBody();

                // creates xml handler for parsing
                ResultXmlHandler handler = new ResultXmlHandler();
                // Inside this block the local handler shadows the Handler field; sendResult and
                // the final post still go to the field.
                Xml.parse(result, handler);
                scoreboard.entryCount = handler.getCount();
                // The last page's index, e.g. a count of 120 gives 2 and 100 gives 1, and
                // LoadResultRunnable disables next from that page on.
                scoreboard.lastPage = (scoreboard.entryCount - 1) / MenuScoreboard.PAGE_SIZE;
                scoreboard.countLoaded = true;
            }

            // execute request to receive the response
            // creates an HTTP request (not executed in UI thread)
            request = new HttpRequest(MenuScoreboard.serverUrl);

            // add query params
            request.addQueryParam("action", "RES");
            request.addQueryParam("trackid", String.valueOf(trackId));
            request.addQueryParam("page", String.valueOf(page));

            // send request
            request.execute(HttpMethod.POST);

            // read the response
            String result = request.getResponseBody();

            // creates xml handler for parsing
            ResultXmlHandler handler = new ResultXmlHandler();
            Xml.parse(result, handler);
            // Entries must be stored before the message is sent, since the handler reads
            // scoreboard.entries when it gets result 1.
            scoreboard.entries = handler.getEntries();

            // notify the handler about the finished loading by result tag
            sendResult(1);
        } catch (Exception e) {
            e.printStackTrace();
            scoreboard.countLoaded = false;
            // notify the handler about the error by result tag
            sendResult(0);
        }

        // update the navigation buttons on the UI thread
        handler.post(new LoadResultRunnable(this));
    }


}
