/*
 * Gson type token keeping List<Company> at runtime for parsing the secondary tab's companies in
 * SecondaryListResponseHandler.
 */
package cn.com.welbezo.ui.contacts;

import cn.com.welbezo.bean.Company;

import java.util.List;

class SecondaryListTypeToken extends com.google.gson.reflect.TypeToken<List<Company>> {
  final SecondaryListResponseHandler parent;

  SecondaryListTypeToken(SecondaryListResponseHandler secondaryListResponseHandler) {
    parent = secondaryListResponseHandler;
  }
}
