/*
 * Lists companies as rows, each with an icon loaded through the shared image loader and the
 * company name. Rows are reused through a holder stored in the row's tag. The adapter keeps its
 * own copy of the companies, and setCompanies replaces that copy as a whole.
 */
package cn.com.welbezo.ui.contacts.adapter;

import android.content.Context;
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

public class PurchaseCompanyAdapter extends BaseAdapter {

	private Context context;
	private List<Company> companies;
	
	public PurchaseCompanyAdapter(Context context) {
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
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PurchaseCompanyViewHolder holder = null;
		// A row whose tag holds a holder is reused as it is. A new row is inflated without a
		// parent and gets a fresh holder.
		if(convertView != null && convertView.getTag() != null) {
			holder = (PurchaseCompanyViewHolder)convertView.getTag();
		}else {
			holder = new PurchaseCompanyViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_purchase_company, null);
			holder.icon = convertView.findViewById(R.id.purchase_company_icon);
			holder.title = convertView.findViewById(R.id.purchase_company_title);
			convertView.setTag(holder);
		}
		Company company = companies.get(position);
		// The icon loads asynchronously, and its display options come from the group avatar
		// loader.
		ImageLoader.getInstance().displayImage(company.getIcon(), holder.icon, GroupAvatarLoader.getInstance().getImageOptions());
		holder.title.setText(company.getName() );
		return convertView;
	}

}
