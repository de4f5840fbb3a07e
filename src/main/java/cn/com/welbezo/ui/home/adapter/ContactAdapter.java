/*
 * Lists contacts below a search bar at row 0. Fixed non-user entries get built-in icons, and user
 * rows are grouped under initial-letter headers; the adapter also supplies sections for the
 * Sidebar index. Each adapter position is one more than the ArrayAdapter index: getCount adds one,
 * and getContact shifts back and returns an empty Contact for position 0. getSections rebuilds the
 * two position and section maps, so it has to run before getPositionForSection or
 * getSectionForPosition. The search bar's row creates the text watcher and clear listener that
 * drive ContactFilter.
 */
package cn.com.welbezo.ui.home.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.Contact;
import cn.com.welbezo.manager.GroupAvatarLoader;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.ui.chat.widget.Sidebar;
import cn.com.welbezo.utils.TextDateUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends ArrayAdapter implements SectionIndexer {

    /**
     * Both maps are built by getSections and stay null until it first runs.
     */
    private SparseIntArray positionToSection;
    private SparseIntArray sectionToPosition;
    Sidebar sidebar;
    /**
     * The list handed to the ArrayAdapter, so changes made to it change the shown rows.
     */
    List<Contact> contacts;
    /**
     * Separate copy of the contacts as they were at construction.
     */
    List<Contact> originalContacts;
    private LayoutInflater inflater;
    private int layoutResId;

    /**
     * Assigned when row 0 is first inflated, so that ContactSearchWatcher and
     * SearchClearClickListener can reach these views.
     */
    EditText searchEditText;
    ImageButton searchClearButton;

    private ContactFilter contactFilter;

    public ContactAdapter(Context context, int layoutResId, List<Contact> objects,
                          Sidebar sidebar) {
        super(context, layoutResId, objects);
        this.layoutResId = layoutResId;
        this.sidebar = sidebar;
        contacts = objects;
        originalContacts = new ArrayList<Contact>();
        originalContacts.addAll(objects);
        inflater = LayoutInflater.from(context);
    }

    // 第0项为搜索栏，其余项依次对应联系人
    public Contact getContact(int position) {
        // Example: position 3 reads ArrayAdapter item 2.
        return position == 0 ? new Contact()  : (Contact) super.getItem(position - 1);
    }

    @Override
    public int getCount() {
        // The extra row is the search bar, so an empty contact list still gives one row.
        return super.getCount() + 1;
    }

    @Override
    public Filter getFilter() {
        // Built on first use with the live contacts list, then reused.
        if (contactFilter == null) {
            contactFilter = new ContactFilter(this, contacts);
        }
        return contactFilter;
    }

    @Override
    public Object getItem(int position) {
        return getContact(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the search bar and type 1 is a contact row, matching getViewTypeCount's 2, so
        // the ListView recycles each kind separately.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getPositionForSection(int section) {
        // SparseIntArray.get returns 0 for a missing key, so an unknown section maps to the search
        // bar row.
        return sectionToPosition.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return positionToSection.get(position);
    }

    /**
     * Section 0 is the search header at position 0. Walking positions 1 onward, a new section
     * starts whenever a row's header differs from the last one added; non-users get "" and users
     * their pinyin initial. Example: rows 1–2 non-user, rows 3–4 with initial A and row 5 with B
     * give sections [search, "", A, B]. sectionToPosition is then {0:0, 1:1, 2:3, 3:5}, and
     * positions 3 and 4 fall in section 2.
     */
    @Override
    public Object[] getSections() {
        sectionToPosition = new SparseIntArray();
        positionToSection = new SparseIntArray();
        int count = getCount();
        List<String> list = new ArrayList<String>();
        list.add(getContext().getString(R.string.search_header));
        sectionToPosition.put(0, 0);
        positionToSection.put(0, 0);
        for (int i = 1; i < count; i++) {
            String header;
            if (getContact(i).isUser()) {
                header = TextDateUtils.getInitialLetter(getContact(i).getUser().getPinyin());
            } else {
                header = "";
            }

            System.err.println("contactadapter getsection getHeader:" + header  + " name:"
                    + getContact(i).getUsername());
            int lastIndex = list.size() - 1;
            if (list.get(lastIndex) != null && !list.get(lastIndex).equals(header)) {
                list.add(header);
                sectionToPosition.put(list.size() - 1, i);
            }
            positionToSection.put(i, list.size() - 1);
        }
        String[] letters = new String[list.size()];
        list.toArray(letters);
        return letters;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Row 0 wires its listeners only when it is inflated. A recycled search bar keeps the ones
        // it already has.
        if (position == 0) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.search_bar_with_padding, null);
                searchEditText = convertView.findViewById(R.id.query);
                searchClearButton = convertView.findViewById(R.id.search_clear);
                searchEditText.addTextChangedListener(new ContactSearchWatcher(this));
                searchClearButton.setOnClickListener(new SearchClearClickListener(this));
            }
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(layoutResId, null);
            }

            ImageView avatarView = convertView.findViewById(R.id.avatar);
            TextView unreadMsgView = convertView.findViewById(R.id.unread_msg_number);
            TextView nameView = convertView.findViewById(R.id.name);
            TextView headerView = convertView.findViewById(R.id.header);

            Contact contact = getContact(position);
            String username = contact.getUsername();
            // Fixed entries are told apart by matching their name against string resources. The
            // avatar and badge are cleared first so a recycled row keeps no old portrait or count.
            // New friends shows UserSession's counter.
            if (!contact.isUser()) {
                headerView.setVisibility(View.GONE);
                avatarView.setImageDrawable(new BitmapDrawable());
                unreadMsgView.setVisibility(View.INVISIBLE);
                if (username.equals(getContext().getString(R.string.new_friends))) {
                    nameView.setText(contact.getUsername());
                    avatarView.setImageResource(R.drawable.icon_new_friends);
                    int unreadMsgCount = UserSession.getInstance().getCounter();
                    if (unreadMsgCount > 0) {
                        unreadMsgView.setVisibility(View.VISIBLE);
                        unreadMsgView.setText("" + unreadMsgCount);
                    } else
                        unreadMsgView.setVisibility(View.INVISIBLE);

                } else if (username.equals(getContext().getString(R.string.car_service))) {
                    nameView.setText(contact.getUsername());
                    avatarView.setImageResource(R.drawable.icon_purchase_service);
                } else if (username.equals(getContext().getString(R.string.after_service))) {
                    nameView.setText(contact.getUsername());
                    avatarView.setImageResource(R.drawable.icon_after_service);
                }
            } else {
                // A header shows when this user's initial differs from the previous row's user, or
                // when the previous row is not a user; an empty initial hides it. Example:
                // consecutive rows with initials A, A, B show a header on the first and third
                // only.
                String header = TextDateUtils.getInitialLetter(contact.getUser().getPinyin());
                if (header != null
                        && (getContact(position - 1).isUser()
                        && !header.equals(TextDateUtils.getInitialLetter(getContact(position - 1).getUser().getPinyin())) ||
                        !getContact(position - 1).isUser())) {
                    if ("".equals(header)) {
                        headerView.setVisibility(View.GONE);
                    } else {
                        headerView.setVisibility(View.VISIBLE);
                        headerView.setText(header);
                    }
                } else
                    headerView.setVisibility(View.GONE);
                nameView.setText(contact.getUser().getName());
                // The row layout comes from the caller and may lack the badge view, so the view is
                // checked for null.
                if (unreadMsgView != null)
                    unreadMsgView.setVisibility(View.INVISIBLE);
                // Loads the portrait asynchronously into the possibly recycled avatar view, using
                // the shared portrait options.
                ImageLoader.getInstance().displayImage(contact.getUser().getPortrait(), avatarView,
                        GroupAvatarLoader.getInstance().getPortraitOptions());
            }
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
