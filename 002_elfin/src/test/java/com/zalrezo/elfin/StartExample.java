package com.zalrezo.elfin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app under Robolectric against the stand-in (stubs/standin.sh) and prints what it
 * showed. Not a test: the README runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        int[] finished = {0};
        // Added before the activity starts, so neither of its two requests can finish uncounted.
        AppContext.getInstance().getRequestQueue().addRequestFinishedListener(request -> finished[0]++);
        Robolectric.buildActivity(MainActivity.class).setup();
        // the entrance count and the update check
        TestNet.await(() -> finished[0] >= 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println(dialog == null ? "The app showed nothing new."
                : "The app showed: " + shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage());
    }
}
