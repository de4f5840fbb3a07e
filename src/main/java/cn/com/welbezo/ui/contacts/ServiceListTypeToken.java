/*
 * Gson type token keeping List<Company> at runtime for ServiceListResponseHandler, which parses
 * the primary tab's companies.
 */
package cn.com.welbezo.ui.contacts;

import cn.com.welbezo.bean.Company;

import java.util.List;

class ServiceListTypeToken extends com.google.gson.reflect.TypeToken<List<Company>> {
  final ServiceListResponseHandler parent;

  ServiceListTypeToken(ServiceListResponseHandler serviceListResponseHandler) {
    parent = serviceListResponseHandler;
  }
}
