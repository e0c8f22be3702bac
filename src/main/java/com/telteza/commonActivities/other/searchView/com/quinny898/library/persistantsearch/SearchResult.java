package com.telteza.commonActivities.other.searchView.com.quinny898.library.persistantsearch;

import android.graphics.drawable.Drawable;

/**
 * One entry of a SearchBox's result list: a title and an icon shown before it.
 */
public class SearchResult {
    public String title;
    public Drawable icon;

    public SearchResult(String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    @Override
    public String toString() {
        return title;
    }
}
