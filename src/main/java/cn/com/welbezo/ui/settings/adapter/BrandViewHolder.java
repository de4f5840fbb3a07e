/*
 * Caches one brand row's logo and name views in its tag.
 */
package cn.com.welbezo.ui.settings.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BrandViewHolder {
	ImageView logo;
	TextView name;
}
