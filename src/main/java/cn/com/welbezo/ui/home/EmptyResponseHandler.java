/*
 * Both callbacks are empty: whatever the server replies, success or failure, nothing in the app
 * changes.
 */
package cn.com.welbezo.ui.home;

import cn.com.welbezo.http.JsonResponseHandler;

/**
 * account/logout is fire and forget: the local logout goes ahead at once.
 */
class EmptyResponseHandler extends JsonResponseHandler {

    EmptyResponseHandler(HomeActivity activity) {
    }

    @Override
    public void handleSuccess(String response) {
    }

    @Override
    public void handleFailure(String response) {
    }
}
