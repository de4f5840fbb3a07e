/*
 * Gson type token keeping List<User> at runtime for the "operator" managers parsed by
 * CompanyDetailsResponseHandler.
 */
package cn.com.welbezo.ui.contacts;

import cn.com.welbezo.bean.User;

import java.util.List;

class UserListTypeToken extends com.google.gson.reflect.TypeToken<List<User>> {

  final CompanyDetailsResponseHandler parent;

  UserListTypeToken(CompanyDetailsResponseHandler companyDetailsResponseHandler) {
    parent = companyDetailsResponseHandler;
  }
}
