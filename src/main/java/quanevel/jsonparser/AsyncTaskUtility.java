/*
 * Sends one form-encoded POST off the UI thread and returns the parsed JSON reply to a callback.
 * getJSONResponse stores the callback and starts the task, doInBackground encodes and posts the
 * params, and onPostExecute gives the callback the JSONObject on the UI thread. After an I/O or
 * parse error the callback gets null. An AsyncTask executes only once, so each request needs a new
 * instance.
 */
package quanevel.jsonparser;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts the params form-encoded to the URL off the UI thread and hands the parsed JSON reply (or
 * null on failure) back on the UI thread.
 */
public class AsyncTaskUtility extends AsyncTask<Void, Void, JSONObject> {

    private Context context;
    private HashMap<String, String> params;
    private String url;
    /**
     * Set by getJSONResponse just before execute.
     */
    private AsyncTaskInterface callback;

    // The fourth argument is unused; every caller passes "".
    public AsyncTaskUtility(Context context, HashMap<String, String> params, String url, String unused) {
        this.context = context;
        this.params = params;
        this.url = url;
    }

    public void getJSONResponse(AsyncTaskInterface callback) {
        this.callback = callback;
        execute();
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        try {
            // A reply that is not a JSON object, such as an HTML error page, throws JSONException,
            // so the callback receives null.
            return new JSONObject(post(url, encode(params)));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        // Null only when the task was started without getJSONResponse.
        if (callback != null) {
            callback.getJSONObjectFromAsynTask(json);
        }
    }

    private static String encode(HashMap<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Puts '&' between pairs but not before the first; HashMap iteration gives no
                // fixed order, e.g. action=EventById&eid=12 or eid=12&action=EventById.
                if (body.length() > 0) {
                    body.append('&');
                }
                // A null value is sent empty, e.g. "eid=".
                String value = entry.getValue() == null ? "" : entry.getValue();
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        }
        return body.toString();
    }

    private static String post(String address, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] bytes = body.getBytes("UTF-8");
            // Declares the exact body length so the body is streamed without chunking.
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            out.write(bytes);
            out.close();
            // From status 400 up, the error body is read, so a JSON error reply still reaches the
            // callback; getErrorStream may give null, which is handled next.
            InputStream in = connection.getResponseCode() >= 400
                    ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("No reply from " + address);
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                reply.write(buffer, 0, n);
            }
            in.close();
            // Decodes the reply as UTF-8 whatever charset the server declares.
            return reply.toString("UTF-8");
        } finally {
            // Runs even when writing, reading or the null check throws.
            connection.disconnect();
        }
    }
}
