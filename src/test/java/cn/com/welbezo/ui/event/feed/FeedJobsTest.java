/*
 * Exercises the feed screens under Robolectric against the server from AppTestSupport, with the
 * account from setUp logged in for every test. openFeeds stores the activity in the feeds field,
 * which page, list and comment all read, so openFeeds must run, or feeds be assigned, before any
 * of them. row looks for a feed in a list's adapter by its text and pages with
 * EventJobsTest.loadMore when asked. Results from screens started for a result are handed back by
 * hand with receiveResult. pick does this along the chain of NewFeedActivity, ImagePickerActivity
 * and the system chooser.
 */
package cn.com.welbezo.ui.event.feed;

import static cn.com.welbezo.ui.event.EventJobsTest.loadMore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import cn.com.welbezo.AppTestSupport;
import cn.com.welbezo.R;
import cn.com.welbezo.bean.CarType;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.manager.FeedSelection;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.ui.contacts.UserDetailsActivity;
import cn.com.welbezo.ui.event.feed.views.PictureSliderAdapter;
import cn.com.welbezo.ui.imagepicker.ImagePickerActivity;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** J20 and J21 from FeedsActivity against the stand-in server, with the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    /**
     * Null until openFeeds or the recreate test sets it; every helper that finds views goes
     * through this field.
     */
    FeedsActivity feeds;

    @Before
    public void setUp() {
        AppTestSupport.login("13800138001", "123456"); // 张伟, follows 奥迪 and 大众
    }

    @After
    public void tearDown() {
        AppTestSupport.cleanup();
    }

    void openFeeds() {
        feeds = Robolectric.buildActivity(FeedsActivity.class).setup().get();
        // These counts include header and footer views, so more than three on each page means both
        // lists have loaded rows.
        AppTestSupport.waitFor(() -> list(0).getAdapter().getCount() > 3 && list(1).getAdapter().getCount() > 3);
    }

    /** Page 0 friends, 1 public. */
    View page(int page) {
        // Looks up the pager's page fragment by the tag FragmentPagerAdapter gives it; getView is
        // null until that fragment's view has been created.
        return feeds.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.feeds_viewpager + ":" + page).getView();
    }

    ListView list(int page) {
        // Page 0 uses the friends list id, and every other page uses the public list id.
        return (ListView) page(page).findViewById(page == 0 ? R.id.feeds_friend_list : R.id.feeds_public_list);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The row showing {@code content}, loading further pages until it shows; null when absent. */
    static View row(ListView list, String content, boolean more) {
        // Scans only data positions and builds a fresh view for each one with no convertView; rows
        // without a content view are skipped.
        while (true) {
            ListAdapter a = list.getAdapter();
            for (int p = list.getHeaderViewsCount(); p < a.getCount() - list.getFooterViewsCount(); p++) {
                View v = a.getView(p, null, list);
                if (v.findViewById(R.id.feeds_detail_content) != null && content.equals(text(v, R.id.feeds_detail_content))) {
                    return v;
                }
            }
            // Without paging, a feed that is not on the pages already loaded gives null.
            if (!more) {
                return null;
            }
            // The count before the tap is kept so the wait ends only once the next page has been
            // appended; the scan then starts again from the top. With more set to true, the loop
            // only ends on a match.
            int n = a.getCount();
            loadMore(list);
            AppTestSupport.waitFor(() -> list.getAdapter().getCount() > n);
        }
    }

    void comment(String text) {
        // The comment input must already be open, either from the comment button or from a tap on
        // a comment to reply to it; the send button then posts the typed text.
        feeds.commentInputView.getEditText().setText(text);
        feeds.commentInputView.getView().findViewById(R.id.comment_send).performClick();
    }

    static File png(String name) throws IOException {
        // The "pic" prefix keeps the name at the three characters File.createTempFile requires,
        // even for an empty name; the file holds an all-black 64 by 48 image.
        File f = File.createTempFile("pic" + name, ".png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    @Test
    public void j20FeedsLikeCommentReplyDeleteFilterCoverPictures() throws Exception {
        openFeeds();
        // like, then unlike
        View mine = row(list(0), "新车提回来了！", true);
        mine.findViewById(R.id.feeds_detail_like).performClick();
        // The label flips only once the server has answered, and the liker's name joins the names
        // line at the same time.
        AppTestSupport.waitFor(() -> text(mine, R.id.feeds_detail_like_text).equals("取消赞"));
        assertTrue(text(mine, R.id.feeds_detail_like_names).contains("张伟"));
        mine.findViewById(R.id.feeds_detail_like).performClick();
        AppTestSupport.waitFor(() -> text(mine, R.id.feeds_detail_like_text).equals("赞"));
        assertFalse(text(mine, R.id.feeds_detail_like_names).contains("张伟"));

        // comment, then reply to 李娜's comment; her name opens her profile
        ListView comments = (ListView) mine.findViewById(R.id.feeds_detail_comment_list);
        // The comment count before posting is the base for the next two waits: n + 1 after the
        // comment and n + 2 after the reply.
        int n = comments.getAdapter().getCount();
        mine.findViewById(R.id.feeds_detail_comment).performClick();
        comment("真漂亮");
        AppTestSupport.waitFor(() -> comments.getAdapter().getCount() == n + 1);
        comments.performItemClick(null, 0, 0); // 李娜: 恭喜！
        comment("谢谢");
        AppTestSupport.waitFor(() -> comments.getAdapter().getCount() == n + 2);
        // The reply is the last row, at n + 1, and the row view is the TextView itself.
        TextView reply = (TextView) comments.getAdapter().getView(n + 1, null, comments);
        assertEquals("张伟回复李娜: 谢谢", reply.getText().toString());
        assertTrue(reply.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals(feeds.getResources().getColor(R.color.normal), reply.getLinkTextColors().getDefaultColor());
        // The two names are separate clickable spans: index 0 is the replier and index 1 the
        // person replied to, whose profile should open.
        ClickableSpan[] names = ((Spanned) reply.getText()).getSpans(0, reply.length(), ClickableSpan.class);
        names[1].onClick(reply);
        Intent profile = shadowOf(feeds).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), profile.getComponent().getClassName());
        // The id comes as a long extra, so it is compared with 10002L rather than an int.
        assertEquals(10002L, profile.getLongExtra("id", -1));

        // delete: only own feeds offer it
        RequestParams p = new RequestParams();
        // The feed is published straight through ApiClient with friend_flag 1 so it belongs on the
        // friends list; the success handler refreshes the feeds so it appears on the first page.
        p.put("content", "临时动态");
        p.put("friend_flag", 1);
        ApiClient.post("feed/publish", p, new JsonResponseHandler() {
            @Override
            public void handleSuccess(String data) {
                feeds.refreshFeeds();
            }

            @Override
            public void handleFailure(String message) {
            }
        });
        // No paging is needed, because after the refresh the new feed sits on the first page.
        AppTestSupport.waitFor(() -> row(list(0), "临时动态", false) != null);
        // Another user's feed hides the delete control; finding this feed needs paging.
        assertEquals(View.GONE, row(list(0), "周末去郊外自驾，有人一起吗？", true).findViewById(R.id.feeds_detail_delete).getVisibility());
        View temp = row(list(0), "临时动态", false);
        assertEquals(View.VISIBLE, temp.findViewById(R.id.feeds_detail_delete).getVisibility());
        temp.findViewById(R.id.feeds_detail_delete).performClick();
        // Lets the confirmation dialog show before its positive button is pressed.
        AppTestSupport.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> row(list(0), "临时动态", false) == null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // brand filter: 奥迪 only
        page(1).findViewById(R.id.feeds_public_filter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_filter_three_button_2).performClick();
        // The chosen button is read into feeds.brandId straight away, before any reload arrives.
        assertEquals(1, feeds.brandId);
        // A feed of another brand leaving the public list shows that the filtered load has
        // replaced the list.
        AppTestSupport.waitFor(() -> row(list(1), "越野路线分享", false) == null);
        assertTrue(row(list(1), "店内本周末有试驾活动", true) != null);

        // pictures of a feed
        View grid = row(list(0), "新车提回来了！", true).findViewById(R.id.feeds_detail_pictures);
        ((AbsListView) grid).performItemClick(null, 1, 1);
        Intent show = shadowOf(feeds).getNextStartedActivity();
        // The viewer is built from the intent that the tap started.
        FeedPicturesActivity pictures = Robolectric.buildActivity(FeedPicturesActivity.class, show).setup().get();
        ViewPager pager = (ViewPager) pictures.findViewById(R.id.feed_picture_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        ((PictureSliderAdapter) pager.getAdapter()).addPictures(FeedSelection.getInstance().getFeed().getPictures().subList(0, 1));
        assertEquals(1, pager.getAdapter().getCount()); // a refreshed list replaces the pages

        // cover photo: gallery, crop, upload, account/updatebackground
        String before = UserSession.getInstance().getUser().getBackground();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000); // room to crop
        ListAdapter a = list(0).getAdapter();
        // The cover image is found in the adapter view at the first data position.
        a.getView(list(0).getHeaderViewsCount(), null, list(0)).findViewById(R.id.feeds_friends_header_bg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_photo).performClick();
        Intent gallery = shadowOf(feeds).getNextStartedActivityForResult().intent;
        // The gallery request is answered with a file URI of a fresh PNG, after which the activity
        // starts the crop.
        shadowOf(feeds).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("cover"))));
        Intent crop = shadowOf(feeds).getNextStartedActivityForResult().intent;
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", feeds.photoFile); // the crop's output
        shadowOf(feeds).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The session user's background is polled rather than checked once, since the upload and
        // the account update run asynchronously.
        AppTestSupport.waitFor(() -> !UserSession.getInstance().getUser().getBackground().equals(before));
    }

    @Test
    public void j20FeedPagesComeBackAfterRecreate() {
        ActivityController<FeedsActivity> controller = Robolectric.buildActivity(FeedsActivity.class).setup();
        feeds = controller.recreate().get(); // rotation: the pages are restored by the fragment manager
        // This is the same condition as openFeeds, now run against the recreated activity.
        AppTestSupport.waitFor(() -> list(0).getAdapter().getCount() > 3 && list(1).getAdapter().getCount() > 3);
    }

    /** NewFeedActivity with {@code files} picked through ImagePickerActivity and the system chooser. */
    NewFeedActivity pick(Intent start, int files) throws IOException {
        NewFeedActivity newFeed = Robolectric.buildActivity(NewFeedActivity.class, start).setup().get();
        GridView grid = (GridView) newFeed.findViewById(R.id.new_feed_pic_grid);
        // With no pictures chosen yet, the first grid cell is the add cell.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.new_feed_add).performClick();
        Intent pick = shadowOf(newFeed).getNextStartedActivityForResult().intent;
        assertEquals(9, pick.getIntExtra(ImagePickerActivity.EXTRA_SELECTION_LIMIT, 0));
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup().get();
        // The picker starts the system chooser during its own setup, without any tap.
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // The first URI creates the ClipData and the loop adds the rest, so files must be at least
        // 1; files = 10 gives p0 to p9.
        ClipData clip = ClipData.newRawUri(null, Uri.fromFile(png("p0")));
        for (int i = 1; i < files; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(png("p" + i))));
        }
        Intent chosen = new Intent();
        chosen.setClipData(clip);
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, chosen);
        assertTrue(picker.isFinishing());
        // Activities built separately are not linked, so the picker's result code and intent are
        // delivered to newFeed by hand, under the original request.
        shadowOf(newFeed).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return newFeed;
    }

    @Test
    public void j21PublishFeedWithNinePictures() throws IOException {
        openFeeds();
        feeds.newFeed(null);
        Intent start = shadowOf(feeds).getNextStartedActivityForResult().intent;
        // Ten files are offered against a limit of nine.
        NewFeedActivity newFeed = pick(start, 10);
        assertEquals(9, newFeed.photoFiles.size()); // the picker keeps the limit
        GridView grid = (GridView) newFeed.findViewById(R.id.new_feed_pic_grid);
        assertEquals(9, grid.getAdapter().getCount()); // no add cell at nine
        ((TextView) newFeed.findViewById(R.id.new_feed_input)).setText("九张新图");
        ((CheckBox) newFeed.findViewById(R.id.new_feed_check_1)).setChecked(true);
        newFeed.findViewById(R.id.new_feed_publish).performClick();
        AppTestSupport.waitFor(newFeed::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(newFeed).getResultCode());

        // The result goes back to FeedsActivity with no data, and the wait then expects the new
        // feed on the first page without paging.
        shadowOf(feeds).receiveResult(start, Activity.RESULT_OK, null);
        AppTestSupport.waitFor(() -> row(list(0), "九张新图", false) != null);
        View posted = row(list(0), "九张新图", false);
        // All nine pictures appear in the posted feed's grid.
        assertEquals(9, ((AbsListView) posted.findViewById(R.id.feeds_detail_pictures)).getAdapter().getCount());
    }

    @Test
    public void brandFilterWithMoreThanThreeBrandsOffersTheFirstThree() {
        User me = UserSession.getInstance().getUser();
        // The extra brands are added to the session's user before the activity is built, so the
        // filter dialog is made from the longer list. The Gson array becomes two CarType entries
        // with brand_id 3 and 4.
        me.getBrand_follow().addAll(Arrays.asList(new Gson().fromJson(
                "[{\"name\":\"大众\",\"brand_id\":3},{\"name\":\"丰田\",\"brand_id\":4}]", CarType[].class)));
        openFeeds();
        page(1).findViewById(R.id.feeds_public_filter).performClick();
        // With more brands, the dialog uses its four-button layout, and the fourth button holds
        // the third brand.
        View button = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_filter_four_button_4);
        assertEquals("大众", ((TextView) button).getText().toString()); // 奥迪, 宝马, 大众; not 丰田
        button.performClick();
        // brandId takes the brand_id of the chosen entry, which is 3 in the JSON above.
        assertEquals(3, feeds.brandId);
        AppTestSupport.waitFor(() -> row(list(1), "周末去郊外自驾，有人一起吗？", false) != null);
    }

    @Test
    public void publishChecksTheAudienceBeforeUploading() throws IOException {
        // The feeds screen is never opened here; an empty intent is enough to start
        // NewFeedActivity with one picture.
        NewFeedActivity newFeed = pick(new Intent(), 1);
        // No audience box is ticked, so publishing stops at the check.
        newFeed.findViewById(R.id.new_feed_publish).performClick();
        assertEquals("请至少选择一个发布范围", ShadowToast.getTextOfLatestToast());
        // No progress dialog and no OK result show that nothing started uploading.
        assertNull(newFeed.progressDialog);
        assertNotEquals(Activity.RESULT_OK, shadowOf(newFeed).getResultCode());
    }
}
