/*
 * An empty package-private class with no fields or methods.
 */
package cn.com.welbezo.ui.contacts.adapter;

class ServiceHeaderHolder {
}
