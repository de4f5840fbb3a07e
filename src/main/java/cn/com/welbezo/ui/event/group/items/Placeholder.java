/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.com.welbezo.ui.event.group.items;

class Placeholder {

}
