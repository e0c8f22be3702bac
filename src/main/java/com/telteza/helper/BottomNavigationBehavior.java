/*
 * Slides a bottom navigation bar out of view while content scrolls one way and back in while it
 * scrolls the other, driven by the coordinator's nested-scroll callbacks. onStartNestedScroll opts
 * in for vertical scrolls, and onNestedPreScroll then picks hide or show from the sign of dy.
 */
package com.telteza.helper;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.telteza.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {

    private int mInactiveItemMaxWidth;
    private int mInactiveItemMinWidth;
    private int mActiveItemMaxWidth;
    private int mActiveItemMinWidth;



public BottomNavigationBehavior() {
    super();
}


    /**
     * The no-argument constructor skips this, leaving every width field at 0.
     */
    public BottomNavigationBehavior(Context context) {
        Resources res = context.getResources();

        mInactiveItemMaxWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_max_width);
        mActiveItemMaxWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_max_width);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, BottomNavigationView child, View dependency) {
        return dependency instanceof FrameLayout;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View target, int dx, int dy, int[] consumed) {
        // Positive dy hides, negative shows, zero does nothing; consumed is left untouched, so the
        // scrolling view still receives the full scroll.
        if (dy < 0) {
            showBottomNavigationView(child);
        } else if (dy > 0) {
            hideBottomNavigationView(child);
        }
    }

    private void hideBottomNavigationView(BottomNavigationView view) {
        // Translating by the current height puts the bar fully below its laid-out position.
        view.animate().translationY(view.getHeight());
    }

    private void showBottomNavigationView(BottomNavigationView view) {
        view.animate().translationY(0);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View directTargetChild, View target, int nestedScrollAxes) {
        // Exact equality rejects a value combining both axis flags.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }
}
