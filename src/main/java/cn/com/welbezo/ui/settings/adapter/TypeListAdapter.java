/*
 * Supplies a list with one row per car type, showing its picture and type name. setTypes swaps in
 * new data and redraws. getView fills each row through a TypeViewHolder kept in the view's tag.
 */
package cn.com.welbezo.ui.settings.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.CarType;
import cn.com.welbezo.manager.GroupAvatarLoader;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TypeListAdapter extends BaseAdapter {

	private List<CarType> types;
	private Context context;

	public TypeListAdapter(Context context) {
		this.context = context;
		this.types = new ArrayList<CarType>();
	}

	/**
	 * Copies the entries into the adapter's own list, so the caller's list can change freely
	 * afterwards; passing null throws.
	 */
	public void setTypes(List<CarType> types) {
		this.types.clear();
		this.types.addAll(types);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions and change meaning after setTypes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		// The holder comes from the tag of a passed-in view when there is one; otherwise a fresh
		// row is inflated and tagged with a new holder.
		TypeViewHolder holder = (view != null && view.getTag() != null) ? (TypeViewHolder) view.getTag() : new TypeViewHolder();
		if (view == null || view.getTag() == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_car_type, null);
			holder.pic = view.findViewById(R.id.car_type_pic);
			holder.name = view.findViewById(R.id.car_type_name);
			view.setTag(holder);
		}

		CarType type = types.get(position);
		// The picture is blanked before loading so a reused row never keeps the previous type's
		// image.
		holder.pic.setImageDrawable(new BitmapDrawable());
		ImageLoader.getInstance().displayImage(type.getPic(), holder.pic, GroupAvatarLoader.getInstance().getImageOptions());
		holder.name.setText(type.getType());
		return view;
	}
}
