/*
 * A favourite: the liked joke's text in item and, in tag, the Spinner category it came from, which
 * the favourites list shows.
 */
package com.dornerel.funnyjokesforfree.Model;

import io.realm.RealmObject;

public class favoriesjokes extends RealmObject {
    private String item;
    private String tag;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
