/*
 * Sends every server call through one shared loopj client, resolving relative paths against a base
 * URL and keeping cookies across calls. init swaps in the resource base and a persistent cookie
 * store. Later calls to get, post and uploadFile build the full URL through url, which asks
 * getBaseUrl on each call, so a changed system property applies to the next request.
 */
package cn.com.welbezo.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cn.com.welbezo.R;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * Static access to the server. The base URL is the string resource api_base_url; the system
 * property welbezo.api.base overrides it. The session cookie is kept in a persistent cookie store.
 */
public class ApiClient {

    /**
     * Used until init runs, and after it only if the system property is absent.
     */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    /** loopj hands every request one shared HttpContext, so parallel requests (the picture uploads)
     * read each other's connection from it; each request gets its own child context. */
    private static final AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient c, HttpContext shared, HttpUriRequest request,
                String contentType, ResponseHandlerInterface handler, Context context) {
            // A BasicHttpContext built with a parent reads through to the parent for attributes it
            // lacks. Whatever a request sets stays in its own child, so two uploads running at
            // once keep their connections apart.
            return super.newAsyncHttpRequest(c, new BasicHttpContext(shared), request, contentType, handler, context);
        }
    };
    /**
     * Set only by init; getBaseUrl reads it as the fallback for the system property.
     */
    private static String baseUrl = DEFAULT_BASE_URL;

    /**
     * Call before the first request. Until then the base is DEFAULT_BASE_URL and cookies are not
     * kept across restarts.
     */
    public static void init(Context context) {
        baseUrl = context.getString(R.string.api_base_url);
        client.setCookieStore(new PersistentCookieStore(context));
    }

    public static String getBaseUrl() {
        String base = System.getProperty("welbezo.api.base", baseUrl);
        // Adds the slash that url expects, so a base of host/api becomes host/api/.
        return base.endsWith("/") ? base : base + "/";
    }

    static String url(String path) {
        // Drops one leading slash so the join never doubles it: "/unit/info" and "unit/info" both
        // give base + "unit/info".
        return getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static void get(String path, RequestParams params, ResponseHandlerInterface handler) {
        client.get(url(path), params, handler);
    }

    public static void post(String path, RequestParams params, ResponseHandlerInterface handler) {
        client.post(url(path), params, handler);
    }

    /** Multipart upload of {token, file}; the payload carries the stored filename. */
    public static void uploadFile(RequestParams params, ResponseHandlerInterface handler) {
        post("common/upload", params, handler);
    }

    public static void cancelRequests() {
        // True also interrupts requests already running, not only queued ones.
        client.cancelAllRequests(true);
    }
}
