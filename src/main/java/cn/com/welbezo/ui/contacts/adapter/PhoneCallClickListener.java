/*
 * Places a phone call to the company's number when the call button is tapped.
 */
package cn.com.welbezo.ui.contacts.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PhoneCallClickListener implements View.OnClickListener {

	final CompanyPageFragment fragment;
	
	PhoneCallClickListener(CompanyPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String numberStr = fragment.pager.company.getPhone();
		// drop the extension part after "转" (transfer)
		if(numberStr.contains("转")) {
			// Cuts at the last 转, so "123转45" dials "123".
			numberStr = numberStr.substring(0, numberStr.lastIndexOf("转"));
		}
		// ACTION_CALL dials at once instead of opening the dialer first.
		Intent intent = new Intent(Intent.ACTION_CALL, 
				Uri.parse("tel:" + numberStr));
		fragment.startActivity(intent);
	}
	
}
