package com.talbetia.brakes.demo;

/**
 * Posted by GhostDownloadThread once the ghost is stored: closes the progress dialog and offers
 * a race against the new ghost.
 *
 */
final class GhostDownloadSuccess implements Runnable {
    private GhostDownloadThread thread;

    GhostDownloadSuccess(GhostDownloadThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        thread.scoreboard.progressDialog.dismiss();
        thread.scoreboard.showNewOpponentDialog();
    }
}
