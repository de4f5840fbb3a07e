/*
 * Holds the ImageView given at construction and sets each bitmap passed to setAvatarBitmap on it,
 * replacing whatever it showed before.
 */
package cn.com.welbezo.ui.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Receives a composed group avatar and puts it on its row's image view.
 */
public class AvatarBinder {

    private final ImageView imageView;

    public AvatarBinder(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setAvatarBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
