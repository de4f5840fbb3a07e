package cn.com.welbezo.ui.home;

import cn.com.welbezo.http.JsonResponseHandler;

/**
 * account/logout is fire and forget: the local logout goes ahead at once.
 */
class EmptyResponseHandler extends JsonResponseHandler {

    final HomeActivity activity;

    EmptyResponseHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(String response) {
    }

    @Override
    public void handleFailure(String response) {
    }
}
