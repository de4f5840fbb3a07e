/*
 * Handles the add cell of the new-feed picture grid. It builds an intent for ImagePickerActivity
 * from the adapter's context, then casts that context to NewFeedActivity to start the picker for
 * result with request code 1010.
 */
package cn.com.welbezo.ui.event.feed.views;

import android.content.Intent;
import android.view.View;

import cn.com.welbezo.ui.event.feed.NewFeedActivity;
import cn.com.welbezo.ui.imagepicker.ImagePickerActivity;

// Start picture picker activity when add image button is clicked
class AddPictureClickListener implements View.OnClickListener {

    final NewFeedPictureAdapter adapter;

    AddPictureClickListener(NewFeedPictureAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ImagePickerActivity.class);
        // Matches the nine-picture cap that NewFeedPictureAdapter applies to its grid.
        intent.putExtra("imagepicker.extra.selection_limit", 9);
        ((NewFeedActivity) adapter.context).startActivityForResult(intent, 1010);
    }
}
