package cn.com.welbezo.ui.contacts.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
 * Lint is suppressed because this fragment receives its pager and position through a constructor
 * rather than arguments.
 */
@SuppressLint("ValidFragment")
class CompanyPageFragment extends Fragment {
	final CompanyPagerAdapter pager;
	private int position;
	/**
	 * Company and users are read from the pager only when the view is created, so the pager data
	 * must be set before then.
	 */
	CompanyPageFragment(CompanyPagerAdapter pager, int position) {
		this.pager = pager;
		this.position = position;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View pageView = null;
		// Position 0 shows the service contact list; any other position shows the company details.
		if(position == 0) {
			pageView = LayoutInflater.from(pager.context).inflate(R.layout.fragment_company_service, null);
			ListView serviceList = (ListView) pageView.findViewById(R.id.company_service_list);
			ServiceContactAdapter adapter = new ServiceContactAdapter(pager.context);
			// The list adapter copies the users, but the click listener indexes pager.users, so
			// both must keep the same order.
			adapter.setCompanyAndUsers(pager.company, pager.users);
			serviceList.setAdapter(adapter );
			serviceList.setOnItemClickListener(new ContactItemClickListener(this));
		}else {
			pageView = LayoutInflater.from(pager.context).inflate(R.layout.fragment_company_details, null);
			ImageView logoView = (ImageView)pageView.findViewById(R.id.company_details_logo);
			TextView nameView = (TextView)pageView.findViewById(R.id.company_details_name);
			TextView addressView = (TextView)pageView.findViewById(R.id.company_details_address);
			TextView briefView = (TextView)pageView.findViewById(R.id.company_details_brief);
			Button telButton = (Button)pageView.findViewById(R.id.company_details_tel);
			
			ImageLoader.getInstance().displayImage(pager.company.getIcon(), logoView, GroupAvatarLoader.getInstance().getImageOptions());
			nameView.setText(pager.company.getName());
			addressView.setText(pager.company.getAddress());
			briefView.setText(pager.company.getDescription());
			// The company_tel string is a format that takes the phone number as its one argument.
			telButton.setText(String.format(getString(R.string.company_tel),pager.company.getPhone()));
			telButton.setOnClickListener(new PhoneCallClickListener(this));
		}
		
		return pageView;
	}
	
}
