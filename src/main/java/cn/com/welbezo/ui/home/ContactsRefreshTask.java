/*
 * Rebuilds the contacts list and notifies the adapter. ContactsFragment.refreshList posts it to
 * the UI thread.
 */
package cn.com.welbezo.ui.home;

class ContactsRefreshTask implements Runnable {
    final ContactsFragment fragment;

    ContactsRefreshTask(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadContacts();
        fragment.adapter.notifyDataSetChanged();
    }
}
