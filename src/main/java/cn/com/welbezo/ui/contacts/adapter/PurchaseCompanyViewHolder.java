/*
 * Holds the icon and title views of one purchase company row.
 */
package cn.com.welbezo.ui.contacts.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PurchaseCompanyViewHolder {
	ImageView icon;
	TextView title;
	
	PurchaseCompanyViewHolder() {	}
}
