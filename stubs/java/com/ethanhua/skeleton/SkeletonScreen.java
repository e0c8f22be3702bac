// Stand-in for com.ethanhua.skeleton.SkeletonScreen (skeleton loading library): what Skeleton's builder
// show() returns; hide() puts the list's own adapter back in place of the placeholder rows.
package com.ethanhua.skeleton;

import androidx.recyclerview.widget.RecyclerView;

public class SkeletonScreen {
    private final RecyclerView mRecyclerView;
    private final RecyclerView.Adapter mAdapter;

    SkeletonScreen(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        mRecyclerView = recyclerView;
        mAdapter = adapter;
    }

    public void hide() {
        mRecyclerView.setAdapter(mAdapter);
    }
}
