/*
 * Subclassing TypeToken keeps List<Article> in the generic superclass, so getType() gives Gson the
 * full element type for the news list.
 */
package cn.com.welbezo.ui.event;

import cn.com.welbezo.bean.Article;

import java.util.List;

class ArticleListTypeToken extends com.google.gson.reflect.TypeToken<List<Article>> {

	final NewsListCallback callback;

	ArticleListTypeToken(NewsListCallback callback) {
		this.callback = callback;
	}

}
