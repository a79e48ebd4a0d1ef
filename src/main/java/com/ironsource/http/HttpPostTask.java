package com.ironsource.http;

import android.os.AsyncTask;

import com.safedk.android.internal.partials.ironSourceNetworkBridge;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Posts a JSON string on a background thread, then reports the outcome and the request list to the
 * callback from onPostExecute.
 */
public class HttpPostTask extends AsyncTask {
    //constants
    private final int    timeout           = 15000;
    private final String requestMethod     = "POST";
    private final String charset           = "UTF-8";
    private final String contentTypeHeader = "Content-Type";
    private final String contentType       = "application/json";
    private ResultCallback callback;
    private ArrayList          data;

    /**
     * HttpPostTask Constructor
     */
    public HttpPostTask() {

    }

    /**
     * HttpPostTask Constructor, used to give the result callback
     */
    public HttpPostTask( ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * doInBackground method, used to send the http request on a new thread
     * @param params,  params[0] = request body, params[1] = url, params[2] = requests array list
     * @return Boolean, true for request finished success, false otherwise
     */
    protected Boolean doInBackground( Object... params ) {
        return postRequest( params );
    }

    /**
     * postRequest method using HttpUrlConnection and the java.net package to send the http request
     * @return Boolean, true for request finished success, false otherwise
     */
    protected Boolean postRequest( Object... params ) {
        HttpURLConnection connection = null;
        try {
            //Connect
            URL url = new URL( (String) params[1] );
            // Assigned only after the URL parses. A malformed URL leaves data unset for the
            // callback.
            data = (ArrayList) params[2];
            connection = (HttpURLConnection) ironSourceNetworkBridge.urlOpenConnection( url );
            // The 15000 ms limit applies separately to connecting and to each read.
            connection.setReadTimeout( timeout );
            connection.setConnectTimeout( timeout );
            connection.setRequestMethod( requestMethod );
            connection.setRequestProperty( contentTypeHeader, contentType );
            connection.setDoInput( true );
            connection.setDoOutput( true );

            //Write
            OutputStream   os     = ironSourceNetworkBridge.urlConnectionGetOutputStream( connection );
            // The body is encoded as UTF-8, but the Content-Type header names no charset.
            BufferedWriter writer = new BufferedWriter( new OutputStreamWriter( os, charset ) );
            writer.write((String) params[0] );
            writer.flush();
            writer.close();
            os.close();

            int responseCode =ironSourceNetworkBridge.httpUrlConnectionGetResponseCode( connection );
            connection.disconnect();
            // Only exactly 200 counts as success. A 201, a 204 or a redirect reports false.
            if ( responseCode == 200 ) {
                return true;
            }
            else {
                return false;
            }
        }
        catch ( Exception e ) {
            // Any failure, including missing or mistyped params, yields false instead of
            // propagating.
            if ( connection != null ) {
                connection.disconnect();
            }
            return false;
        }
    }

    /**
     * onPostExecute override method for AsyncTask, to notify the callback with the AsyncTask result
     */
    @Override
    protected void onPostExecute( Object result ) {

        deliverResult( (Boolean) result );
    }

    /**
     * Notify the callback with the AsyncTask result
     */
    protected void deliverResult( Boolean result ) {

        // If we have a listener, then notify listener
        // that the load has finished.
        if ( callback != null ) callback.onResult( data, result );
    }
}
