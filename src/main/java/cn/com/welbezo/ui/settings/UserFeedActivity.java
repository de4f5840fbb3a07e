/*
 * Shows a feed of posts for either the signed-in user or another user named by the "user_id"
 * extra. initViews picks the user, builds UserFeedAdapter, wires refresh, load-more and
 * image-pausing scroll listeners on the RefreshListView, and loads the first page. loadFeed sends
 * feed/listbyuserid, with optional unit_id and cursor, to UserFeedLoadCallback. Only the own feed
 * allows the avatar dialog and new posts; onActivityResult runs a crop, downscale and upload chain
 * that sends a new background to account/updatebackground.
 */
package cn.com.welbezo.ui.settings;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import a.a.a.a.a.f;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.manager.GroupAvatarLoader;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.ui.event.feed.NewFeedActivity;
import cn.com.welbezo.ui.settings.adapter.UserFeedAdapter;
import cn.com.welbezo.ui.widget.RefreshListView;
import cn.com.welbezo.utils.BitmapUtils;
import cn.com.welbezo.utils.DialogUtils;
import cn.com.welbezo.utils.ImageUtils;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class UserFeedActivity extends BaseActivity {

    RefreshListView feedList;
    UserFeedAdapter feedAdapter;

    /**
     * Paging position for load-more. -1 means none is known, and then no cursor is sent; initViews
     * sets it to -1 before the first load.
     */
    int cursor;
    /**
     * Carried across activity results: cases 1001 and 1002 hand it to cropping, and case 1003
     * reads the cropped file back from it.
     */
    File backgroundFile;
    /**
     * -1 when no "user_id" extra was supplied, which selects the signed-in user's own feed.
     */
    private long userId;

    /**
     * Gates showAvatarDialog and newFeed; when another user's feed is shown, both do nothing.
     */
    private boolean isSelfFeed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feed);
        initViews();
    }

    @Override
    protected void initViews() {
        feedList = findViewById(R.id.user_feed_list);

        Intent intent = getIntent();
        // Example: an intent with user_id 42 gives userId 42, loads that user from UserRepository,
        // hides the new-post view and leaves isSelfFeed false. An intent without the extra yields
        // -1 and the session user.
        userId = intent.getLongExtra("user_id", -1);

        User user;
        if (userId == -1) {
            user = UserSession.getInstance().getUser();
            isSelfFeed = true;
        } else {
            user = UserRepository.getInstance().getUser(userId);
            findViewById(R.id.user_feed_new).setVisibility(View.GONE);
            isSelfFeed = false;
        }

        feedAdapter = new UserFeedAdapter(this, user);
        feedList.setAdapter(feedAdapter);

        feedList.setCanRefresh(true);
        feedList.setOnRefreshListener(new UserFeedRefreshListener(this));
        feedList.setOnLoadListener(new UserFeedLoadMoreListener(this));
        // Load-more and auto-load-more start disabled, so at first only pull-to-refresh is active.
        feedList.setCanLoadMore(false);
        feedList.setAutoLoadMore(false);
        // With both flags true, PauseOnScrollListener pauses image loading while scrolling and
        // flinging and passes scroll events on to feedList.
        feedList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, feedList));

        cursor = -1;
        loadFeed(false);
    }

    final void loadFeed(boolean loadMore) {
        RequestParams params = new RequestParams();
        // unit_id is sent only for another user, so the request for the own feed carries no user
        // id.
        if (userId != -1) {
            params.put("unit_id", userId);
        }

        // A refresh (loadMore false) sends no cursor at all; load-more sends it only once cursor
        // is no longer -1.
        if (loadMore && cursor != -1) {
            params.put("cursor", cursor);
        }

        // The same loadMore flag goes to UserFeedLoadCallback along with the request.
        ApiClient.get("feed/listbyuserid", params,
                new UserFeedLoadCallback(this, loadMore));
    }

    public void refreshFeed() {
        loadFeed(false);
    }

    /**
     * Each of the bottom dialog's three buttons gets a listener that holds this activity and the
     * dialog.
     */
    public void showAvatarDialog() {
        if (isSelfFeed) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_profile_avatar, null);
            Dialog dialog = new Dialog(this, R.style.dialogStyle);
            dialog.setContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            view.findViewById(R.id.dialog_button_photo)
                    .setOnClickListener(new UserFeedPickImageListener(this, dialog));
            view.findViewById(R.id.dialog_button_camera)
                    .setOnClickListener(new UserFeedTakePhotoListener(this, dialog));
            view.findViewById(R.id.dialog_avatar_cancel)
                    .setOnClickListener(new UserFeedCancelListener(this, dialog));

            DialogUtils.showBottomDialog(dialog, this);
        }
    }

    public void newFeed(View v) {
        if (isSelfFeed) {
            Intent intent = new Intent(this, NewFeedActivity.class);
            // 1018 is not one of the cases in onActivityResult, so a successful return from
            // NewFeedActivity falls to the default branch.
            startActivityForResult(intent, 1018);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, crop or post changes nothing here, and backgroundFile stays as it was.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1001:
                // The current backgroundFile is cropped as it is, under request code 1003, whose
                // result arrives at case 1003 below; the returned File replaces backgroundFile.
                backgroundFile = ImageUtils.cropImageToFile(this, backgroundFile, 1003);
                break;
            case 1002:
                // The returned Intent must be non-null here, since its content Uri is resolved to
                // a path and wrapped in a File before the same crop step.
                Uri curUri = data.getData();
                String filePath = ImageUtils.getFilePath(curUri, this);
                backgroundFile = new File(filePath);
                backgroundFile = ImageUtils.cropImageToFile(this, backgroundFile, 1003);
                break;
            case 1003:
                // The cropped file goes through decodeSampled and compress and is saved to a new
                // file. That file replaces backgroundFile and is uploaded under "filename".
                Bitmap background = BitmapUtils.decodeSampledBitmap(backgroundFile.getAbsolutePath(), 480, 800);
                background = BitmapUtils.compressBitmap(background, 100);
                backgroundFile = ImageUtils.saveBitmap(background);
                // The same dialog goes to both uploadFile and UserFeedBackgroundCallback.
                DialogFragment dialog = f.a(this, getSupportFragmentManager())
                        .a(true)
                        .b(false)
                        .a(R.string.background_uploading)
                        .d(2000)
                        .d();

                // The params start empty, so the upload carries only the file.
                RequestParams params = new RequestParams();
                GroupAvatarLoader.getInstance().uploadFile("account/updatebackground", params,
                        "filename", backgroundFile, this, dialog,
                        R.string.background_upload_failed,
                        new UserFeedBackgroundCallback(this, dialog));
                break;
            default:
                // Any other successful result, including 1018 from newFeed, posts a
                // UserFeedLoadRunnable to a new Handler. It therefore runs after onActivityResult
                // returns rather than inside it.
                new Handler().post(new UserFeedLoadRunnable(this));
                break;
        }
    }
}
