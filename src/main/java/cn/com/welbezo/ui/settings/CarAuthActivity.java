/*
 * Collects what a car authentication request needs: a car type from CarTypeActivity (code 1000),
 * an optional company from AuthCompanyActivity (1009) and up to three photos from
 * ImagePickerActivity (1010), each returned through onActivityResult. The car and company picks
 * live in the CarSelection singleton, which onDestroy clears. Submitting shows a progress dialog
 * and fetches an upload token through CarAuthUploadCallback. submitApply then posts apply/submit
 * only when uploadedCount equals the number of saved photos, sending filePaths as the file names.
 */
package cn.com.welbezo.ui.settings;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.CarBrand;
import cn.com.welbezo.bean.CarType;
import cn.com.welbezo.bean.Company;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.manager.CarSelection;
import cn.com.welbezo.manager.GroupAvatarLoader;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.ui.imagepicker.ImagePickerActivity;
import cn.com.welbezo.utils.BitmapUtils;
import cn.com.welbezo.utils.ImageUtils;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CarAuthActivity extends BaseActivity implements a.a.a.a.a.e {

    private ImageView brandLogo;
    private ImageView typeLogo;
    private ImageView companyLogo;

    /**
     * Three slots filled in pick order, so image i goes to slot i.
     */
    private ImageView[] pictureViews;
    private TextView brandName;
    private TextView typeName;
    private TextView companyName;

    private Button submitButton;

    /**
     * Only brandSelected and picturesSelected gate the submit button; companySelected just decides
     * whether company_id is sent.
     */
    private boolean brandSelected;
    private boolean picturesSelected;
    private boolean companySelected;

    /**
     * Set on each submit; like the lists and counter below, it is package-visible so the callback
     * classes in this package can reach it.
     */
    android.support.v4.app.DialogFragment pendingDialog;
    /**
     * Compressed copies of the picked photos, one per selected image.
     */
    List<File> imageFiles;
    /**
     * Names sent as the filename parameter, cleared at each submit.
     */
    List<String> filePaths;
    /**
     * Reset to 0 per submit and compared with imageFiles.size() in submitApply.
     */
    int uploadedCount = 0;

    private a.a.a.a.a.g progressDialogBuilder;

	@Override
	public void c(int type) {
	}

	@Override
	public void b(int type) {
	}

	/**
	 * Only type 2005 is handled, by finishing the activity; c and b do nothing.
	 */
	@Override
	public void a(int type) {
		switch (type) {
		case 2005:
			finish();
			break;
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_auth);
        initViews();
    }

    /**
     * Assumes CarSelection already holds both a brand and a type, since both are dereferenced
     * without checks.
     */
    private void showCarInfo() {
        CarBrand brand = CarSelection.getInstance().getBrand();
        ImageLoader.getInstance().displayImage(brand.getLogoUrl(), brandLogo, GroupAvatarLoader.getInstance().getImageOptions());
        brandName.setText(brand.getName());

        CarType type = CarSelection.getInstance().getType();
        ImageLoader.getInstance().displayImage(type.getPic(), typeLogo, GroupAvatarLoader.getInstance().getImageOptions());
        typeName.setText(type.getType());

        brandSelected = true;
        // Companies are listed per brand: a new car needs the company picked again.
        companySelected = false;
        companyLogo.setImageDrawable(null);
        companyName.setText("");
        updateSubmitButton();
    }

    private void showCompanyInfo() {
        Company company = CarSelection.getInstance().getCompany();
        ImageLoader.getInstance().displayImage(company.getIcon(), companyLogo, GroupAvatarLoader.getInstance().getImageOptions());
        companyName.setText(company.getName());

        companySelected = true;
        updateSubmitButton();
    }

    /**
     * This method only ever enables the button: once a car and pictures are set it stays enabled,
     * and the company pick plays no part.
     */
    private void updateSubmitButton() {
        if (brandSelected && picturesSelected) {
            submitButton.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves all selections and flags as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000: //选择车型回来
                    showCarInfo();
                    break;
                case 1009: //选择公司回来
                    showCompanyInfo();
                    break;
                case 1010: //选择照片回来
                    Parcelable[] uris = data.getParcelableArrayExtra("imagepicker.extra.selected_image_uris");
                    if (uris != null) {
                        Uri[] images = new Uri[uris.length];
                        // The extra arrives as a Parcelable[], so its elements are copied into a
                        // Uri[] before their paths are read.
                        System.arraycopy(uris, 0, images, 0, uris.length);

                        //图片控件设置bitmap
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Only the on-screen previews are subsampled; the saved files keep the
                        // size produced by the compression step.
                        options.inSampleSize = 10;

                        // A new pick replaces the earlier one.
                        imageFiles.clear();
                        for (ImageView view : pictureViews) {
                            view.setImageDrawable(null);
                        }
                        // The loop runs once per pick; selectPictures caps the picker at 3,
                        // matching the three slots it indexes.
                        for (int i = 0; i < images.length; i++) {
                            // Each photo is decoded with a 480 by 800 target, passed through
                            // compressBitmap and written to a new file, which is the file that
                            // gets uploaded.
                            File savePath = ImageUtils.saveBitmap(BitmapUtils.compressBitmap(
                                    BitmapUtils.decodeSampledBitmap(new File(images[i].getPath()).getAbsolutePath(), 480, 800), 100));
                            // submitApply waits for this many uploads.
                            imageFiles.add(savePath);
                            pictureViews[i].setImageBitmap(BitmapFactory.decodeFile(savePath.getPath(), options));
                        }

                        // This is set even if the picker returned an empty array, in which case
                        // imageFiles stays empty.
                        picturesSelected = true;
                        updateSubmitButton();
                    }
                    break;
            }
        }
    }

    @Override
    protected void initViews() {
        brandLogo = findViewById(R.id.car_auth_brand_logo);
        typeLogo = findViewById(R.id.car_auth_type_logo);
        companyLogo = findViewById(R.id.car_auth_company_logo);
        pictureViews = new ImageView[3];
        pictureViews[0] = findViewById(R.id.car_auth_pic_1);
        pictureViews[1] = findViewById(R.id.car_auth_pic_2);
        pictureViews[2] = findViewById(R.id.car_auth_pic_3);
        brandName = findViewById(R.id.car_auth_brand_name);
        typeName = findViewById(R.id.car_auth_type_name);
        companyName = findViewById(R.id.car_auth_company_name);
        submitButton = findViewById(R.id.car_auth_button);

        // Everything starts unselected, so updateSubmitButton cannot enable submit until both a
        // car and pictures have been picked.
        imageFiles = new ArrayList<File>();
        picturesSelected = false;
        companySelected = false;
        brandSelected = false;

        filePaths = new ArrayList<String>();

        // The builder is made once; submitAuth calls its d() on each submission to get a new
        // dialog.
        progressDialogBuilder = a.a.a.a.a.f.a(this, getSupportFragmentManager()).a(true).b(false)
                .a(R.string.auth_progress).d(2000);
    }

    public void selectCar(View view) {
        Intent carIntent = new Intent(CarAuthActivity.this, CarTypeActivity.class);
        // Mode 2 marks the call as coming from this screen; the follow grid uses mode 1.
        carIntent.putExtra("mode_select", 2);
        startActivityForResult(carIntent, 1000);
    }

    public void selectCompany(View view) {
        // Companies are fetched per brand, so a type must be picked first; the brand id is read
        // from the type, not from the brand object.
        if (CarSelection.getInstance().getType() != null) {
            Intent companyIntent = new Intent(CarAuthActivity.this, AuthCompanyActivity.class);
            companyIntent.putExtra("brand_id", CarSelection.getInstance().getType().getBrand_id());
            startActivityForResult(companyIntent, 1009);
        } else {
            Toast.makeText(CarAuthActivity.this, "请先选择您要认证的车型", Toast.LENGTH_LONG).show();
        }
    }

    public void selectPictures(View view) {
        Intent intent = new Intent(CarAuthActivity.this, ImagePickerActivity.class);
        // The limit of 3 matches pictureViews, which onActivityResult indexes by pick order.
        intent.putExtra("imagepicker.extra.selection_limit", 3);
        startActivityForResult(intent, 1010);
    }

    public void submitAuth(View view) {
        // The counter and names are reset before the token request, so a repeated submit starts
        // from zero.
        uploadedCount = 0;
        filePaths.clear();
        pendingDialog = progressDialogBuilder.d();

        //获取上传token
        ApiClient.get("/common/uploadtoken", null, new CarAuthUploadCallback(this));
    }

    /**
     * Each call made before every upload has finished returns without effect. With 3 photos, only
     * the call that sees uploadedCount 3 posts; an empty imageFiles matches at 0.
     */
    final void submitApply() {
        if (uploadedCount == imageFiles.size()) {
            RequestParams applyParams = new RequestParams();
            // This line requires a type in CarSelection; company_id is added only if a company was
            // picked after the last car change.
            applyParams.put("model_id", CarSelection.getInstance().getType().getId());
            if (companySelected) {
                applyParams.put("company_id", CarSelection.getInstance().getCompany().getId());
            }
            applyParams.put("filename", filePaths);
            ApiClient.post("apply/submit", applyParams, new CarAuthSubmitCallback(this));
        }
    }

    @Override
    protected void onDestroy() {
        // With brand, type and company all nulled, a new instance of this screen starts with
        // nothing selected, and selectCompany refuses until a car is picked.
        super.onDestroy();
        //清理CarSelection
        CarSelection.getInstance().setBrand(null);
        CarSelection.getInstance().setType(null);
        CarSelection.getInstance().setCompany(null);
    }
}
