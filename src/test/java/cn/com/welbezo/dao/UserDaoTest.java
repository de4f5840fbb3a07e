package cn.com.welbezo.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.com.welbezo.AppTestSupport;
import cn.com.welbezo.bean.InviteMessage;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.DatabaseManager;
import cn.com.welbezo.data.SocialRepository;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.manager.PreferenceHelper;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.service.DataQueryService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** greenDAO round trips through the repositories, in the session user's database. */
@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

    static User user(long id, String name, String pinyin, int isFriend) {
        return new User(id, name, pinyin, "wk" + id, 1, "http://p/" + id, null, "bio", "北京", 1, 0,
                isFriend, "138" + id, "1990-01-02", 1, true, "pw" + id);
    }

    @After
    public void tearDown() {
        UserSession.getInstance().logout();
        AppTestSupport.cleanup();
    }

    @Test
    public void loginStoresTheUserAndTheQueryServiceBringsInTheFriends() {
        AppTestSupport.login("13800138001", "123456");
        assertEquals(10001, PreferenceHelper.getInstance().getLastLoginId());
        assertEquals("em10001", UserRepository.getInstance().getUser(10001).getEasemob_password());
        Intent query = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DataQueryService.class.getName(), query.getComponent().getClassName());
        Robolectric.buildService(DataQueryService.class, query).create().startCommand(0, 1);
        AppTestSupport.waitFor(() -> UserRepository.getInstance().getFriends().size() == 3);
        assertEquals(1, PreferenceHelper.getInstance().getContactsVersion());
    }

    @Test
    public void usersRoundTripAndFriendsComeSortedByPinyin() {
        UserSession.getInstance().setUser(new User(7L));
        UserRepository.getInstance().saveUsers(Arrays.asList(user(2, "李", "li", 1), user(3, "王", "wang", 0),
                user(4, "艾", "ai", 1)), true);
        // a fresh session reads the rows back from the file, not from the identity scope
        User before = UserRepository.getInstance().getUser(2);
        DatabaseManager.releaseInstance();
        User back = UserRepository.getInstance().getUser(2);
        assertNotSame(before, back);
        assertEquals("李/li/wk2/1/http://p/2/null/bio/北京/1/0/1/1382/1990-01-02/1/true/pw2", text(back));

        List<User> friends = UserRepository.getInstance().getFriends();
        assertEquals(2, friends.size());
        assertEquals(Long.valueOf(4), friends.get(0).getId());
        assertEquals(Long.valueOf(2), friends.get(1).getId());
    }

    @Test
    public void inviteMessagesAreKeyedBySenderAndDeletedByKey() {
        UserSession.getInstance().setUser(new User(8L));
        SocialRepository repo = SocialRepository.getInstance();
        repo.saveInviteMessage(new InviteMessage("10002", "hi", 0, null, null));
        repo.saveInviteMessage(new InviteMessage("10002", "again", 2, "g1", "group"));
        DatabaseManager.releaseInstance();
        List<InviteMessage> all = SocialRepository.getInstance().getAllInviteMessages();
        assertEquals(1, all.size());
        assertEquals(InviteMessage.InviteMessageStatus.BEAGREED, all.get(0).getStatus());
        SocialRepository.getInstance().deleteInviteMessage("10002");
        assertEquals(0, SocialRepository.getInstance().getAllInviteMessages().size());
    }

    static String text(User u) {
        return u.getName() + "/" + u.getPinyin() + "/" + u.getWeika_number() + "/" + u.getGender() + "/"
                + u.getPortrait() + "/" + u.getBackground() + "/" + u.getBio() + "/" + u.getRegion() + "/"
                + u.getAuth() + "/" + u.getRole() + "/" + u.getIs_friend() + "/" + u.getTel() + "/"
                + u.getBirthday() + "/" + u.getQuestion_set() + "/" + u.getCan_submit() + "/"
                + u.getEasemob_password();
    }
}
