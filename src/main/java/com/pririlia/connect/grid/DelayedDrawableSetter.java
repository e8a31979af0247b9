/*
 * Runnable that, when run, sets up to two drawables onto two image views. The grid adapter posts
 * it with a delay, so both tiles of a pair change image together after a short pause.
 */
package com.pririlia.connect.grid;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class DelayedDrawableSetter implements Runnable {
    final DrawableGridAdapter adapter;
    final ImageView firstView;
    final Drawable firstDrawable;
    final ImageView secondView;
    final Drawable secondDrawable;

    DelayedDrawableSetter(DrawableGridAdapter adapter,
                          ImageView firstView, Drawable firstDrawable,
                          ImageView secondView, Drawable secondDrawable) {
        this.adapter = adapter;
        this.firstView = firstView;
        this.firstDrawable = firstDrawable;
        this.secondView = secondView;
        this.secondDrawable = secondDrawable;
    }

    @Override
    public void run() {
        // Each view and drawable pair is checked on its own. A pair with a null view or a null
        // drawable is skipped, while the other pair is still applied.
        if (firstView != null && firstDrawable != null) {
            firstView.setImageDrawable(firstDrawable);
        }
        if (secondView != null && secondDrawable != null) {
            secondView.setImageDrawable(secondDrawable);
        }
    }
}
