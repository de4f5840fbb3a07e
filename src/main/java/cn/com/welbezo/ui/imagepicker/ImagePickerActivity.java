/*
 * Works as a pass-through screen with no layout of its own. onCreate opens the system chooser
 * once, and onActivityResult collects the picked Uris, resolves each to a file path, applies the
 * limit and finishes with the result. Callers put EXTRA_SELECTION_LIMIT, 9 when absent, and read
 * the Uri array back.
 */
package cn.com.welbezo.ui.imagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.com.welbezo.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the system image chooser pick several images and returns at most the given limit of them
 * as file Uris (Uri[] under EXTRA_SELECTED_IMAGE_URIS).
 */
public class ImagePickerActivity extends Activity {

	public static final String EXTRA_SELECTION_LIMIT = "imagepicker.extra.selection_limit";

	public static final String EXTRA_SELECTED_IMAGE_URIS = "imagepicker.extra.selected_image_uris";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skipped on recreation, so a rotation does not open a second chooser while the first is
		// still pending.
		if (savedInstanceState == null) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
			intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
			// This is the only request the screen makes, so onActivityResult does not check the
			// code.
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		List<Uri> picked = new ArrayList<Uri>();
		if (resultCode == RESULT_OK && data != null) {
			// Multiple picks come in ClipData; a single pick may arrive only through getData, so
			// both are read.
			ClipData clip = data.getClipData();
			if (clip != null) {
				for (int i = 0; i < clip.getItemCount(); i++) {
					picked.add(clip.getItemAt(i).getUri());
				}
			} else if (data.getData() != null) {
				picked.add(data.getData());
			}
		}
		int limit = getIntent().getIntExtra(EXTRA_SELECTION_LIMIT, 9);
		List<Uri> files = new ArrayList<Uri>();
		for (Uri uri : picked) {
			String path = ImageUtils.getFilePath(uri, this);
			// Uris without a file path are skipped and do not use up the limit; e.g. limit 2 with
			// picks A (no path), B and C returns B and C.
			if (path != null && files.size() < limit) {
				files.add(Uri.fromFile(new File(path)));
			}
		}
		// No usable file, including a cancelled chooser, gives RESULT_CANCELED.
		if (files.isEmpty()) {
			setResult(RESULT_CANCELED);
		} else {
			setResult(RESULT_OK, new Intent().putExtra(EXTRA_SELECTED_IMAGE_URIS,
					files.toArray(new Uri[files.size()])));
		}
		finish();
	}
}
