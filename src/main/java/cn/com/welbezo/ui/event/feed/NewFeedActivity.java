/*
 * Composes a new post from text, pictures and an audience of friends and up to three brands. With
 * pictures, publishing runs in two phases: publishFeed asks for an upload token,
 * UploadTokenCallback uploads each file, and PictureUploadCallback counts each reply, success or
 * failure, in uploadedCount before calling submitFeed. submitFeed posts to feed/publish only once
 * that count equals photoFiles.size(); without pictures publishFeed calls it directly.
 * PublishCallback closes the progress dialog and finishes with RESULT_OK on success.
 */
package cn.com.welbezo.ui.event.feed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.CarType;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.bean.feed.FeedUploadPicture;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.ui.event.feed.views.NewFeedPictureAdapter;
import cn.com.welbezo.utils.BitmapUtils;
import cn.com.welbezo.utils.ImageUtils;
import cn.com.welbezo.utils.TextDateUtils;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 发布信息页面
 * 
 * 
 */
public class NewFeedActivity extends BaseActivity {

	/**
	 * Compressed copies of the picked images; each picker result replaces the whole list.
	 */
	List<File> photoFiles;
	/**
	 * Upload results in arrival order, which need not match photoFiles order.
	 */
	List<FeedUploadPicture> uploadedPictures;
	private EditText contentInput;
	/**
	 * Index 0 is the friends audience; indexes 1 to 3 match brands 0 to 2.
	 */
	private CheckBox[] brandCheckBoxes;
	private List<CarType> brands;
	private GridView pictureGrid;
	private NewFeedPictureAdapter pictureAdapter;
	/**
	 * Finished uploads, failures included; submitFeed waits until it equals photoFiles.size().
	 */
	int uploadedCount = 0;
	private a.a.a.a.a.g progressBuilder;
	/**
	 * Shown by publishFeed when there are pictures, else by submitFeed; PublishCallback dismisses
	 * it.
	 */
	android.support.v4.app.DialogFragment progressDialog;

	final void submitFeed() {
		// With 3 photos the first two replies return here doing nothing and the third makes 3 ==
		// 3; with no photos 0 == 0 passes at once.
		if (uploadedCount == photoFiles.size()) {
			String input = contentInput.getText().toString();
			if (photoFiles.size() <= 0 && TextDateUtils.isEmpty(input)) {
				Toast.makeText(this, R.string.new_feed_empty, Toast.LENGTH_LONG)
						.show();
				return;
			}
			if (!isAudienceChecked()) {
				Toast.makeText(this, R.string.new_feed_select,
						Toast.LENGTH_LONG).show();
				return;
			}
			// With photos, publishFeed already showed the dialog, so it is only taken here when
			// there are none.
			if (photoFiles.size() <= 0) {
				progressDialog = progressBuilder.d();
			}
			boolean friendFlag = brandCheckBoxes[0].isChecked();
			RequestParams params = new RequestParams();
			params.put("content", input);
			params.put("friend_flag", friendFlag ? 1 : 0);
			List<String> brandIds = new ArrayList<>();
			// Box k reads brands.get(k - 1); initViews shows box k only when that entry exists.
			if (brandCheckBoxes[1].isChecked())
				brandIds.add(String.valueOf(brands.get(0).getBrand_id()));
			if (brandCheckBoxes[2].isChecked())
				brandIds.add(String.valueOf(brands.get(1).getBrand_id()));
			if (brandCheckBoxes[3].isChecked())
				brandIds.add(String.valueOf(brands.get(2).getBrand_id()));
			params.put("brand_ids", brandIds);
			// pic, width and height are parallel lists in uploadedPictures order; failed uploads
			// add nothing, so 3 photos with one failure send 2 entries.
			if (uploadedPictures.size() > 0) {
				List<String> filenames = new ArrayList<>();
				List<Integer> widths = new ArrayList<>();
				List<Integer> heights = new ArrayList<>();
				for (FeedUploadPicture picture : uploadedPictures) {
					filenames.add(picture.getFilename());
					widths.add(picture.getWidth());
					heights.add(picture.getHeight());
				}
				params.put("pic", filenames);
				params.put("width", widths);
				params.put("height", heights);
			}
			ApiClient.post("feed/publish", params, new PublishCallback(this));
		}
	}

	@Override
	protected void initViews() {
		contentInput = findViewById(R.id.new_feed_input);
		brandCheckBoxes = new CheckBox[4];
		brandCheckBoxes[0] = findViewById(R.id.new_feed_check_1);
		brandCheckBoxes[1] = findViewById(R.id.new_feed_check_2);
		brandCheckBoxes[2] = findViewById(R.id.new_feed_check_3);
		brandCheckBoxes[3] = findViewById(R.id.new_feed_check_4);

		brands = new ArrayList<>();
		User user = UserSession.getInstance().getUser();
		brands.addAll(user.getBrand_follow());
		if (user.getAuth() == 1 && user.getCar_model() != null)
			brands.addAll(user.getCar_model());
		// 我关注的过滤
		Set<String> names = new HashSet<>();
		// Same first-name-wins dedup as FeedsActivity.showBrandFilterDialog, so both screens list
		// brands in the same order.
		for (int i = 0; i < brands.size(); i++) {
			// 如果set中已存在相同的名字，从list中删除
			if (!names.add(brands.get(i).getName())) {
				brands.remove(i);
				i--;
			}
		}
		// Boxes 1 to 3 appear only for existing brands; a fourth or later brand gets no box.
		if (brands.size() > 0) {
			brandCheckBoxes[1].setVisibility(View.VISIBLE);
			brandCheckBoxes[1].setText(brands.get(0).getName());
			if (brands.size() > 1) {
				brandCheckBoxes[2].setVisibility(View.VISIBLE);
				brandCheckBoxes[2].setText(brands.get(1).getName());
				if (brands.size() > 2) {
					brandCheckBoxes[3].setVisibility(View.VISIBLE);
					brandCheckBoxes[3].setText(brands.get(2).getName());
				}
			}
		}

		pictureGrid = findViewById(R.id.new_feed_pic_grid);
		pictureAdapter = new NewFeedPictureAdapter(this);
		pictureGrid.setAdapter(pictureAdapter);
		photoFiles = new ArrayList<>();
		uploadedPictures = new ArrayList<>();
		// Built once; publishFeed and submitFeed each take their progressDialog from it.
		progressBuilder = (a.a.a.a.a.g) ((a.a.a.a.a.g) ((a.a.a.a.a.g) a.a.a.a.a.f
				.a(this, getSupportFragmentManager()).a(true)).b(false))
				.a(R.string.new_feed_publishing).d(2000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK)
			return;
		switch (requestCode) {
		case 1010:
			Parcelable[] uris = data
					.getParcelableArrayExtra("imagepicker.extra.selected_image_uris");
			// A null array leaves the current selection as it is.
			if (uris != null) {
				Uri[] selectedArray = new Uri[uris.length];
				System.arraycopy(uris, 0, selectedArray, 0, uris.length);
				// A new selection replaces the previous one instead of adding to it.
				photoFiles.clear();
				for (Uri uri : selectedArray) {
					// Each image is decoded sampled against 480 by 800, compressed with 100 and
					// saved as a new file.
					File file = ImageUtils.saveBitmap(BitmapUtils
							.compressBitmap(BitmapUtils.decodeSampledBitmap(
									new File(uri.getPath()).getAbsolutePath(),
									480, 800), 100));
					photoFiles.add(file);
				}
				pictureAdapter.setFiles(photoFiles);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_feed);
		initViews();
	}

	/**
	 * True when at least one box, friends or brand, is checked.
	 */
	private boolean isAudienceChecked() {
		return brandCheckBoxes[0].isChecked() || brandCheckBoxes[1].isChecked()
				|| brandCheckBoxes[2].isChecked() || brandCheckBoxes[3].isChecked();
	}

	public void publishFeed(View view) {
		// The audience is checked before any picture is uploaded.
		if (photoFiles.size() > 0 && !isAudienceChecked()) {
			Toast.makeText(this, R.string.new_feed_select, Toast.LENGTH_LONG).show();
			return;
		}
		// Counters are reset before uploads start, so this attempt's replies count from zero.
		uploadedCount = 0;
		uploadedPictures.clear();
		if (photoFiles.size() > 0) {
			progressDialog = progressBuilder.d();
			// The token reply starts the uploads, whose replies end in submitFeed.
			ApiClient.get("/common/uploadtoken", null,
					new UploadTokenCallback(this));
		} else {
			submitFeed();
		}
	}
}
