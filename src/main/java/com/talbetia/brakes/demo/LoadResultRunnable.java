package com.talbetia.brakes.demo;

/**
 * This runnable is executed once after the leader board data has
 * been loaded
 *
 */
final class LoadResultRunnable implements Runnable {
   private ResultLoaderThread loader;

    LoadResultRunnable(ResultLoaderThread loader) {
        this.loader = loader;
    }

    /**
     * Posted to the scoreboard handler, so the buttons change on that handler's thread. Example:
     * lastPage 2 disables next on page 2, and prev is disabled on page 0.
     */
    @Override
    public final void run() {
        // enable the next button only if necessary
        if (loader.page >= loader.scoreboard.lastPage) {
            loader.scoreboard.nextButton.setEnabled(false);
        } else {
            loader.scoreboard.nextButton.setEnabled(true);
        }
        // enable the previous button only if necessary
        if (loader.page <= 0) {
            loader.scoreboard.prevButton.setEnabled(false);
        } else {
            loader.scoreboard.prevButton.setEnabled(true);
        }
    }
}
