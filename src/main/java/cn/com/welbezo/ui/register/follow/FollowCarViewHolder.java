/*
 * Caches one grid cell's image and name views as the view's tag.
 */
package cn.com.welbezo.ui.register.follow;

import android.widget.ImageView;
import android.widget.TextView;

class FollowCarViewHolder {
    ImageView imageView;
    TextView nameText;
}
