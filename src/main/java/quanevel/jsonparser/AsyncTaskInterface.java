package quanevel.jsonparser;

import org.json.JSONObject;

/**
 * Receives the reply of an AsyncTaskUtility request on the UI thread (null when it failed).
 */
public interface AsyncTaskInterface {
    void getJSONObjectFromAsynTask(JSONObject json);
}
