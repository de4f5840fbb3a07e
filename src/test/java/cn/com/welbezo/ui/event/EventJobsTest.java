/*
 * Drives the news, nearby and event screens under Robolectric against the server that
 * AppTestSupport starts. Pages arrive asynchronously, so each check polls with
 * AppTestSupport.waitFor instead of asserting at once. The static helpers read a ListView by data
 * rows, skipping header and footer views, and press either its load-more footer or a pull-down
 * gesture; FeedJobsTest reuses loadMore. newsList switches the pager before fetching a page's
 * list, because each page's fragment is looked up by the tag its pager adapter gives it. The
 * location is set through the shadow LocationManager before NearByActivity is built, so the screen
 * reads it during setup.
 */
package cn.com.welbezo.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.welbezo.AppTestSupport;
import cn.com.welbezo.R;
import cn.com.welbezo.bean.Article;
import cn.com.welbezo.bean.NearbyBean;
import cn.com.welbezo.ui.contacts.UserDetailsActivity;
import cn.com.welbezo.ui.widget.RefreshListView;

/** J17-J19 through the real screens against the stand-in server and the Baidu stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EventJobsTest {

    @After
    public void tearDown() {
        // JUnit runs this after every test, whether the test passed or failed.
        AppTestSupport.cleanup();
    }

    /**
     * Counts data rows only: an adapter of 6 with one header and one footer gives 4. A list with
     * no adapter yet counts 0, so waitFor can poll before the first load binds one.
     */
    static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a == null ? 0 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static Object row(ListView list, int i) {
        // Data index i sits after the header views, so with one header, row 0 is adapter position
        // 1.
        return list.getAdapter().getItem(list.getHeaderViewsCount() + i);
    }

    /** Taps the load-more footer. */
    public static void loadMore(ListView list) {
        // The last adapter position is taken to be the load-more footer; a fresh view is built for
        // it and its own click listener is run.
        ListAdapter a = list.getAdapter();
        a.getView(a.getCount() - 1, null, list).performClick();
    }

    /** A pull down from the top, as the list itself sees it (its rows may take the touch first). */
    public static void pullToRefresh(ListView list) {
        // A down at y 0, a move to y 300 and an up, all at the same x and 10 ms apart, give the
        // list a 300-pixel drag from the top. Calling onTouchEvent rather than dispatchTouchEvent
        // keeps the rows out of it.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 300, 0));
    }

    /** The news list on page {@code page} (0 news, 1 new cars, 2 promotions). */
    static RefreshListView newsList(NewsActivity news, int page) {
        ((ViewPager) news.findViewById(R.id.news_viewpager)).setCurrentItem(page);
        // The page change is allowed to settle before the lookup, so the page's fragment and its
        // view exist.
        AppTestSupport.idle();
        // The tag is the one FragmentPagerAdapter gives the fragment at this position of this
        // pager; getView is null until that fragment's view is created.
        return (RefreshListView) news.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.news_viewpager + ":" + page)
                .getView().findViewById(R.id.news_list);
    }

    @Test
    public void j17NewsTabsPagingAndArticle() {
        String base = AppTestSupport.server().baseUrl();
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        assertEquals(3, news.pagerAdapter.getCount());
        RefreshListView list = newsList(news, 0);
        // At least four rows means the first page has arrived; a fifth row means the next page
        // came too.
        AppTestSupport.waitFor(() -> rows(list) >= 4);
        assertEquals("本市新增十处充电站", ((Article) row(list, 0)).getTitle());
        // Exactly four rows means the second page has not been asked for yet, so the footer is
        // tapped; otherwise that page already came and the tap is skipped.
        if (rows(list) == 4) {
            loadMore(list); // More was true: the next page comes with the cursor
        }
        AppTestSupport.waitFor(() -> rows(list) == 5);
        pullToRefresh(list); // the first page replaces the list
        // Going back to four rows, not nine, shows the refresh replaced the rows rather than
        // appending to them.
        AppTestSupport.waitFor(() -> rows(list) == 4);

        RefreshListView promotions = newsList(news, 2);
        AppTestSupport.waitFor(() -> rows(promotions) == 4);
        assertEquals("奥迪A4L限时优惠三万", ((Article) row(promotions, 0)).getTitle());

        // The page 0 list still answers clicks while page 2 is showing; the position equal to the
        // header count is its first data row.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        // The article URL is built on the server's base URL, so it follows whichever server is
        // configured.
        assertEquals(base + "web/news/1", open.getStringExtra("news_url"));
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        assertEquals(base + "web/news/1", shadowOf(detail.webView).getLastLoadedUrl());
        assertFalse(detail.webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void j17NewsPagesComeBackAfterRecreate() {
        // Called only so the server is running; its base URL is not needed here.
        AppTestSupport.server();
        ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class).setup();
        // newsList is called inside the condition, so each poll looks the fragment up again.
        AppTestSupport.waitFor(() -> rows(newsList(controller.get(), 0)) >= 4);
        controller.recreate(); // rotation: the pages are restored by the fragment manager
        // After recreate, the list must come from the new activity, because a reference held from
        // before belongs to the destroyed one.
        RefreshListView list = newsList(controller.get(), 0);
        AppTestSupport.waitFor(() -> rows(list) >= 4);
    }

    static LocationManager locationManager(boolean on) {
        // Both providers are switched together, so the screen cannot fall back on the other one.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        return lm;
    }

    static void filter(int button) {
        // Clicks a button in whichever dialog was shown last, here the gender selector opened just
        // before.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void j18NearbyGenderFilterAndOpenUser() {
        AppTestSupport.login("13800138001", "123456");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.4040);
        here.setLatitude(39.9150);
        // The last known fix is set before the activity is built, so its setup finds a location.
        shadowOf(locationManager(true)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        NearByActivity nearby = Robolectric.buildActivity(NearByActivity.class).setup().get();
        AppTestSupport.waitFor(() -> rows(nearby.listView) == 4); // all within 50 km but me

        nearby.showGenderSelector(null);
        filter(R.id.dialog_filter_four_button_1); // female: type 0
        // Three rows for one gender and one for the other together make the four rows of the
        // unfiltered list.
        AppTestSupport.waitFor(() -> rows(nearby.listView) == 3);
        nearby.showGenderSelector(null);
        filter(R.id.dialog_filter_four_button_2); // male: type 1
        AppTestSupport.waitFor(() -> rows(nearby.listView) == 1);
        NearbyBean man = (NearbyBean) row(nearby.listView, 0);
        assertEquals("刘强", man.getUser().getName());
        nearby.showGenderSelector(null);
        filter(R.id.dialog_filter_four_button_3); // all: no type
        AppTestSupport.waitFor(() -> rows(nearby.listView) == 4);

        // The click goes to the row's inner layout, whose own listener starts the profile, and not
        // through performItemClick.
        nearby.adapter.getView(0, null, nearby.listView).findViewById(R.id.item_nearby_layout).performClick();
        Intent open = shadowOf(nearby).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The user id travels as a long extra, and -1 marks it as missing.
        assertEquals(((NearbyBean) row(nearby.listView, 0)).getUser().getId(), open.getLongExtra("id", -1));
    }

    @Test
    public void nearbyWithLocationOffShowsToastAndFilterDoesNotBlock() {
        AppTestSupport.server();
        locationManager(false);
        NearByActivity nearby = Robolectric.buildActivity(NearByActivity.class).setup().get();
        // The toast is raised during setup, before any filter is chosen.
        assertEquals("无法获取当前位置信息", ShadowToast.getTextOfLatestToast());
        nearby.showGenderSelector(null);
        filter(R.id.dialog_filter_four_button_2);
        AppTestSupport.idle();
        // After the filter runs and the looper idles, the progressDialog field is still null, so
        // no loading dialog is left behind.
        assertNull(nearby.progressDialog);
    }

    @Test
    public void j19EventPageComesFromTheConfiguredServer() {
        String base = AppTestSupport.server().baseUrl();
        EventActivity event = Robolectric.buildActivity(EventActivity.class).setup().get();
        // The event page URL is the server's base URL plus a fixed path.
        assertEquals(base + "web/lottery/index.php", shadowOf(event.webView).getLastLoadedUrl());
        assertFalse(event.webView.getSettings().getJavaScriptEnabled()); // a plain-http page runs no script
    }
}
