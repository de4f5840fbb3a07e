/*
 * Lists a company's service contacts. Each row shows the user's portrait, the user's name, the one
 * shared company name and a label for purchase contacts.
 */
package cn.com.welbezo.ui.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.Company;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.manager.GroupAvatarLoader;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务商联系人列表的适配器
 *
 */
public class ServiceContactAdapter extends BaseAdapter {

	private Context context;
	private Company company;
	private List<User> users;
	
	public ServiceContactAdapter(Context context) {
		this.context = context;
		// Empty defaults keep getCount and getView usable before setCompanyAndUsers is called.
		company = new Company();
		users = new ArrayList<User>();
	}
	
	/**
	 * The company is kept by reference, while the users are copied into the adapter's own list.
	 * Later changes to the caller's list do not reach the rows until this method is called again.
	 */
	public void setCompanyAndUsers(Company company, List<User> users) {
		this.company = company;
		this.users.clear();
		this.users.addAll(users);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceContactViewHolder holder = null;
		if(convertView != null && convertView.getTag() != null) {
			holder = (ServiceContactViewHolder)convertView.getTag();
		}else {
			holder = new ServiceContactViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_service_contact, null);
			
			holder.portrait = convertView.findViewById(R.id.service_contact_portrait);
			holder.name = convertView.findViewById(R.id.service_contact_name);
			holder.company = convertView.findViewById(R.id.service_contact_company);
			holder.type = convertView.findViewById(R.id.service_contact_type);	
			
			convertView.setTag(holder);
		}
		User user = users.get(position);
		// Portraits use the loader's portrait options rather than the image options that the
		// company adapters use.
		ImageLoader.getInstance().displayImage(user.getPortrait(), holder.portrait, GroupAvatarLoader.getInstance().getPortraitOptions());
		holder.name.setText(user.getName());
		holder.company.setText(company.getName());
		// role 1: purchase contact
		if(user.getRole() == 1) {
			holder.type.setText(R.string.service_purchase);
		} else {
			// Rows are reused, so the label must be cleared here. Otherwise a row that showed a
			// role 1 user would keep its label when it is reused for a role 2 user.
			holder.type.setText("");
		}
		return convertView;
	}

}
