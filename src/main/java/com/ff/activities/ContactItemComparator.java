/*
 * Orders contact list rows in two groups: items in the friends group come first. Within each group
 * the header leads and the rest follow by ascending updatedAt.
 */
package com.ff.activities;

import com.ff.ui.contacts.ContactItem;

import java.util.Comparator;

final class ContactItemComparator implements Comparator {
    private ContactListAdapter owner;

    ContactItemComparator(ContactListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object object0, Object object1) {
        ContactItem item1 = (ContactItem) object0;
        ContactItem item2 = (ContactItem) object1;

        // An item is in the first group if it is the friends header or hasUri() is true. The
        // others header joins that group only when it has a URI.
        boolean flag1 = item1 == ContactListAdapter.friendsHeaderItem || item1.hasUri();
        boolean flag2 = item2 == ContactListAdapter.friendsHeaderItem || item2.hasUri();

        int result = 0;

        if (flag1 && !flag2) {
            result = -1;
        } else if (!flag1 && flag2) {
            result = 1;
        } else if (item1 == ContactListAdapter.friendsHeaderItem) {
            result = -1;
        } else if (item2 == ContactListAdapter.friendsHeaderItem) {
            result = 1;
        } else if (item1 == ContactListAdapter.othersHeaderItem) {
            result = -1;
        } else if (item2 == ContactListAdapter.othersHeaderItem) {
            result = 1;
        } else {
            // Long.signum maps the long difference to -1, 0 or 1 without an int cast. updatedAt 5
            // against 9 gives -1, so older items sort first.
            result = Long.signum(item1.updatedAt - item2.updatedAt);
        }

        return  result;
    }
}
