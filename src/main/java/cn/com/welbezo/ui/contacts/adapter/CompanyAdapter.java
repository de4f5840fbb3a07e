/*
 * Shows a list of companies, each row with a logo loaded asynchronously by the shared image loader
 * and the company name. setCompanies replaces the adapter's own copy of the list and triggers a
 * redraw, and getView reuses rows that carry a holder tag.
 */
package cn.com.welbezo.ui.contacts.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.Company;
import cn.com.welbezo.manager.GroupAvatarLoader;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CompanyAdapter extends BaseAdapter {

	private Context context;
	private List<Company> companies;
	
	public CompanyAdapter(Context context) {
		super();
		this.context = context;
		companies = new ArrayList<Company>();
	}
	
	public void setCompanies(List<Company> companies) {
		this.companies.clear();
		this.companies.addAll(companies);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return companies.size();
	}

	@Override
	public Object getItem(int position) {
		return companies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CompanyViewHolder holder = null;
		if(convertView != null && convertView.getTag() != null) {
			holder = (CompanyViewHolder)convertView.getTag();
		}else {
			holder = new CompanyViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_company, null);
			holder.logo = convertView.findViewById(R.id.company_logo);
			holder.name = convertView.findViewById(R.id.company_name);
			convertView.setTag(holder);
		}
		Company company = companies.get(position);
		// Clears the logo before the load starts, so a reused row does not keep showing the
		// previous company's logo while the new image is fetched.
		holder.logo.setImageDrawable(new BitmapDrawable());
		// Display options come from the group avatar loader, so company logos share its image
		// settings.
		ImageLoader.getInstance().displayImage(company.getIcon(), holder.logo, GroupAvatarLoader.getInstance().getImageOptions());
		holder.name.setText(company.getName() );
		return convertView;
	}

}
