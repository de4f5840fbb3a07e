/*
 * Grid adapter for the pictures chosen for a new feed. It shows a preview of each local file and,
 * while fewer than nine are chosen, a trailing add cell whose button opens the picker. Every
 * getView call inflates a fresh row, without reusing views.
 */
package cn.com.welbezo.ui.event.feed.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.com.welbezo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewFeedPictureAdapter extends BaseAdapter {

    Context context;
    private List<File> files;
    private BitmapFactory.Options options;

    public NewFeedPictureAdapter(Context context) {
        this.context = context;
        this.files = new ArrayList<File>();
        options = new BitmapFactory.Options();
        // Previews are decoded subsampled by about ten in each dimension to keep the bitmaps
        // small; the decoder may round this factor.
        options.inSampleSize = 10;
    }

    public void setFiles(List<File> pics) {
        // Replaces the whole selection rather than appending to it.
        files.clear();
        files.addAll(pics);
        notifyDataSetChanged();
    }

    /**
     * With 3 files the count is 4 and the last cell is the add cell; with 9 or more files it stays
     * 9, so any file past the ninth is never shown.
     */
    @Override
    public int getCount() {
        // First, check if max number of pictures are selected, if not put a add item at the end of file list
        return files.size() < 9 ? files.size() + 1 : 9;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView;
        // The add cell sits at index files.size(), which exists only when getCount added a cell
        // for it.
        if (files.size() < 9 && position == files.size()) {
            rowView = LayoutInflater.from(context).inflate(R.layout.item_new_feed_add, null);
            ImageButton imageButton = rowView.findViewById(R.id.new_feed_add);
            imageButton.setOnClickListener(new AddPictureClickListener(this));
        } else {
            rowView = LayoutInflater.from(context).inflate(R.layout.item_new_feed_pic, null);
            ImageView imageView = rowView.findViewById(R.id.new_feed_pic);
            imageView.setImageBitmap(BitmapFactory.decodeFile(files.get(position).getPath(), options));
        }
        return rowView;
    }
}
