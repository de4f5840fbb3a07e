/*
 * Runs a two-level car picker. The brand list loads from brand/getall through
 * CarTypeBrandCallback, and brand clicks, scrolling and type clicks are handled by listener
 * classes that share this activity's fields. The open type panel is tracked by typeVisible and
 * selectedBrand, and back closes the panel before leaving the screen. modeSelect comes from the
 * caller: the follow grid sends 1 and CarAuthActivity sends 2.
 */
package cn.com.welbezo.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.CarBrand;
import cn.com.welbezo.bean.CarType;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.ui.settings.adapter.BrandListAdapter;
import cn.com.welbezo.ui.settings.adapter.TypeListAdapter;

import java.util.List;
import java.util.Map;

public class CarTypeActivity extends BaseActivity {

    BrandListAdapter brandAdapter;
    TypeListAdapter typeAdapter;

    ListView brandList;
    ListView typeList;

    View brandProgress;
    View typeProgress;
    View typeView;

    /**
     * This is read in onCreate before initViews, so it is set before any listener is attached; it
     * is 0 when the extra is missing.
     */
    int modeSelect;
    /**
     * A value of -1 means no brand is open; hideTypeList restores it.
     */
    int selectedBrand = -1;
    boolean typeVisible = false;

    Map<CarBrand, List<CarType>> brandTypeMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_type);
        modeSelect = getIntent().getIntExtra("mode_select", 0);
        initViews();
    }

    @Override
    protected void initViews() {
        brandProgress = findViewById(R.id.car_brand_progress);
        typeProgress = findViewById(R.id.car_type_progress);
        typeView = findViewById(R.id.car_type_view);
        brandList = findViewById(R.id.car_brand_list);
        typeList = findViewById(R.id.car_type_list);

        brandAdapter = new BrandListAdapter(this);
        brandList.setAdapter(brandAdapter);
        typeAdapter = new TypeListAdapter(this);
        typeList.setAdapter(typeAdapter);

        ApiClient.get("brand/getall", null, new CarTypeBrandCallback(this));
        brandList.setOnItemClickListener(new CarTypeBrandClickListener(this));
        brandList.setOnScrollListener(new CarTypeScrollListener(this));
        typeList.setOnItemClickListener(new CarTypeItemClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // The first back press slides the type panel out, and only a second press leaves the
        // activity.
        if (typeVisible) {
            hideTypeList();
        } else {
            super.onBackPressed();
        }
    }

    final void hideTypeList() {
        typeView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right));
        typeView.setVisibility(View.GONE);
        // Both panel fields are reset together, so the next brand click starts with no brand
        // selected.
        typeVisible = false;
        selectedBrand = -1;
    }
}
