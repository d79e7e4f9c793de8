/*
 * Downloads whatever a URL serves into a named file inside a folder, creating the folder first and
 * overwriting any file already there.
 */
package com.norvodor.myapplication.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class DownLoadUtil {

    /**
     * Saves what urlStr serves as savePath/fileName, making the folder when it is missing.
     */
    public static void downLoadFromUrl(String urlStr, String fileName, String savePath) throws IOException {
        URL url = new URL(urlStr);
        File dir = new File(savePath);
        // The copy needs the folder, so a failed mkdirs ends the call with an IOException before
        // the URL is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + savePath);
        }
        try (InputStream in = url.openStream()) {
            // REPLACE_EXISTING lets a repeat download overwrite the earlier file instead of
            // failing.
            Files.copy(in, new File(dir, fileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
