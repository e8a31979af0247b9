package com.pririlia.connect.grid;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Runnable that puts the final drawables back on two tiles after a delay. Either side is skipped
 * when its view or drawable is null, so a single tile can be restored alone.
 */
class DelayedDrawableSetter implements Runnable {
    final DrawableGridAdapter adapter;
    final ImageView leftView;
    final Drawable leftDrawable;
    final ImageView rightView;
    final Drawable rightDrawable;

    DelayedDrawableSetter(DrawableGridAdapter adapter,
                          ImageView leftView, Drawable leftDrawable,
                          ImageView rightView, Drawable rightDrawable) {
        this.adapter = adapter;
        this.leftView = leftView;
        this.leftDrawable = leftDrawable;
        this.rightView = rightView;
        this.rightDrawable = rightDrawable;
    }

    @Override
    public void run() {
        if (leftView != null && leftDrawable != null) {
            leftView.setImageDrawable(leftDrawable);
        }
        if (rightView != null && rightDrawable != null) {
            rightView.setImageDrawable(rightDrawable);
        }
    }
}
