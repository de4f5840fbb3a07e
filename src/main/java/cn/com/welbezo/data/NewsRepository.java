/*
 * Saves news items and reads and writes their articles through DAOs that the singleton takes from
 * the current user's session when it is first built.
 */
package cn.com.welbezo.data;

import cn.com.welbezo.bean.Article;
import cn.com.welbezo.bean.News;
import cn.com.welbezo.dao.ArticleDao;
import cn.com.welbezo.dao.NewsDao;

import java.util.List;

public class NewsRepository {

    private static NewsRepository instance;
    private NewsDao newsDao;
    private ArticleDao articleDao;

    private NewsRepository() {
        newsDao = DatabaseManager.getInstance().getDaoSession().getNewsDao();
        articleDao = DatabaseManager.getInstance().getDaoSession().getArticleDao();
    }

    public static NewsRepository getInstance() {
        if (instance == null) {
            instance = new NewsRepository();
        }
        return instance;
    }

    public static void releaseInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 保存资讯
     *
     * @param news
     */
    public long saveNews(News news) {
        // Insert-or-replace matches on the entity key, so saving a news item that already exists
        // overwrites its row. The long returned is the row id from the DAO.
        return newsDao.insertOrReplace(news);
    }

    /**
     * 获取资讯下的文章列表
     *
     * @param newsId
     */
    public List<Article> getArticles(long newsId) {
        // Matches articles whose News_id column equals newsId. An id with no articles gives an
        // empty list.
        return articleDao.queryBuilder().where(ArticleDao.Properties.News_id.eq(newsId)).list();
    }

    /**
     * 保存文章
     *
     * @param articles
     */
    public void saveArticles(List<Article> articles) {
        // Null or empty input writes nothing. Otherwise every article is written in a single
        // transaction.
        if (null != articles && !articles.isEmpty()) {
            articleDao.insertOrReplaceInTx(articles);
        }
    }
}
