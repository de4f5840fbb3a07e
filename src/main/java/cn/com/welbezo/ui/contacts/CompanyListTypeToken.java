/*
 * Gson type token whose subclassing keeps List<Company> available at runtime for
 * CompanyListResponseHandler's parse.
 */
package cn.com.welbezo.ui.contacts;

import cn.com.welbezo.bean.Company;

import java.util.List;

class CompanyListTypeToken extends com.google.gson.reflect.TypeToken<List<Company>> {
  final CompanyListResponseHandler parent;

  CompanyListTypeToken(CompanyListResponseHandler companyListResponseHandler) {
    parent = companyListResponseHandler;
  }
}
