/*
 * Orders Contact rows for the contacts list using only the pinyin of each contact's user.
 */
package cn.com.welbezo.ui.home;

import cn.com.welbezo.bean.Contact;
import cn.com.welbezo.utils.TextDateUtils;

import java.util.Comparator;

/**
 * Groups friends by pinyin initial (ContactAdapter opens a section at every change), then by pinyin.
 */
class ContactPinyinComparator implements Comparator<Contact> {
    ContactPinyinComparator(ContactsFragment fragment) {
    }

    @Override
    public int compare(Contact lhs, Contact rhs) {
        String p1 = lhs.getUser().getPinyin(), p2 = rhs.getUser().getPinyin();
        // Initial letters decide first, so contacts sharing an initial always stay together
        // whatever the rest of their pinyin.
        int c = TextDateUtils.getInitialLetter(p1).compareTo(TextDateUtils.getInitialLetter(p2));
        // On a tie the full pinyin decides, e.g. "li" before "liu"; String.valueOf turns a null
        // pinyin into "null" rather than throwing.
        return c != 0 ? c : String.valueOf(p1).compareTo(String.valueOf(p2));
    }
}
