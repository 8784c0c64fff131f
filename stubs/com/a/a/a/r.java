package com.a.a.a;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;

/**
 * Shrunk name under which the app extends android-async-http's {@link JsonHttpResponseHandler}:
 * the real class with the short members its subclasses call or override.
 */
public class r extends JsonHttpResponseHandler {

    public r(String charset) {
        super(charset);
    }

    /** The library's parse step goes through {@link #a(byte[])}, which subclasses override. */
    @Override
    protected Object parseResponse(byte[] responseBody) throws JSONException {
        return a(responseBody);
    }

    /** The library's own parse of a response body. */
    protected Object a(byte[] responseBody) throws JSONException {
        return super.parseResponse(responseBody);
    }

    /** {@link #getResponseString(byte[], String)}. */
    public static String a(byte[] bytes, String charset) {
        return getResponseString(bytes, charset);
    }

    /** {@link #getCharset()}. */
    public String d() {
        return getCharset();
    }

    /** {@link #getRequestURI()}. */
    public URI a() {
        return getRequestURI();
    }

    /** {@link #postRunnable(Runnable)}. */
    public void a(Runnable runnable) {
        postRunnable(runnable);
    }

    /** {@link #postRunnable(Runnable)}. */
    public void post(Runnable runnable) {
        postRunnable(runnable);
    }

    /** Made public: the app's parse tasks post through their handler. */
    @Override
    public void postRunnable(Runnable runnable) {
        super.postRunnable(runnable);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        a(statusCode, headers, response);
    }

    /** {@link JsonHttpResponseHandler#onSuccess(int, Header[], JSONObject)}. */
    public void a(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        a(statusCode, headers, responseString, throwable);
    }

    /** {@link JsonHttpResponseHandler#onFailure(int, Header[], String, Throwable)}. */
    public void a(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        a(statusCode, headers, throwable, errorResponse);
    }

    /** {@link JsonHttpResponseHandler#onFailure(int, Header[], Throwable, JSONObject)}. */
    public void a(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }
}
