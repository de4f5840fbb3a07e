/*
 * Captures the generic type List<Company> so Gson can turn a JSON array into a typed company list;
 * the callback passed in is only stored.
 */
package cn.com.welbezo.ui.settings;

import cn.com.welbezo.bean.Company;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AuthCompanyListTypeToken extends TypeToken<List<Company>>
{
    final AuthCompanyLoadCallback loadCallback;

    AuthCompanyListTypeToken(AuthCompanyLoadCallback loadCallback)
    {
        this.loadCallback = loadCallback;
    }
}
