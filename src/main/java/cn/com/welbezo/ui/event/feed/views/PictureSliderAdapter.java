/*
 * Pager adapter that shows feed pictures full-screen, one ImageView per picture, loading each
 * image only when its page first becomes primary. addPictures rebuilds three parallel lists
 * (pictures, views, loaded flags) that share indexes, and the pager's lifecycle calls index into
 * them by position.
 */
package cn.com.welbezo.ui.event.feed.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.welbezo.bean.feed.FeedDownloadPicture;
import cn.com.welbezo.manager.GroupAvatarLoader;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PictureSliderAdapter extends PagerAdapter {

    private Context context;
    private List<FeedDownloadPicture> pictures;
    private List<ImageView> views;
    private List<Boolean> loaded;

    private int currentPosition;

    public PictureSliderAdapter(Context context) {
        this.context = context;
        this.pictures = new ArrayList<>();
        this.views = new ArrayList<>();
        this.loaded = new ArrayList<>();
    }

    @Override
    public int getItemPosition(Object object) {
        // Views dropped by addPictures are no longer in the list, so POSITION_NONE tells the pager
        // to remove their pages, while current views report their index.
        int index = views.indexOf(object);
        if (index == -1) {
            return POSITION_NONE;
        } else {
            return index;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page is a prebuilt view itself, so isViewFromObject can compare by identity.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void addPictures(List<FeedDownloadPicture> pics) {
        pictures.clear();
        pictures.addAll(pics);
        // Clearing views and loaded together with pictures keeps the three lists the same length;
        // notifyDataSetChanged then makes the pager check its old pages through getItemPosition.
        views.clear();
        loaded.clear();
        for (FeedDownloadPicture pic: pictures) {
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            views.add(view);
            loaded.add(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Skips the work when no pictures are set, since loaded is then empty and has no entry at
        // position.
        if (pictures.size() > 0) {
            currentPosition = position;
            // Load each picture only the first time it becomes the primary page
            if (!loaded.get(position)) {
                ImageLoader.getInstance().displayImage(pictures.get(position).getUrl(), views.get(position),
                        GroupAvatarLoader.getInstance().getImageOptions());
                loaded.set(position, true);
            }
        }
    }
}
