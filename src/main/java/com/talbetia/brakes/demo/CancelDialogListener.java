package com.talbetia.brakes.demo;

import android.content.DialogInterface;

/**
 * This listener determines the Cancel / no button of the dialog and
 * is used to withdraw current user action.
 *
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
    private MenuScoreboard scoreboard;

    CancelDialogListener(MenuScoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog; nothing in the scoreboard changes.
        dialog.cancel();
    }
}
