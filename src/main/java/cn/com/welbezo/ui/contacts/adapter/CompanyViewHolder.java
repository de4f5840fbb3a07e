/*
 * Holds the logo and name views of one company row for reuse.
 */
package cn.com.welbezo.ui.contacts.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CompanyViewHolder {

	ImageView logo;
	TextView name;
	
	CompanyViewHolder() {	}
	
}
