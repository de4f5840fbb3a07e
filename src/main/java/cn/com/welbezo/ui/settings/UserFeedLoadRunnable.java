/*
 * Calls the activity's refreshFeed when run, so a feed refresh can be handed around as a Runnable.
 */
package cn.com.welbezo.ui.settings;

class UserFeedLoadRunnable implements Runnable
{
    final UserFeedActivity activity;

    UserFeedLoadRunnable(UserFeedActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.refreshFeed();
    }
}
