/*
 * Backs a six-cell grid of followable car types. updateCarTypes replaces the list and redraws, and
 * getView fills cells 0 to 4 from the list and turns cell 5 into an add button. Each filled cell
 * gets a FollowCarClickListener bound to its CarType, and the add cell gets a
 * FollowAllClickListener. Both listeners read the adapter's context to show toasts and to reach
 * the hosting activity.
 */
package cn.com.welbezo.ui.register.follow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.CarType;
import cn.com.welbezo.manager.GroupAvatarLoader;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Always shows six cells. Cells whose index is past the end of carTypes are shown empty.
 */
public class FollowCarAdapter extends BaseAdapter {
    /**
     * Package-visible so the listeners can use it; they cast it to RegisterFollowActivity, so the
     * adapter must be built with that activity.
     */
    Context context;
    private List<CarType> carTypes;

    public FollowCarAdapter(Context context) {
        this.context = context;
        carTypes = new ArrayList<CarType>();
    }

    public void updateCarTypes(List<CarType> carTypes) {
        // The adapter keeps its own list and copies the elements in, so later changes to the
        // caller's list show only after the next call.
        this.carTypes.clear();
        this.carTypes.addAll(carTypes);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return 6;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not a CarType; the car for a cell is carried by its click
        // listener instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FollowCarViewHolder holder;
        // A recycled view with no holder tag is treated like a missing one and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            holder = new FollowCarViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_register_follow, null);
            holder.imageView = convertView.findViewById(R.id.register_follow_car_image);
            holder.nameText = convertView.findViewById(R.id.register_follow_car_name);
            convertView.setTag(holder);
        } else {
            holder = (FollowCarViewHolder) convertView.getTag();
        }

        // Cells 0 to 4 show cars and cell 5 is the add cell. With three cars, cells 3 and 4 fall
        // into the blank branch, and any cars past the fifth are never shown.
        if (position < 5) {
            if (carTypes.size() > position) {
                final CarType carType = carTypes.get(position);
                ImageLoader.getInstance().displayImage(carType.getPic(), holder.imageView, GroupAvatarLoader.getInstance().getImageOptions());
                holder.nameText.setText(carType.getName() + " " + carType.getType());
                holder.imageView.setOnClickListener(new FollowCarClickListener(this, carType));
            } else {
                // Recycled views must be cleared here, or an empty cell would keep the image, text
                // and listener of the car it showed before.
                holder.imageView.setImageDrawable(null);
                holder.nameText.setText("");
                holder.imageView.setOnClickListener(null);
            }
        } else {
            holder.imageView.setImageResource(R.drawable.follow_car_add);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.nameText.setText(R.string.register_follow_all_cars);
            holder.imageView.setOnClickListener(new FollowAllClickListener(this));
        }
        return convertView;
    }

}
