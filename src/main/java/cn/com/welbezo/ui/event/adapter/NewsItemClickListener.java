/*
 * Opens NewsDetailActivity for a tapped news row, passing the article's url as the news_url extra.
 * The article comes from the adapter of the fragment's page after one is subtracted from the list
 * position, so list position 1 maps to article 0.
 */
package cn.com.welbezo.ui.event.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.welbezo.bean.Article;
import cn.com.welbezo.ui.event.NewsDetailActivity;

class NewsItemClickListener implements AdapterView.OnItemClickListener {

	final NewsPageFragment fragment;
	NewsItemClickListener(NewsPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.pager.context, NewsDetailActivity.class);
		intent.putExtra("news_url", ((Article) fragment.pager.newsAdapters[fragment.position].getItem(position - 1)).getUrl());
		fragment.pager.context.startActivity(intent);

	}

}
