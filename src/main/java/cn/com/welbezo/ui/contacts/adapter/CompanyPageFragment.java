/*
 * Builds one of the two company pages. Position 0 shows a clickable list of the company's service
 * contacts, and any other position shows the company's logo, name, address, description and a call
 * button. All data comes from the owning CompanyPagerAdapter, whose company, users and context
 * fields this fragment and its two listeners read directly.
 */
package cn.com.welbezo.ui.contacts.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.manager.GroupAvatarLoader;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The position is kept in the arguments; a fragment the system re-creates (rotation, process
 * restore) takes the pager from its ViewPager.
 */
public class CompanyPageFragment extends Fragment {
	/**
	 * The click listeners read this as well as onCreateView. It stays null in a fragment built
	 * through the public no-argument constructor until onCreateView fills it.
	 */
	CompanyPagerAdapter pager;
	private int position;

	public CompanyPageFragment() {
	}

	CompanyPageFragment(CompanyPagerAdapter pager, int position) {
		this.pager = pager;
		Bundle args = new Bundle();
		args.putInt("position", position);
		setArguments(args);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getArguments().getInt("position");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (pager == null) {
			// The container passed here is the ViewPager holding this page, so its adapter is the
			// pager that serves the page data.
			pager = (CompanyPagerAdapter) ((ViewPager) container).getAdapter();
		}
		View pageView = null;
		if(position == 0) {
			pageView = LayoutInflater.from(pager.context).inflate(R.layout.fragment_company_service, null);
			ListView serviceList = pageView.findViewById(R.id.company_service_list);
			// Each page build makes a fresh adapter over the pager's current company and users. A
			// row position in this list therefore indexes the same users list that the click
			// listener reads.
			ServiceContactAdapter adapter = new ServiceContactAdapter(pager.context);
			adapter.setCompanyAndUsers(pager.company, pager.users);
			serviceList.setAdapter(adapter );
			serviceList.setOnItemClickListener(new ContactItemClickListener(this));
		}else {
			pageView = LayoutInflater.from(pager.context).inflate(R.layout.fragment_company_details, null);
			ImageView logoView = pageView.findViewById(R.id.company_details_logo);
			TextView nameView = pageView.findViewById(R.id.company_details_name);
			TextView addressView = pageView.findViewById(R.id.company_details_address);
			TextView briefView = pageView.findViewById(R.id.company_details_brief);
			Button telButton = pageView.findViewById(R.id.company_details_tel);
			
			ImageLoader.getInstance().displayImage(pager.company.getIcon(), logoView, GroupAvatarLoader.getInstance().getImageOptions());
			nameView.setText(pager.company.getName());
			addressView.setText(pager.company.getAddress());
			briefView.setText(pager.company.getDescription());
			telButton.setText(String.format(getString(R.string.company_tel),pager.company.getPhone()));
			telButton.setOnClickListener(new PhoneCallClickListener(this));
		}
		
		return pageView;
	}
	
}
