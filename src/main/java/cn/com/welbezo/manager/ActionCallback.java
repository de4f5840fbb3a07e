/*
 * A single no-argument callback, onDone, with no result.
 */
package cn.com.welbezo.manager;

public interface ActionCallback
{
    public void onDone();
}
