/*
 * Supplies a two-page pager for one company and holds the company, its users and a context that
 * the page fragments read. setCompanyAndUsers stores both values by reference, saves the users
 * through the user repository and makes every page rebuild.
 */
package cn.com.welbezo.ui.contacts.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.Company;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.UserRepository;

import java.util.ArrayList;
import java.util.List;

public class CompanyPagerAdapter extends FragmentPagerAdapter {

	private final static int[] titleIds = new int[]{
		R.string.service_list,
		R.string.company_details
	};
	
	Company company;
	List<User> users;
	
	Context context;
	
	public CompanyPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
		// Starts with an empty company and an empty user list, so pages built before any data
		// arrives still have something to read.
		company = new Company();
		users = new ArrayList<User>();
	}

	// item position: always "none", so pages are rebuilt on refresh
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	// page fragment for the given position
	@Override
	public Fragment getItem(int position) {
		return new CompanyPageFragment(this, position);
	}
	
	public void setCompanyAndUsers(Company company, List<User> users) {
		this.company = company;
		this.users = users;
		UserRepository.getInstance().saveUsers(users, false);
		// refresh the pages
		notifyDataSetChanged();
	}

	// page count
	@Override
	public int getCount() {
		return 2;
	}
	
	// page title
	@Override
	public CharSequence getPageTitle(int position) {
		// The position indexes titleIds, so only 0 and 1, the range that getCount allows, are
		// valid.
		return context.getString(titleIds[position]);
	}

	
}
