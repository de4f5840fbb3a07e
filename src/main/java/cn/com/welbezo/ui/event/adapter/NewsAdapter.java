/*
 * Binds news articles to rows of the item_news layout, each showing a cover image, a title and a
 * creation time. setArticles either replaces or extends the adapter's own list and then redraws;
 * NewsPagerAdapter keeps one instance per page.
 */
package cn.com.welbezo.ui.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.Article;
import cn.com.welbezo.manager.GroupAvatarLoader;
import cn.com.welbezo.utils.TextDateUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter {

	private Context context;
	private List<Article> articles;

	public NewsAdapter(Context context) {
		this.context = context;
		articles = new ArrayList<Article>();
	}

	/**
	 * With clear false the new articles go after the current ones, as for a further page; with
	 * clear true they replace them.
	 */
	public void setArticles(List<Article> articles, boolean clear) {
		if (clear) {
			this.articles.clear();
		}
		this.articles.addAll(articles);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Object getItem(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder;
		// A new row is inflated when there is no view to reuse or the reused view carries no tag.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_news, null);
			holder = new NewsViewHolder();
			holder.picture = convertView.findViewById(R.id.news_picture);
			holder.title = convertView.findViewById(R.id.news_title);
			holder.time = convertView.findViewById(R.id.news_time);
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}

		final Article article = articles.get(position);
		ImageLoader.getInstance().displayImage(article.getCover(), holder.picture, GroupAvatarLoader.getInstance().getImageOptions());
		// The title passes through unescapeNewlines, and the creation time is turned into a string
		// before formatting.
		holder.title.setText(TextDateUtils.unescapeNewlines(article.getTitle()));
		holder.time.setText(TextDateUtils.formatTimestampDateTime(String.valueOf(article.getCreate_time())));
		return convertView;
	}

}
