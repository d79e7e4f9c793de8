/*
 * Command-line entry that, for the updateScript command, posts a guid to a file-transfer download
 * endpoint, reads the download link from the JSON reply, and saves that file as base.apk in a
 * given directory. Arguments are positional: command, guid, target path.
 */
package com.norvodor.myapplication;

import com.alibaba.fastjson.JSONObject;
import com.norvodor.myapplication.utils.DownLoadUtil;
import com.norvodor.myapplication.utils.SendPostUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MyTool {

    public static void main(String[] args) {
        // With no arguments this throws ArrayIndexOutOfBoundsException, and any other command does
        // nothing.
        String method = args[0];
        if ("updateScript".equalsIgnoreCase(method)) {
            String url = "https://cowtransfer.com/transfer/download";
            String param = "guid=" + args[1];
            Map<String, String> header = new HashMap<>();
            header.put("referer", "https://cowtransfer.com/s/01d9b92c3c9e45");
            try {
                String result = SendPostUtil.sendPost(url, param, header);
                System.out.println(result);
                // If the reply has no link key, downloadUrl is null.
                String downloadUrl = (String) JSONObject.parseObject(result).get("link");
                System.out.println("下载链接：" + downloadUrl);
                String packagePath = args[2];
                DownLoadUtil.downLoadFromUrl(downloadUrl, "base.apk", packagePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
