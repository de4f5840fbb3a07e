/*
 * Inflates the me tab, binds three profile views and sets itself as the click listener on seven
 * entries. refreshList fills the name, account line and portrait from UserSession, at creation and
 * whenever it is called again. The profile and account screens are started from the host activity
 * with request codes 3001 and 3002, so their results go to the activity's onActivityResult rather
 * than to this fragment. The other entries either open a screen directly or call confirm, which
 * leaves the answer to the host through the request code.
 */
package cn.com.welbezo.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.manager.GroupAvatarLoader;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.ui.BaseFragment;
import cn.com.welbezo.ui.settings.ProfileActivity;
import cn.com.welbezo.ui.settings.SettingsActivity;
import cn.com.welbezo.ui.settings.SettingsFollowActivity;
import cn.com.welbezo.ui.settings.UserFeedActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Tab 3 ("me"): the signed-in user, entries to profile, account settings, followed cars and the
 * user's own feed, and the dialogs HomeActivity acts on (2001 log out, 2004 car authentication,
 * 2006 hotline).
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    private ImageView portraitView;
    /**
     * nameView doubles as the sign that onCreateView has run; refreshList checks it before
     * touching any view.
     */
    private TextView nameView;
    private TextView accountView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_settings, container, false);
        portraitView = view.findViewById(R.id.me_portrait);
        nameView = view.findViewById(R.id.me_name);
        accountView = view.findViewById(R.id.me_account_number);
        // Each id must exist in fragment_home_settings and have a case in onClick; a click on an
        // id with no case is ignored.
        int[] ids = {R.id.me_profile, R.id.me_account, R.id.me_follow, R.id.me_feed,
                R.id.me_auth, R.id.me_hotline, R.id.me_logout};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        refreshList();
        return view;
    }

    /** Shows the session user again (after a profile or account change). */
    @Override
    public void refreshList() {
        User user = UserSession.getInstance().getUser();
        // A call before onCreateView, or with no session user, does nothing.
        if (nameView == null || user == null) {
            return;
        }
        nameView.setText(user.getName());
        // A null account number leaves the line empty instead of formatting the account string
        // with it.
        accountView.setText(user.getWeika_number() == null ? ""
                : getString(R.string.welbezo_account, user.getWeika_number()));
        // ImageLoader loads the portrait asynchronously, using the shared portrait options from
        // GroupAvatarLoader.
        ImageLoader.getInstance().displayImage(user.getPortraitUrl(), portraitView,
                GroupAvatarLoader.getInstance().getPortraitOptions());
    }

    /**
     * Builds and shows the dialog from the hint, message, sure and cancel strings plus the request
     * code; nothing here handles the answer.
     */
    private void confirm(int messageResId, int requestCode) {
        a.a.a.a.a.q.b(getActivity(), getFragmentManager())
                .a(R.string.hint)
                .b(messageResId)
                .c(R.string.sure)
                .e(R.string.cancel)
                .d(requestCode)
                .d();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_profile:
                // Called on the activity, not the fragment, so code 3001 comes back to the
                // activity's onActivityResult.
                getActivity().startActivityForResult(new Intent(getActivity(), ProfileActivity.class), 3001);
                break;
            case R.id.me_account:
                getActivity().startActivityForResult(new Intent(getActivity(), SettingsActivity.class), 3002);
                break;
            case R.id.me_follow:
                startActivity(new Intent(getActivity(), SettingsFollowActivity.class));
                break;
            case R.id.me_feed:
                startActivity(new Intent(getActivity(), UserFeedActivity.class));
                break;
            case R.id.me_auth:
                // && binds tighter than ||, so the test is (auth is 1) or (can_submit is FALSE),
                // and the null check keeps a null auth from being unboxed. E.g. auth null with
                // can_submit false opens SettingsFollowActivity, while auth 0 with can_submit true
                // or null shows the 2004 prompt.
                Integer auth = UserSession.getInstance().getUser().getAuth();
                // Under review (can_submit false): the state is shown, as for an authenticated user.
                if (auth != null && auth == 1 || Boolean.FALSE.equals(UserSession.getInstance().getUser().getCan_submit())) {
                    startActivity(new Intent(getActivity(), SettingsFollowActivity.class));
                } else {
                    confirm(R.string.car_auth_prompt, 2004);
                }
                break;
            case R.id.me_hotline:
                confirm(R.string.hotline_prompt, 2006);
                break;
            case R.id.me_logout:
                confirm(R.string.logout_prompt, 2001);
                break;
        }
    }
}
