/*
 * Shows one user's profile along with the friend actions for it. The "id" and "mode" intent extras
 * decide whether the user is read from UserRepository, taken from the session, or fetched from
 * "unit/info" and redrawn by UserDetailsResponseHandler through showUserInfo. The buttons open the
 * album, start a chat, or raise an input or question dialog whose result comes back through a(int)
 * or onDone. Adding a friend sends a contact request on a background thread. Removing a friend
 * posts to "unit/deletefriend" and is finished by DeleteFriendCallback.
 */
package cn.com.welbezo.ui.contacts;

import a.a.a.a.a.u;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.CarType;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.manager.ActionCallback;
import cn.com.welbezo.manager.GroupAvatarLoader;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.ui.chat.ChatActivity;
import cn.com.welbezo.ui.settings.UserFeedActivity;
import cn.com.welbezo.ui.widget.InputDialogBuilder;
import cn.com.welbezo.ui.widget.InputDialogFragment;
import cn.com.welbezo.utils.TextDateUtils;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The package-private fields chatButton, addFriendButton, removeFriendButton and user are read and
 * written by the runnables and response handlers in this package.
 */
public class UserDetailsActivity extends BaseActivity implements a.a.a.a.a.e, View.OnClickListener,
    ActionCallback {
  /**
   * Request codes passed to the dialog builders and switched on in a(int). The two must differ so
   * the add and delete dialogs are told apart.
   */
  private static final int REQUEST_ADD_FRIEND = 2002;
  private static final int REQUEST_DELETE_FRIEND = 2003;

  /**
   * Holds the add-friend input dialog so that addFriend can read its text and onDone can dismiss
   * it. It is set only in the addFriendButton branch of onClick.
   */
  private android.support.v4.app.DialogFragment dialog;

  /**
   * Taken from the intent's "mode" extra, default 0. A value of 1 shows the repository copy
   * without a server request.
   */
  private int mode;

  private ImageView avatarView;
  private ImageView genderImage;
  private TextView nameText;
  @SuppressWarnings("FieldCanBeLocal")
  private TextView accountNameText;
  private TextView regionText;
  private TextView bioText;

  private View albumLayout;
  private View picLayout;
  private ImageView picView1;
  private ImageView picView2;
  private ImageView picView3;

  private View follow1Layout;
  @SuppressWarnings("FieldCanBeLocal")
  private ImageView followBrandLogo1;
  private ImageView followTypeLogo1;
  @SuppressWarnings("FieldCanBeLocal")
  private ImageView followBrandLogo2;
  private ImageView followTypeLogo2;
  private TextView followTypeName1;
  private TextView followTypeName2;
  private View follow2Layout;

  private View authLayout;
  @SuppressWarnings("FieldCanBeLocal")
  private ImageView authBrandLogo;
  private ImageView authTypeLogo;
  private TextView authTypeName;

  Button chatButton;
  Button addFriendButton;
  Button removeFriendButton;

  /**
   * The profile being shown. UserDetailsResponseHandler replaces it when the server reply arrives,
   * so read it at the time of use rather than keeping a copy.
   */
  User user;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_details);

    // mode must be read before initViews, which branches on it.
    mode = getIntent().getIntExtra("mode", 0);

    initViews();
  }

  @Override
  protected void initViews() {
    avatarView = findViewById(R.id.details_avatar);
    genderImage = findViewById(R.id.details_gender_image);
    nameText = findViewById(R.id.details_name);
    accountNameText = findViewById(R.id.details_account_name);
    regionText = findViewById(R.id.details_region);
    bioText = findViewById(R.id.details_bio);

    albumLayout = findViewById(R.id.details_album_layout);
    albumLayout.setOnClickListener(this);
    picLayout = findViewById(R.id.details_pic);
    picView1 = findViewById(R.id.details_pic_1);
    picView2 = findViewById(R.id.details_pic_2);
    picView3 = findViewById(R.id.details_pic_3);

    follow1Layout = findViewById(R.id.details_follow_1);
    follow2Layout = findViewById(R.id.details_follow_2);
    followBrandLogo1 = findViewById(R.id.details_follow_brand_logo_1);
    followTypeLogo1 = findViewById(R.id.details_follow_type_logo_1);
    followBrandLogo2 = findViewById(R.id.details_follow_brand_logo_2);
    followTypeLogo2 = findViewById(R.id.details_follow_type_logo_2);
    followTypeName1 = findViewById(R.id.details_follow_type_name_1);
    followTypeName2 = findViewById(R.id.details_follow_type_name_2);

    authLayout = findViewById(R.id.details_auth);
    authBrandLogo = findViewById(R.id.details_auth_brand_logo);
    authTypeLogo = findViewById(R.id.details_auth_type_logo);
    authTypeName = findViewById(R.id.details_auth_type_name);

    chatButton = findViewById(R.id.details_chat);
    addFriendButton = findViewById(R.id.details_add_friend);
    removeFriendButton = findViewById(R.id.details_remove_friend);
    chatButton.setOnClickListener(this);
    addFriendButton.setOnClickListener(this);
    removeFriendButton.setOnClickListener(this);

    // -1 marks a missing "id" extra. For example, mode 0 with no id shows the signed-in user from
    // the session, while mode 0 with id 42 shows any cached copy of user 42 and also requests
    // fresh data.
    long user_id = getIntent().getLongExtra("id", -1);
    if (mode == 1) {
      user = UserRepository.getInstance().getUser(user_id);
      showUserInfo();
    } else if (user_id == -1) {
      user = UserSession.getInstance().getUser();
      showUserInfo();
    } else {
      user = UserRepository.getInstance().getUser(user_id);
      // A cached copy is drawn at once and redrawn when the reply arrives; without a cached copy,
      // the screen waits for the reply.
      if (user != null) {
        showUserInfo();
      }

      RequestParams params = new RequestParams();
      params.put("unit_id", getIntent().getLongExtra("id", UserSession.getInstance().getUser()
          .getId()));
      // UserDetailsResponseHandler saves the reply to UserRepository and then calls showUserInfo.
      ApiClient.get("unit/info", params, new UserDetailsResponseHandler(this));
    }
  }

  @Override
  public void onClick(View v) {
    // Views are matched by identity against the fields set in initViews. The album layout and all
    // three buttons share this one listener.
    if (v == albumLayout) {
      Intent intent = new Intent(this, UserFeedActivity.class);
      // No extra for one's own album, which UserFeedActivity shows as the signed-in user's feed.
      if (!user.getId().equals(UserSession.getInstance().getUser().getId()))
        intent.putExtra("user_id", user.getId());
      startActivity(intent);
    } else if (v == addFriendButton) {
      InputDialogBuilder builder;
      builder = (InputDialogBuilder) InputDialogFragment.createBuilder(this, getSupportFragmentManager())
          .setTitle(R.string.add_contact)
          .setPositiveButtonText(R.string.sure) //按钮名字
          .setNegativeButtonText(R.string.cancel)
          .d(REQUEST_ADD_FRIEND);

      // Keeping the fragment lets addFriend read the typed reason and onDone dismiss it; the
      // callback set next routes confirmation to onDone.
      this.dialog = builder.d();
      ((InputDialogFragment) this.dialog).setCallback(this);
    } else if (v == chatButton) {
      Intent intent = new Intent(this, ChatActivity.class);
      intent.putExtra("userId", String.valueOf(user.getId()));
      startActivity(intent);
      // finish removes this screen from the back stack, so leaving the chat returns to the screen
      // before it.
      finish();
    } else if (v == removeFriendButton) {
      // Builds a dialog with the hint title, a delete question and sure/cancel texts, tagged
      // REQUEST_DELETE_FRIEND, which a(int) maps to deleteFriend.
      u builder = a.a.a.a.a.q.b(this, getSupportFragmentManager())
          .a(R.string.hint)
          .a((CharSequence) "确定要删除该好友吗？")
          .c(R.string.sure)
          .e(R.string.cancel)
          .d(REQUEST_DELETE_FRIEND);
      builder.d();
    }
  }

  /**
   * Dispatches by request code: REQUEST_ADD_FRIEND goes to addFriend and REQUEST_DELETE_FRIEND
   * goes to deleteFriend. Any other code does nothing.
   */
  @Override
  public void a(int requestCode) {
    switch (requestCode) {
      case REQUEST_ADD_FRIEND:
        addFriend();
        break;
      case REQUEST_DELETE_FRIEND:
        deleteFriend();
        break;
    }
  }

  @Override
  public void b(int requestCode) {

  }

  @Override
  public void c(int requestCode) {

  }

  /**
   * Routes through a(int) to addFriend, which reads the input text before the dialog is dismissed
   * here; reversing the order would read from a dismissed dialog.
   */
  @Override
  public void onDone() {
    a(REQUEST_ADD_FRIEND);

    dialog.dismiss();
  }

  /**
   * Package-private so UserDetailsResponseHandler can redraw after a fetch. Region, bio, account
   * name and labels keep their earlier text when the new value is missing, while visibilities are
   * recomputed on each call.
   */
  final void showUserInfo() {
    ImageLoader.getInstance().displayImage(user.getPortrait(), avatarView,
        GroupAvatarLoader.getInstance().getPortraitOptions());

    nameText.setText(user.getName());

    // Gender codes: 1 shows male, while 2 and null show unspecified. Any other value shows the
    // female icon.
    if (user.getGender() != null) {
      if (user.getGender() == 2) {
        genderImage.setImageResource(R.drawable.icon_gender_unspecified);
      } else if (user.getGender() == 1) {
        genderImage.setImageResource(R.drawable.icon_gender_male);
      } else {
        genderImage.setImageResource(R.drawable.icon_gender_female);
      }
    } else {
      genderImage.setImageResource(R.drawable.icon_gender_unspecified);
    }

    String weika_number = user.getWeika_number();
    // Only a non-empty number makes the account line visible and fills it through the
    // welbezo_account format string.
    if (!TextDateUtils.isEmpty(weika_number)) {
      accountNameText.setVisibility(View.VISIBLE);
      accountNameText.setText(String.format(getString(R.string.welbezo_account), weika_number));
    }

    if (user.getRegion() != null) {
      regionText.setText(user.getRegion());
    }

    if (user.getBio() != null) {
      bioText.setText(user.getBio());
    }

    // All three thumbnails are hidden first, so a redraw with no pictures leaves none shown.
    picView1.setVisibility(View.GONE);
    picView2.setVisibility(View.GONE);
    picView3.setVisibility(View.GONE);

    List<String> pics = user.getPic();
    // Any picture makes all three slots visible, but only as many slots as there are pictures get
    // a displayImage call. For example, with two pictures the third slot is visible with no new
    // image.
    if (pics != null && pics.size() > 0) {
      picView1.setVisibility(View.VISIBLE);
      picView2.setVisibility(View.VISIBLE);
      picView3.setVisibility(View.VISIBLE);

      ImageLoader.getInstance()
          .displayImage(pics.get(0), picView1, GroupAvatarLoader.getInstance().getImageOptions());
      if (pics.size() > 1) {
        ImageLoader.getInstance()
            .displayImage(pics.get(1), picView2, GroupAvatarLoader.getInstance().getImageOptions());
      }
      if (pics.size() > 2) {
        ImageLoader.getInstance()
            .displayImage(pics.get(2), picView3, GroupAvatarLoader.getInstance().getImageOptions());
      }
    }

    List<CarType> brandFollows = user.getBrand_follow();
    follow1Layout.setVisibility(View.GONE);
    follow2Layout.setVisibility(View.GONE);
    // At most two follows are shown: the first two of the list.
    if (brandFollows != null && brandFollows.size() > 0) {
      follow1Layout.setVisibility(View.VISIBLE);

      CarType follow1 = brandFollows.get(0);

      // The label is "name type": name A and type B give "A B". A missing name gives just the
      // type, and a missing type leaves a trailing space after the name.
      String follow_type_name = "";
      if (!TextDateUtils.isEmpty(follow1.getName())) {
        follow_type_name = follow1.getName() + " ";
      }
      if (!TextDateUtils.isEmpty(follow1.getType())) {
        follow_type_name += follow1.getType();
      }

      followTypeName1.setText(follow_type_name);

      if (brandFollows.size() >= 2) {
        follow2Layout.setVisibility(View.VISIBLE);

        CarType follow2 = brandFollows.get(1);

        String follow_type_name2 = "";
        if (!TextDateUtils.isEmpty(follow2.getName())) {
          follow_type_name2 = follow2.getName() + " ";
        }
        if (!TextDateUtils.isEmpty(follow2.getType())) {
          follow_type_name2 += follow2.getType();
        }

        followTypeName2.setText(follow_type_name2);
      }
    }

    // The auth block shows only when auth is 1. Its label uses the first car model and is built
    // like the follow labels.
    if (user.getAuth() != null && user.getAuth() == 1) {
      authLayout.setVisibility(View.VISIBLE);
      if (user.getCar_model() != null && !user.getCar_model().isEmpty()) {
        List<CarType> authTypes = user.getCar_model();
        CarType authType = authTypes.get(0);
        String auth_type_name = "";
        if (!TextDateUtils.isEmpty(authType.getName())) {
          auth_type_name = authType.getName() + " ";
        }
        if (!TextDateUtils.isEmpty(authType.getType())) {
          auth_type_name += authType.getType();
        }

        authTypeName.setText(auth_type_name);
      }
    } else {
      authLayout.setVisibility(View.GONE);
    }

    // When is_friend is 1 and the id is one's own, all three buttons are hidden. Otherwise friends
    // get chat and remove, and non-friends other than oneself get add.
    if (user.getIs_friend() != null && user.getIs_friend() == 1) {
      addFriendButton.setVisibility(View.GONE);
      if (user.getId().equals(UserSession.getInstance().getUser().getId())) {
        chatButton.setVisibility(View.GONE);
        removeFriendButton.setVisibility(View.GONE);
      } else {
        chatButton.setVisibility(View.VISIBLE);
        removeFriendButton.setVisibility(View.VISIBLE);
      }
    } else {
      if (user.getId().equals(UserSession.getInstance().getUser().getId())) {
        addFriendButton.setVisibility(View.GONE);
      } else {
        addFriendButton.setVisibility(View.VISIBLE);
      }
      chatButton.setVisibility(View.GONE);
      removeFriendButton.setVisibility(View.GONE);
    }
  }

  private void deleteFriend() {
    RequestParams params = new RequestParams();
    // The id goes under "unit_id", the same key the info request uses.
    params.put("unit_id", user.getId());

    // This local variable shadows the field, so the stored add-friend dialog is left unchanged.
    // DeleteFriendCallback dismisses this one on either outcome.
    android.support.v4.app.DialogFragment dialog = a.a.a.a.a.f.a(this, getSupportFragmentManager())
        .a(true)
        .b(false)
        .a("正在删除好友")
        .d();

    ApiClient.post("unit/deletefriend", params, new DeleteFriendCallback(this, dialog));
  }

  private void addFriend() {
    // Reads the reason from the input dialog stored by onClick. The cast relies on dialog still
    // holding that InputDialogFragment.
    String reason = ((InputDialogFragment) dialog).getInputText();

    ProgressDialog pd = new ProgressDialog(this);
    pd.setMessage("正在发送请求...");
    pd.setCanceledOnTouchOutside(false);
    // The progress dialog is shown before the worker starts. AddContactRunnable's follow-ups
    // dismiss it back on the UI thread.
    pd.show();
    // The contact call runs on a new thread, so the UI thread is free while it waits.
    new Thread(new AddContactRunnable(this, reason, pd)).start();
  }
}
