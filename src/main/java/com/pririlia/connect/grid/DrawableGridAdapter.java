/*
 * Feeds a GridView of image tiles from an array of drawables, where a null entry marks an empty,
 * disabled tile. Callers select up to two tiles by position with highlightFirst and
 * highlightSecond. These record the positions in a two-slot array and replace each tile's image
 * with a highlight built from it. flipSelectedTiles then reads both positions, schedules their
 * array drawables to be put back after 150 ms, and clears the selection. replaceDrawable changes
 * both an array entry and its view, so the array and the visible tile stay in step.
 */
package com.pririlia.connect.grid;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class DrawableGridAdapter extends BaseAdapter {
    /**
     * Held weakly so the adapter does not keep the Context alive. Once it has been cleared,
     * getView can no longer build new tiles.
     */
    private final WeakReference<Context> contextRef;
    private Drawable[] drawables;
    /**
     * Slot 0 holds the first selected position and slot 1 the second. Null means that slot has
     * nothing selected.
     */
    private Integer[] selectedIndexes;
    private int itemWidth;
    private int itemHeight;

    public DrawableGridAdapter(Context c, Drawable[] drawables, int itemWidth, int itemHeight) {
        contextRef = new WeakReference<>(c);
        this.drawables = drawables;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        selectedIndexes = new Integer[2];
    }

    private void setFirstSelected(int index) {
        this.selectedIndexes[0] = index;
    }

    private void setSecondSelected(int index) {
        this.selectedIndexes[1] = index;
    }

    public Integer[] getSelectedIndexes() {

        return this.selectedIndexes;
    }

    @Override
    public int getCount() {
        return this.drawables == null ? 0 : this.drawables.length;
    }

    @Override
    public Object getItem(int position) {
        // The position itself stands for the item, since tiles are looked up in the drawables
        // array by position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // create a new ImageView for each item referenced by the Adapter
    // or recycle old one
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView tile;
        // A new tile gets the fixed item size and FIT_CENTER scaling. If the Context has already
        // been collected, null is returned instead of a tile.
        if (convertView == null) {
            // no convertView (==recycling view), we create a new ImageView
            if (contextRef.get() != null) {
                tile = new ImageView(contextRef.get());
                tile.setLayoutParams(new AbsListView.LayoutParams(this.itemWidth, this.itemHeight));
                tile.setScaleType(ImageView.ScaleType.FIT_CENTER);

                Drawable drawable = this.drawables[position];
                applyDrawable(tile, drawable);
            } else {
                tile = null;
            }
        } else {
            // we recycle convertView
            tile = (ImageView) convertView;

            Drawable drawable = this.drawables[position];
            applyDrawable(tile, drawable);
        }
        return tile;
    }

    private Drawable getDrawableAt(int position) {
        return this.drawables[position];
    }

    public void resetSelection() {
        // Replaces the array rather than clearing it, so an array returned earlier by
        // getSelectedIndexes still holds the old positions.
        selectedIndexes = new Integer[2];
    }

    /**
     * The highlight is built from the tile's current drawable at its current width and height, and
     * the view must be an ImageView. A null view leaves the selection unchanged.
     */
    public void highlightFirst(int index, View view) {
        if (view != null) {
            setFirstSelected(index);

            ImageView tile = (ImageView) view;
            tile.setImageDrawable(TileRenderer.createHighlightDrawable(tile.getDrawable(), view.getWidth(), view.getHeight(), view.getContext()));
        }
    }

    public void highlightSecond(int index, View view) {
        if (view != null) {
            setSecondSelected(index);

            ImageView tile = (ImageView) view;
            tile.setImageDrawable(TileRenderer.createHighlightDrawable(tile.getDrawable(), view.getWidth(), view.getHeight(), view.getContext()));
        }
    }

    public void restoreFirstDrawable(View view) {
        if (view != null) {
            ((ImageView) view).setImageDrawable(getDrawableAt(getSelectedIndexes()[0]));
            selectedIndexes[0] = null;
        }
    }

    protected void flipSelectedTiles(GridView grid) {
        if (grid != null) {
            // Both slots must hold positions before this runs, since each Integer is unboxed for
            // getChildAt and for the array lookup.
            ImageView firstTile = (ImageView) grid.getChildAt(getSelectedIndexes()[0]);
            ImageView secondTile = (ImageView) grid.getChildAt(getSelectedIndexes()[1]);
            Drawable firstDrawable = this.getDrawableAt(getSelectedIndexes()[0]);
            Drawable secondDrawable = this.getDrawableAt(getSelectedIndexes()[1]);

            // The drawables are read now, before resetSelection runs below. The Handler posts to
            // the calling thread's looper, so the highlight stays visible for 150 ms before the
            // originals come back.
            new Handler().postDelayed(new DelayedDrawableSetter(this, firstTile, firstDrawable, secondTile, secondDrawable), 150);

            resetSelection();
        }
    }

    protected void replaceDrawable(int position, View view, Drawable drawable) {
        ImageView tile = (ImageView) view;

        // The view is updated before the array entry. Passing a null drawable disables the tile
        // and removes its click listener.
        applyDrawable(tile, drawable);
        this.drawables[position] = drawable;
    }

    private void applyDrawable(ImageView tile, Drawable drawable) {
        if (tile != null) {
            // Enables the tile first, because a recycled view may have been disabled for an empty
            // slot earlier. A null drawable then disables it again and drops its click listener.
            tile.setEnabled(true);
            tile.setImageDrawable(drawable);
            if (drawable == null) {
                tile.setEnabled(false);
                tile.setOnClickListener(null);
            }
        }
    }
}
