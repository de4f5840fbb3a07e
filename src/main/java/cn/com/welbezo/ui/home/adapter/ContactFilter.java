/*
 * Filter behind the contacts search. performFiltering runs on the Filter's worker thread, rebuilds
 * the adapter's originalContacts when needed and picks rows from it. publishResults runs on the UI
 * thread, copies the pick into contacts in place, keeps a copy in published and notifies the
 * adapter.
 */
package cn.com.welbezo.ui.home.adapter;

import android.widget.Filter;

import cn.com.welbezo.bean.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches friends by name, the whole name or any space-separated word starting with the text.
 * Fixed rows are left out while searching. It always filters from the full list.
 */
class ContactFilter extends Filter {
    final ContactAdapter adapter;
    /**
     * The list the adapter is notified about; publishResults clears and refills this same object.
     */
    final List<Contact> contacts;
    /**
     * Copy of the last result published; performFiltering compares it with contacts to tell a
     * rebuilt list from the filter's own output.
     */
    private List<Contact> published;

    ContactFilter(ContactAdapter adapter, List<Contact> contacts) {
        this.adapter = adapter;
        this.contacts = contacts;
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        // A shown list other than the last result was rebuilt by loadContacts: it is the full list.
        if (!contacts.equals(published)) {
            adapter.originalContacts = new ArrayList<Contact>(contacts);
        }
        List<Contact> values = new ArrayList<Contact>();
        if (prefix == null || prefix.length() == 0) {
            // Empty or null text restores every row, fixed rows included.
            values.addAll(adapter.originalContacts);
        } else {
            for (Contact contact : adapter.originalContacts) {
                if (!contact.isUser()) continue;
                // A null name becomes "null" instead of throwing.
                String name = String.valueOf(contact.getUser().getName());
                // Case-sensitive; e.g. "Li Ming" matches "Li" as a whole-name prefix and "Mi"
                // through the word "Ming", but not "mi" or "ing".
                boolean match = name.startsWith(prefix.toString());
                for (String word : name.split(" ")) {
                    match |= word.startsWith(prefix.toString());
                }
                if (match) values.add(contact);
            }
        }
        FilterResults results = new FilterResults();
        results.values = values;
        results.count = values.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        contacts.clear();
        contacts.addAll((List<Contact>) results.values);
        published = new ArrayList<Contact>(contacts);
        adapter.notifyDataSetChanged();
    }
}
