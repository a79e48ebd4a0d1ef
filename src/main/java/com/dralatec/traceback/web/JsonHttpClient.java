package com.dralatec.traceback.web;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.DralatecNetworkBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.LogUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/**
 * A static class that performs HTTP POST and GET with JSONs and return JSON response.
 * <p/>
 */
public final class JsonHttpClient {

    /**
     * Routine for JSONObject POST.
     *
     * @param jsonObj JSONObject to post to serverUrl
     * @return <b>HttpResponse</b> of the request.
     */
    public static HttpResponse post(JSONObject jsonObj, String serverUrl) {
        HttpResponse httpResponse = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) DralatecNetworkBridge.urlOpenConnection(new URL(serverUrl));
            conn.setRequestMethod(decodeString('\udad5', 4, 0x5f).intern());
            conn.setRequestProperty(decodeString('\u0000', 12, 0x63).intern(), decodeString('\u301e', 31, 0x6f).intern());
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);

            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);

            long timestamp = TaskRunner.currentTimestamp();
            jsonObj.put(decodeString('\u0c40', 2, 0xa7).intern(), timestamp);

            String json = jsonObj.toString();
            String hash = TaskRunner.hash(json);
            String prefix = json.substring(0, json.lastIndexOf("}"));
            String newJson = prefix + decodeString('\u0000', 7, 0xa9).intern() + hash + decodeString('\u840b', 2, 0xb0).intern();

            byte[] data = newJson.getBytes(decodeString('\u082f', 5, 0x46).intern());

            if (newJson.length() > 256) {
                conn.setRequestProperty(decodeString('\u387f', 16, 0x4b).intern(), decodeString('\u0000', 4, 0x5b).intern());
                data = gzipCompress(data);
            }

            DataOutputStream output = null;
            try {
                DralatecNetworkBridge.urlConnectionConnect(conn);
                output = new DataOutputStream(DralatecNetworkBridge.urlConnectionGetOutputStream(conn));
                output.write(data);
                output.flush();
            } catch (Exception e) {
                throw e;
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception e) {

                    }
                }
            }

            String responseBody = readBody(conn);
            int statusCode = DralatecNetworkBridge.httpUrlConnectionGetResponseCode(conn);
            String statusMessage = DralatecNetworkBridge.httpUrlConnectionGetResponseMessage(conn);

            if (statusCode >= 400) {
                conn.disconnect();
            }

            httpResponse = new HttpResponse(responseBody, statusCode, statusMessage);
        } catch (Exception e) {
            if (conn != null) {
                conn.disconnect();
            }
            LogUtils.LogError(decodeString('\ud6ca', 15, 0x0).intern(), decodeString('\u0000', 28, 0xf).intern() + e.getLocalizedMessage(), e);
            return null;
        }

        return httpResponse;
    }

    public static HttpResponse get(String serverUrl) {
        HttpResponse httpResponse = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) DralatecNetworkBridge.urlOpenConnection(new URL(serverUrl));
            conn.setRequestMethod(decodeString('\ubd89', 3, 0x8e).intern());
            String responseBody = readBody(conn);
            int statusCode = DralatecNetworkBridge.httpUrlConnectionGetResponseCode(conn);
            String statusMessage = DralatecNetworkBridge.httpUrlConnectionGetResponseMessage(conn);
            if (statusCode >= 400) {
                conn.disconnect();
            }
            httpResponse = new HttpResponse(responseBody, statusCode, statusMessage);
        } catch (Exception e) {
            if (conn != null) {
                conn.disconnect();
            }
            LogUtils.LogError(decodeString('\ud6ca', 15, 0x0).intern(), decodeString('\u277e', 27, 0x2b).intern() + e.getLocalizedMessage(), e);
            return null;
        }

        return httpResponse;
    }

    /*
     * This method accepts an httpConnection and returns a string
     * of the response.
     */
    private static String readBody(HttpURLConnection conn) {
        StringBuffer responseBuffer = new StringBuffer();
        String responseBody = null;
        InputStream inputStream = null;
        BufferedReader rd = null;
        try {
            inputStream = DralatecNetworkBridge.urlConnectionGetInputStream(conn);
            rd = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            while ((line = rd.readLine()) != null) {
                if (responseBuffer.length() > 0) {
                    responseBuffer.append('\r');
                }
                responseBuffer.append(line);
            }

            responseBody = responseBuffer.toString();
        } catch (Exception e) {
            LogUtils.LogError(decodeString('\ud6ca', 15, 0x0).intern(), decodeString('\udaab', 22, 0x91).intern(), e);
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {

                }
            }

            if (rd != null) {
                try {
                    rd.close();
                } catch (Exception e) {

                }
            }
        }

        return responseBody;
    }

    /*
     * This method calculate the compressed version of the data
     */
    private static byte[] gzipCompress(byte[] data) {
        ByteArrayOutputStream out = null;
        GZIPOutputStream gStream = null;

        try {
            out = new ByteArrayOutputStream();
            gStream = new GZIPOutputStream(out);
            gStream.write(data);
            gStream.flush();
            gStream.close();
            return out.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (gStream != null) {
                try {
                    gStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static String extractBody(HttpResponse response) {
        if (response != null) {
            String responseBody = response.getBody();
            return responseBody;
        }
        return null;
    }

    private static long xorKey = 4565980799944234661L;
    private static char[] encodedChars;

    // SafeDK instrumentation: logs, measures and gates the static initialization.
    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/ax;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/ax;-><clinit>()V");
            initEncodedChars();
            instance.stopMeasure("Lcom/dralatec/traceback/i/ax;-><clinit>()V");
        }
    }

    static void initEncodedChars() {
        encodedChars = new char[]{};
    }

    // Decodes an obfuscated string from the shared char table.
    private static String decodeString(char xorInitialValue, int stringLength, int startIndex) {
        char[] cArr = new char[stringLength];
        for (int i = 0; i < stringLength; i++) {
            cArr[i] = (char) ((xorInitialValue) ^ (i * (xorKey)) ^ (encodedChars[startIndex + i]));
        }
        String returnString = new String(cArr);
        return returnString;
    }
}
