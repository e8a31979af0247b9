package com.pririlia.connect.grid;

import android.graphics.Color;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Runnable that clears the temporary highlight background from the given grid
 * cells after a short delay.
 */
final class ClearHighlightTask implements Runnable {
    final GridView gridView;
    final int[] indices;

    ClearHighlightTask(GridView gridView, int[] indices) {
        this.gridView = gridView;
        this.indices = indices;
    }

    @Override
    public void run() {
        // Positions are child indices of the grid. Views that are null because they are not laid
        // out are skipped.
        if (gridView != null) {
            // Reset after highlighting.
            for (int pos : indices) {
                ImageView view = (ImageView) gridView.getChildAt(pos);
                if (view != null) {
                    // Transparent undoes the path colour set by highlightPath.
                    view.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }
    }
}
