/*
 * Gson type token keeping List<String> at runtime for parsing the "region" field in
 * RegionResponseHandler.
 */
package cn.com.welbezo.ui.contacts;

import java.util.List;

class RegionListTypeToken extends com.google.gson.reflect.TypeToken<List<String>> {
  final RegionResponseHandler parent;

  RegionListTypeToken(RegionResponseHandler regionResponseHandler) {
    parent = regionResponseHandler;
  }
}
