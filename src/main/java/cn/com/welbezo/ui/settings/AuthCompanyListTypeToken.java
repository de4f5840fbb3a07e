package cn.com.welbezo.ui.settings;

import cn.com.welbezo.bean.Company;

import com.a.a.c.a_2;

import java.util.List;

/**
 * Holds List<Company> in its superclass declaration, where it survives erasure, for the JSON
 * parse.
 */
class AuthCompanyListTypeToken extends a_2<List<Company>>
{
    final AuthCompanyLoadCallback loadCallback;

    AuthCompanyListTypeToken(AuthCompanyLoadCallback loadCallback)
    {
        this.loadCallback = loadCallback;
    }
}
