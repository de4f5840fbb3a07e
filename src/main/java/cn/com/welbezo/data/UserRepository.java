/*
 * Reads and writes user rows in the current user's database, including the friend list. saveUser
 * merges the incoming user with the stored row, insertUserIfAbsent leaves any existing row
 * untouched, and batch saves overwrite whole rows.
 */
package cn.com.welbezo.data;

import cn.com.welbezo.bean.User;
import cn.com.welbezo.dao.UserDao;

import java.util.List;

public class UserRepository {

    private static UserRepository instance;
    private UserDao userDao;

    private UserRepository() {
        userDao = DatabaseManager.getInstance().getDaoSession().getUserDao();
    }

    public static UserRepository getInstance() {
        if (instance == null) {
            instance = new UserRepository();
        }
        return instance;
    }

    public static void releaseInstance() {
        if (null != instance) {
            instance = null;
        }
    }

    public User getUser(long id) {
        return userDao.load(id);
    }

    public void saveUser(User user) {
        // When a stored row exists, an incoming user whose Easemob password or question set is
        // null keeps the stored values, so a partial profile does not erase them.
        User tempUser = getUser(user.getId());
        if (null != tempUser) {
            if (user.getEasemob_password() == null) {
                user.setEasemob_password(tempUser.getEasemob_password());
            }
            if (user.getQuestion_set() == null) {
                user.setQuestion_set(tempUser.getQuestion_set());
            }
            userDao.update(user);
        } else {
            userDao.insert(user);
        }
    }

    /**
     * With batch true, a null or empty list returns false and writes nothing. Otherwise rows are
     * replaced whole, without saveUser's merge. With batch false, each user goes through saveUser,
     * and the result is true even for an empty list.
     */
    public boolean saveUsers(List<User> users, boolean batch) {
        boolean flag = false;
        if (batch) {
            if (null != users && !users.isEmpty()) {
                userDao.insertOrReplaceInTx(users);
                flag = true;
            }
        } else {
            for (User user : users) {
                saveUser(user);
            }
            flag = true;
        }
        return flag;
    }

    public void removeFriend(long id) {
        User user = userDao.load(id);
        if (null != user) {
            // Friendship is a 0/1 flag. The row is kept and only unmarked.
            user.setIs_friend(0);
            userDao.update(user);
        }
    }

    public void updateUser(User user) {
        userDao.update(user);
    }

    public List<User> getFriends() {
        // Friends are users with Is_friend equal to 1, sorted by the Pinyin column in ascending
        // order.
        return userDao.queryBuilder().
                where(UserDao.Properties.Is_friend.eq(1))
                .orderAsc(UserDao.Properties.Pinyin)
                .list();
    }

    public void insertUserIfAbsent(User user) {
        User tempUser = getUser(user.getId());
        if (tempUser == null) {
            userDao.insert(user);
        }
    }
}
