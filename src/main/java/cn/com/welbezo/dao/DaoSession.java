/*
 * Builds one DAO of each type for a session over the shared database. For every entity it clones
 * the master's DaoConfig, gives the clone its own identity scope of the requested type, builds the
 * DAO with this session and registers it under the entity class. Because each session has its own
 * clones, two sessions never share cached entity objects.
 */
package cn.com.welbezo.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import cn.com.welbezo.bean.User;
import cn.com.welbezo.bean.Contact;
import cn.com.welbezo.bean.InviteMessage;
import cn.com.welbezo.bean.Discussion;
import cn.com.welbezo.bean.News;
import cn.com.welbezo.bean.Article;

/**
 * {@inheritDoc}
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;
    private final DaoConfig contactDaoConfig;
    private final DaoConfig inviteMessageDaoConfig;
    private final DaoConfig discussionDaoConfig;
    private final DaoConfig newsDaoConfig;
    private final DaoConfig articleDaoConfig;

    private final UserDao userDao;
    private final ContactDao contactDao;
    private final InviteMessageDao inviteMessageDao;
    private final DiscussionDao discussionDao;
    private final NewsDao newsDao;
    private final ArticleDao articleDao;

    /**
     * daoConfigMap must hold an entry for each of the six DAO classes registered by DaoMaster's
     * constructor; if one is missing, get returns null and the clone call throws.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Without clone, initIdentityScope would change the master's shared config, and every
        // session would use one cache.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);
        userDao = new UserDao(userDaoConfig, this);
        // Registering under User.class lets the session's generic entity methods find this DAO
        // from an entity's class.
        registerDao(User.class, userDao);

        contactDaoConfig = daoConfigMap.get(ContactDao.class).clone();
        contactDaoConfig.initIdentityScope(type);
        contactDao = new ContactDao(contactDaoConfig, this);
        registerDao(Contact.class, contactDao);

        inviteMessageDaoConfig = daoConfigMap.get(InviteMessageDao.class).clone();
        inviteMessageDaoConfig.initIdentityScope(type);
        inviteMessageDao = new InviteMessageDao(inviteMessageDaoConfig, this);
        registerDao(InviteMessage.class, inviteMessageDao);

        discussionDaoConfig = daoConfigMap.get(DiscussionDao.class).clone();
        discussionDaoConfig.initIdentityScope(type);
        discussionDao = new DiscussionDao(discussionDaoConfig, this);
        registerDao(Discussion.class, discussionDao);

        newsDaoConfig = daoConfigMap.get(NewsDao.class).clone();
        newsDaoConfig.initIdentityScope(type);
        newsDao = new NewsDao(newsDaoConfig, this);
        registerDao(News.class, newsDao);

        articleDaoConfig = daoConfigMap.get(ArticleDao.class).clone();
        articleDaoConfig.initIdentityScope(type);
        articleDao = new ArticleDao(articleDaoConfig, this);
        registerDao(Article.class, articleDao);
    }

    /**
     * The fields are final, so this returns the same instance for the whole life of this session.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public InviteMessageDao getInviteMessageDao() {
        return inviteMessageDao;
    }

    public DiscussionDao getDiscussionDao() {
        return discussionDao;
    }

    public NewsDao getNewsDao() {
        return newsDao;
    }

    public ArticleDao getArticleDao() {
        return articleDao;
    }

}
