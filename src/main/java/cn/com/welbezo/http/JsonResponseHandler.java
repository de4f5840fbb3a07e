/*
 * Turns the server's JSON text replies into one of two callbacks, so callers only ever see a
 * payload string or an error string. Both HTTP success and HTTP failure end in exactly one of
 * handleSuccess or handleFailure.
 */
package cn.com.welbezo.http;

import com.loopj.android.http.TextHttpResponseHandler;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Unwraps the server envelope {"code":0,"data":...} / {"code":n,"msg":"..."}: the payload goes to
 * handleSuccess (a string payload without quotes), the message or a network error to handleFailure.
 */
public abstract class JsonResponseHandler extends TextHttpResponseHandler {

    public abstract void handleSuccess(String response);

    public abstract void handleFailure(String response);

    @Override
    public void onSuccess(int statusCode, Header[] headers, String body) {
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (Exception e) {
            handleFailure(body);
            return;
        }
        // A missing or non-numeric code reads as -1 and counts as failure. When msg is absent,
        // optString gives an empty string.
        if (json.optInt("code", -1) != 0) {
            handleFailure(json.optString("msg"));
            return;
        }
        Object data = json.opt("data");
        // An object or array payload arrives as its JSON text, and a string as the string itself.
        // A missing or JSON-null data becomes "".
        handleSuccess(data == null || data == JSONObject.NULL ? "" : data.toString());
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
        // String.valueOf turns an exception with no message into the text "null" rather than
        // falling back to the body.
        handleFailure(error != null ? String.valueOf(error.getMessage()) : body);
    }
}
