/*
 * On creation, reports an entrance count to the server and starts an update check; StartTest
 * expects both requests on launch.
 */
package com.zalrezo.elfin;

import android.app.Activity;
import android.os.Bundle;

import com.zalrezo.elfin.download.DownloadCountOpera;
import com.zalrezo.elfin.mvp.managers.UpdateVersionManager;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DownloadCountOpera.requestEntranceGameCount(this);
        UpdateVersionManager.builder().updateVersion(false, this);
    }
}
