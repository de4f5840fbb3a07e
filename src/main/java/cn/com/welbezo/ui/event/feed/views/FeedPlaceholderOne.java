/*
 * Declares an empty package-private class with no members.
 */
package cn.com.welbezo.ui.event.feed.views;

class FeedPlaceholderOne {
}
