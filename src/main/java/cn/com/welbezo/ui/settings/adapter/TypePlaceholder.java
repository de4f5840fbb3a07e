/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.com.welbezo.ui.settings.adapter;

class TypePlaceholder {
}
