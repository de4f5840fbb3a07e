package cn.com.welbezo.ui.widget.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * Adapter for DynamicGridView: each item keeps its id wherever it moves, so the grid can find the
 * dragged cell by id.
 */
public abstract class DynamicGridAdapter extends BaseAdapter {

	private final Context context;
	private final List<Object> items = new ArrayList<Object>();
	private final IdentityHashMap<Object, Long> ids = new IdentityHashMap<Object, Long>();
	private long nextId;
	private final int columnCount;

	public DynamicGridAdapter(Context context, List<?> items, int columnCount) {
		this.context = context;
		this.columnCount = columnCount;
		set(items);
	}

	/** Replaces all items. */
	public void set(List<?> items) {
		this.items.clear();
		ids.clear();
		for (Object item : items) {
			this.items.add(item);
			ids.put(item, nextId++);
		}
		notifyDataSetChanged();
	}

	/** Moves the item at from to position to, shifting the ones between. */
	public void reorderItems(int from, int to) {
		if (to < items.size()) {
			items.add(to, items.remove(from));
			notifyDataSetChanged();
		}
	}

	public int getColumnCount() {
		return columnCount;
	}

	protected Context getContext() {
		return context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position < 0 || position >= items.size() ? -1 : ids.get(items.get(position));
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
}
