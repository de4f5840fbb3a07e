// Stand-in for the EaseMob SDK's EMCallBack (result of asynchronous calls such as login).
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
