/*
 * Two-way callback: implementers handle onConfirm and onCancel, and neither method takes
 * arguments.
 */
package cn.com.welbezo.manager;

public interface ConfirmListener
{
    public void onConfirm();

    public void onCancel();
}
