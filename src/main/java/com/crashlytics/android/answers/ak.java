/*
 * Posts each file in list order on its own connection, copying it in 8192-byte chunks, and stops
 * at the first failure, so files before it stay posted. Any status outside 200–299, or any
 * IOException, gives false; the IOException is logged with the file name and URL.
 */
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.services.events.FilesSender;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Sends files to a URL over HTTP: each file is one POST of its bytes, named in the X-File-Name header, with the
 * given headers. The files count as sent when every POST is answered with success.
 */
public class ak implements FilesSender {
    private final String url;
    private final Map<String, String> headers;

    public ak(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    @Override
    public boolean send(List<File> files) {
        for (File file : files) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("X-File-Name", file.getName());
                // These headers are set after X-File-Name, so a map entry with that name replaces
                // it.
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                // Closing the output stream here ends the request body before the response code is
                // read.
                try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                int status = connection.getResponseCode();
                connection.disconnect();
                // Integer division keeps the hundreds digit: 204 / 100 is 2 and passes, 404 / 100
                // is 4 and fails.
                if (status / 100 != 2) {
                    return false;
                }
            } catch (IOException e) {
                if (connection != null) {
                    connection.disconnect();
                }
                Fabric.getLogger().e("Answers", "Could not send " + file.getName() + " to " + url, e);
                return false;
            }
        }
        return true;
    }
}
