/*
 * Builds an alert dialog from one UpdateInfo, with the version in the title and the release notes
 * as the message.
 */
package com.zalrezo.elfin.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zalrezo.elfin.R;
import com.zalrezo.elfin.entity.UpdateInfo;

/**
 * Shows a new release: update opens its download address, close leaves it.
 */
public class UpdateDialog extends AlertDialog {

    public UpdateDialog(final Context context, final UpdateInfo info) {
        super(context);
        setTitle(context.getString(R.string.update_title, info.Version));
        setMessage(info.Content);
        // dismissing is transient, so code has to set it before the dialog is built; left false,
        // the back key cannot close the dialog.
        setCancelable(info.dismissing);
        setButton(BUTTON_POSITIVE, context.getString(R.string.update_ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.Url));
                // NEW_TASK lets a context that is not an Activity, such as the application, start
                // the viewer.
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        // A null listener still closes the dialog, since AlertDialog dismisses after any button
        // press.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.update_close), (OnClickListener) null);
    }
}
