/*
 * Backs a list of group search results. setGroups copies the given groups into the adapter's own
 * list and notifies the view. getView reuses row views by keeping a GroupSearchHolder in each
 * view's tag, then binds the group at that position.
 */
package cn.com.welbezo.ui.event.group.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.group.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * 群搜索结果列表适配器
 */
public class GroupSearchAdapter extends BaseAdapter {

    /**
     * Created once in the constructor and never replaced; setGroups clears it and refills it.
     */
    private List<Group> groups;
    private LayoutInflater inflater;
    Context context;


    public GroupSearchAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        groups = new ArrayList<Group>();
    }

    public void setGroups(List<Group> groups) {
        // A null argument is ignored and the current results stay on screen; an empty list clears
        // them.
        if (groups == null) {
            return;
        }
        this.groups.clear();
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id can point to a different group after the next
        // setGroups call.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupSearchHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_group, null);
            holder = new GroupSearchHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupSearchHolder) convertView.getTag();
        }
        holder.bind(groups.get(position));

        return convertView;
    }
}
