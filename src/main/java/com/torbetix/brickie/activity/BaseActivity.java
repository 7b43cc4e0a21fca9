/*
 * Base for the app's activities: it hooks SwipeBackHelper into onCreate, onPostCreate and
 * onDestroy. Swipe-back and relate mode are enabled, with the swipe edge set to 0.2 of the screen.
 * Subclasses must call these super methods for the helper to be set up and torn down.
 */
package com.torbetix.brickie.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.jude.swipbackhelper.SwipeBackHelper;

public class BaseActivity  extends AppCompatActivity{
    /**
     * Not set here; subclasses assign it, usually to this, inside their own onCreate.
     */
    protected Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeBackHelper.onCreate(this);
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true)
                .setSwipeEdgePercent(0.2f)
                .setSwipeRelateEnable(true);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SwipeBackHelper.onDestroy(this);
    }
}
