/*
 * Supplies a list with one row per car brand, showing a logo loaded by the shared ImageLoader and
 * the brand name. setBrands replaces the backing list and triggers a redraw. getView then builds a
 * row, or reuses one through the BrandViewHolder kept in its tag.
 */
package cn.com.welbezo.ui.settings.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.CarBrand;
import cn.com.welbezo.manager.GroupAvatarLoader;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BrandListAdapter extends BaseAdapter {

	private List<CarBrand> brands;
	private Context context;

	public BrandListAdapter(Context context) {
		this.context = context;
		this.brands = new ArrayList<CarBrand>();
	}

	/**
	 * Copies the entries into the adapter's own list, so later changes to the caller's list show
	 * only after the next call; a null argument throws.
	 */
	public void setBrands(List<CarBrand> brands) {
		this.brands.clear();
		this.brands.addAll(brands);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return brands.size();
	}

	@Override
	public Object getItem(int position) {
		return brands.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay tied to a brand across setBrands calls.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		// A passed-in view is reused only when it carries a holder in its tag; otherwise a new row
		// is inflated and gets a holder below.
		BrandViewHolder holder = (view != null && view.getTag() != null) ? (BrandViewHolder) view.getTag() : new BrandViewHolder();
		if (view == null || view.getTag() == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_car_brand, null);
			holder.logo = view.findViewById(R.id.car_brand_logo);
			holder.name = view.findViewById(R.id.car_brand_name);
			view.setTag(holder);
		}

		CarBrand brand = brands.get(position);
		// Clearing the logo first stops a reused row from showing the previous brand's image while
		// the new one loads.
		holder.logo.setImageDrawable(new BitmapDrawable());
		ImageLoader.getInstance().displayImage(brand.getLogoUrl(), holder.logo, GroupAvatarLoader.getInstance().getImageOptions());
		holder.name.setText(brand.getName());
		return view;
	}
}
