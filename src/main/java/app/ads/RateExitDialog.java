/*
 * Wraps a Yes/No AlertDialog for an activity: show builds and displays it, with each button
 * calling the matching ChoiceListener method, and dismissDialog closes it. The dialog field holds
 * only the most recently shown dialog, so dismissDialog before any show does nothing.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class RateExitDialog {
    private final Activity activity;
    /**
     * Null until show runs; each later show replaces it, so dismissDialog reaches only the latest
     * one.
     */
    private AlertDialog dialog;

    public RateExitDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks the message with Yes and No; theme is the AlertDialog theme.
     */
    public void show(int theme, final ChoiceListener listener, String message) {
        // Builder.show both creates and displays the dialog and returns it, so the field points at
        // the visible dialog.
        dialog = new AlertDialog.Builder(activity, theme)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onYes();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onNo();
                    }
                })
                .show();
    }

    public void dismissDialog() {
        if (dialog != null) dialog.dismiss();
    }

    public interface ChoiceListener {
        void onNo();

        void onYes();
    }
}
