/*
 * Stores contacts, invite messages and discussions for the signed-in user, using DAOs fetched from
 * DatabaseManager's session when the singleton is first created. Saving a discussion first makes
 * sure its owner and members exist through UserRepository, and only then writes the discussion
 * row. Batch saves and deletes skip null or empty lists and otherwise run in one transaction.
 */
package cn.com.welbezo.data;

import cn.com.welbezo.bean.Contact;
import cn.com.welbezo.bean.Discussion;
import cn.com.welbezo.bean.InviteMessage;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.dao.ContactDao;
import cn.com.welbezo.dao.DiscussionDao;
import cn.com.welbezo.dao.InviteMessageDao;

import java.util.List;

public class SocialRepository {

    private static SocialRepository instance;
    private ContactDao contactDao;
    private InviteMessageDao inviteMessageDao;
    private DiscussionDao discussionDao;

    private SocialRepository() {
        contactDao = DatabaseManager.getInstance().getDaoSession().getContactDao();
        inviteMessageDao = DatabaseManager.getInstance().getDaoSession().getInviteMessageDao();
        discussionDao = DatabaseManager.getInstance().getDaoSession().getDiscussionDao();
    }

    public static SocialRepository getInstance() {
        if (instance == null) {
            instance = new SocialRepository();
        }
        return instance;
    }

    /**
     * 释放实例
     */
    public static void releaseInstance() {
        if (null != instance) {
            instance = null;
        }
    }

    /**
     * 保存社交讨论
     *
     * @param discussion
     */
    public void saveDiscussion(Discussion discussion) {
        // The owner and members are inserted only if missing, so existing user rows keep their
        // stored fields. getMembers must not return null.
        UserRepository.getInstance().insertUserIfAbsent(discussion.getOwner());
        for (User user : discussion.getMembers()) {
            UserRepository.getInstance().insertUserIfAbsent(user);
        }
        // The discussion row is written after its users. Any existing row with the same key is
        // replaced.
        discussionDao.insertOrReplace(discussion);
    }

    public Discussion getDiscussion(String id) {
        // Returns null when no discussion has this id.
        return discussionDao.load(id);
    }

    /**
     * 保存邀请消息
     *
     * @param inviteMessage
     */
    public void saveInviteMessage(InviteMessage inviteMessage) {
        // An invite with an existing key overwrites the stored one.
        inviteMessageDao.insertOrReplace(inviteMessage);
    }

    /**
     * 更新邀请消息的状态
     *
     * @param message
     */
    public void updateInviteMessage(InviteMessage message) {
        // Changes the existing row with this message's key, unlike saveInviteMessage, which
        // inserts or replaces.
        inviteMessageDao.update(message);
    }

    /**
     * 删除联系人
     *
     * @param username
     */
    public void deleteContact(String username) {
        // Contacts are keyed by username.
        contactDao.deleteByKey(username);
    }

    /**
     * 保存联系人
     *
     * @param contacts
     */
    public void saveContacts(List<Contact> contacts) {
        if (null != contacts && !contacts.isEmpty()) {
            contactDao.insertOrReplaceInTx(contacts);
        }
    }

    /**
     * 批量删除联系人
     *
     * @param contacts
     */
    public void deleteContacts(List<String> contacts) {
        if (null != contacts && !contacts.isEmpty()) {
            contactDao.deleteByKeyInTx(contacts);
        }
    }

    public boolean isContact(String username) {
        // True exactly when a row with this username key loads.
        return contactDao.load(username) != null;
    }

    /**
     * 获取所有的邀请消息
     *
     * @return
     */
    public List<InviteMessage> getAllInviteMessages() {
        return inviteMessageDao.loadAll();
    }

    /**
     * 移除邀请消息
     *
     * @param id
     */
    public void deleteInviteMessage(String id) {
        inviteMessageDao.deleteByKey(id);
    }

    public void deleteInviteMessages(List<String> ids) {
        if (null != ids && !ids.isEmpty()) {
            inviteMessageDao.deleteByKeyInTx(ids);
        }
    }
}
