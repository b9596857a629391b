/*
 * One joke from the office_jokes array as stored by MainActivity.loadJokes: id is its index in
 * that array, item the text, starred whether a like has made it a favourite.
 */
package com.dornerel.funnyjokesforfree.Model;

import io.realm.RealmObject;

public class joks13 extends RealmObject {
    private int id;
    private String item;
    private boolean starred;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public boolean isStarred() {
        return starred;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }
}
