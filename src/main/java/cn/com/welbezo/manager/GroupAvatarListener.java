/*
 * Draws one member's portrait into its cell of a shared group-avatar bitmap, and hands the
 * finished bitmap to the AvatarBinder once every cell is drawn. A loaded image is drawn as
 * received; a failed or cancelled load draws the cell-sized default portrait instead. All
 * listeners for one avatar share the canvas, the composite bitmap and the drawn array, so the
 * callback that fills the last cell is the one that delivers the result.
 */
package cn.com.welbezo.manager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.com.welbezo.ui.widget.AvatarBinder;

class GroupAvatarListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final GroupAvatarLoader manager;
    final Canvas canvas;
    final int left;
    final int top;
    /**
     * Shared flags, one per cell; index is this listener's own slot.
     */
    final boolean[] drawn;
    final int index;
    final AvatarBinder callback;
    final Bitmap composite;
    final Bitmap portrait;

    GroupAvatarListener(GroupAvatarLoader groupAvatarLoader, Canvas cvs, int x, int y, boolean[] drawnFlags, int position, AvatarBinder ab, Bitmap compositeBitmap, Bitmap defaultPortrait) {
        super();
        manager = groupAvatarLoader;
        canvas = cvs;
        left = x;
        top = y;
        drawn = drawnFlags;
        index = position;
        callback = ab;
        composite = compositeBitmap;
        portrait = defaultPortrait;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        super.onLoadingCancelled(imageUri, view);
        canvas.drawBitmap(portrait, left, top, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        drawn[index] = true;
        // Any undrawn cell returns here, so only a callback that finds every flag set reaches the
        // binder.
        for (int i = 0; i < drawn.length; i++) {
            if (!drawn[i]) {
                return;
            }
        }
        canvas.restore();
        callback.setAvatarBitmap(composite);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // Drawn at its decoded size, which the loader requested 2 px smaller than the cell.
        canvas.drawBitmap(loadedImage, left, top, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        drawn[index] = true;
        for (int i = 0; i < drawn.length; i++) {
            if (!drawn[i]) {
                return;
            }
        }
        canvas.restore();
        callback.setAvatarBitmap(composite);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        canvas.drawBitmap(portrait, left, top, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        drawn[index] = true;
        for (int i = 0; i < drawn.length; i++) {
            if (!drawn[i]) {
                return;
            }
        }
        canvas.restore();
        callback.setAvatarBitmap(composite);
    }
}
