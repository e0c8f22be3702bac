// Stand-in for com.ethanhua.skeleton.Skeleton (skeleton loading library):
// Skeleton.bind(recyclerView).adapter(a).load(layout).shimmer(b).show() fills the list with rows of the
// given layout in place of its adapter until SkeletonScreen.hide(). The shimmer is not animated.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class Skeleton {
    private static final int ROWS = 10;

    public static Builder bind(RecyclerView recyclerView) {
        return new Builder(recyclerView);
    }

    public static class Builder {
        private final RecyclerView mRecyclerView;
        private RecyclerView.Adapter mAdapter;
        private int mLayout;

        Builder(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
        }

        public Builder adapter(RecyclerView.Adapter adapter) {
            mAdapter = adapter;
            return this;
        }

        public Builder load(@LayoutRes int layout) {
            mLayout = layout;
            return this;
        }

        /**
         * The flag is ignored in this stub, so rows never shimmer, unlike the library, whose
         * shimmer(true) animates the placeholder rows.
         */
        public Builder shimmer(boolean shimmer) {
            return this;
        }

        public SkeletonScreen show() {
            mRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    View row = LayoutInflater.from(parent.getContext()).inflate(mLayout, parent, false);
                    return new RecyclerView.ViewHolder(row) { };
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    return ROWS;
                }
            });
            return new SkeletonScreen(mRecyclerView, mAdapter);
        }
    }
}
