/*
 * Runs on the UI thread after the server confirms a friend deletion. It drops that contact's row
 * from the adapter and redraws the list.
 */
package cn.com.welbezo.ui.home;

class RemoveContactTask implements Runnable {
    final DeleteFriendCallback callback;

    RemoveContactTask(DeleteFriendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.adapter.remove(callback.contact);
        callback.fragment.adapter.notifyDataSetChanged();
    }
}
