/*
 * Holds the ImageView of one picture cell for reuse.
 */
package cn.com.welbezo.ui.event.feed.views;

import android.widget.ImageView;

class PictureViewHolder {
    ImageView imageView;
}
