package com.talbetia.brakes.demo;

/**
 * Posted by GhostDownloadThread when the ghost could not be fetched or stored: closes the
 * progress dialog and offers to retry the download.
 *
 */
final class GhostDownloadFailure implements Runnable {
    private GhostDownloadThread thread;

    GhostDownloadFailure(GhostDownloadThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        thread.scoreboard.progressDialog.dismiss();
        thread.scoreboard.showConnectionRetry();
    }
}
