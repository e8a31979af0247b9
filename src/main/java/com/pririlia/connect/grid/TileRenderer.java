package com.pririlia.connect.grid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.pririlia.connect.ActivityFwkGame;
import com.pririlia.connect.board.GameBean;
import com.pririlia.connect.monster.casual.release.R;
import com.pririlia.connect.helpers.ColorUtil;
import com.pririlia.connect.helpers.ViewUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Renders tile bitmaps, loads them from assets, and computes the geometry
 * shared by the board views: cell size, padding, border, and tile layout.
 */
public class TileRenderer {
    /**
     * Works out tile size and edge padding so a {@code columns} x {@code rows}
     * grid fits the given area. Returns
     * {@code [width, height, lp, tp, rp, bp]}: the tile's visible width and
     * height, plus the left/top/right/bottom padding to apply to the grid.
     */
    public static int[] computeTileLayout(int columns, int rows,
            int areaWidth, int areaHeight, int borderSize) {
        // The width is computed from the area minus both borders. For example, 1000 px, border 4
        // and 7 columns give floor(992 / 7) = 141.
        double temp = areaWidth - borderSize * 2d;
        int width = (int) Math.floor(temp / columns);
        // The leftover, measured against the full width, becomes padding: 1000 - 987 = 13 gives lp
        // 6 and rp 7, with the odd pixel going right and bottom.
        temp = areaWidth - columns * width;
        int lp = (int) Math.floor(temp / 2);
        int rp = (int) Math.ceil(temp / 2);
        temp = areaHeight - borderSize * 2d;
        int height = (int) Math.floor(temp / rows);
        temp = areaHeight - rows * height;
        int tp = (int) Math.floor(temp / 2);
        int bp = (int) Math.ceil(temp / 2);
        return new int[] {width, height, lp, tp, rp, bp};
    }

    /** Converts a linear cell index to its [column, row] grid position. */
    public static List<Integer> toGridPosition(int linear, int columns) {
        List<Integer> xy = new ArrayList<>();
        // For example, index 17 with 7 columns gives column 3, row 2.
        xy.add(linear % columns);
        xy.add(linear / columns);
        return xy;
    }

    /** Converts a [column, row] grid position to its linear cell index. */
    public static int toIndex(int x, int y, int columns) {
        return x + y * columns;
    }

    /**
     * Returns the grid border size in px.
     */
    public static int getBorderSize(Context ctx) {
        // The border size is read from a dimension resource, so it varies with screen density.
        return ctx.getResources().getDimensionPixelSize(R.dimen.dimension_xxs);
    }

    /**
     * Renders each named tile from the given bitmaps and wraps it in a
     * drawable ready for the grid adapter.
     */
    public static Drawable[] buildDrawables(AppCompatActivity activity,
            String[] tiles, HashMap<String, Bitmap> bitmaps, int width,
            int height) {
        Drawable[] tileDrawables = new Drawable[tiles.length];
        // Get necessary variables.
        int[] metrics = computeTileMetrics(width, height);
        int borderPadding = metrics[0];
        int innerCellWidth = metrics[1];
        int innerCellHeight = metrics[2];
        int imageSize = metrics[3];

        // Cells too small to hold an image end the game, unless it is already closing, and null
        // is returned instead of drawables.
        if (imageSize <= 0) {
            if (activity != null && !activity.isFinishing()) {
                ((ActivityFwkGame) activity).quitGame();
            }
            return null;
        }

        for (int i = 0; i < tiles.length; i++) {
            // Null names become null drawables, which leaves those cells blank.
            if (tiles[i] != null) {
                tileDrawables[i] = new BitmapDrawable(
                        activity.getResources(),
                        renderTile(activity, bitmaps.get(tiles[i]), imageSize,
                                height, width, borderPadding, innerCellWidth,
                                innerCellHeight));
            }
        }
        return tileDrawables;
    }

    /**
     * Paints a tile bitmap inside its cell: scaled to fit, drawn onto a
     * themed background, centred, and framed by the cell border.
     */
    public static Bitmap renderTile(Context ctx, Bitmap tileSource,
            int imageSize, int height, int width, int borderPadding,
            int innerCellWidth, int innerCellHeight) {
        // Create a Bitmap
        Bitmap scaledImage = Bitmap.createBitmap(
                imageSize, imageSize, Bitmap.Config.ARGB_4444);
        // Scale tile image to match the image size.
        // Calculate the scale for width and height to fit.
        float scaleWidth =  (float) imageSize / tileSource.getWidth();
        // Width and height are scaled separately to fill the square, so a non-square source is
        // stretched.
        float scaleHeight =  (float) imageSize / tileSource.getHeight();
        Matrix scaleTileImage = new Matrix();
        scaleTileImage.setScale(scaleWidth, scaleHeight, 0, 0);
        Canvas canvas = new Canvas(scaledImage);
        canvas.setMatrix(scaleTileImage);
        canvas.drawBitmap(tileSource, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        // Apply background color.
        Bitmap processedImage = Bitmap.createBitmap(
                width - borderPadding * 2, height - borderPadding * 2,
                Bitmap.Config.ARGB_4444);
        canvas = new Canvas(processedImage);
        canvas.drawColor(ColorUtil.getColor(
                ctx, R.color.game_tile_background));
        // Position the centered image inside the tile.
        canvas.drawBitmap(scaledImage, (innerCellWidth - imageSize) / 2,
                (innerCellHeight - imageSize) / 2,
                new Paint(Paint.FILTER_BITMAP_FLAG));
        // Finally, set a border.
        Bitmap adjustedImage = Bitmap.createBitmap(
                processedImage.getWidth() + borderPadding * 2,
                processedImage.getHeight() + borderPadding * 2,
                Bitmap.Config.ARGB_4444);
        canvas = new Canvas(adjustedImage);
        canvas.drawColor(ColorUtil.getColor(ctx, R.color.fwk_dark_stroke));
        canvas.drawBitmap(processedImage, borderPadding, borderPadding,
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return adjustedImage;
    }

    /**
     * Derives the padding, cell and image sizes for a tile from its
     * width/height. Returns
     * {@code [borderPadding, cellWidth, cellHeight, imageSize]}.
     */
    public static int[] computeTileMetrics(int width, int height) {
        // Both padding and stroke are floored at 1 px, so rounding dp to px on low-density screens
        // cannot produce 0.
        int borderPadding = ColorUtil.dpToPx(1);
        if (borderPadding < 1) {
            borderPadding = 1;
        }
        int innerCellWidth = width - borderPadding * 2;
        int innerCellHeight = height - borderPadding * 2;
        int stroke = ColorUtil.dpToPx(1);
        if (stroke < 1) {
            stroke = 1;
        }
        // For example, a 141 x 120 cell with 3 px padding and stroke gives a 135 x 114 inner cell
        // and an image of 120 - 6 - 6 = 108.
        int imageSize = Math.min(width, height) - borderPadding * 2 - stroke * 2;
        return new int[]{borderPadding, innerCellWidth, innerCellHeight, imageSize};
    }

    /** Applies the given padding to the grid view. */
    public static void setGridPadding(GridView gv, int lp, int tp, int rp,
            int bp) {
        gv.setPadding(lp, tp, rp, bp);
    }

    /** Sizes the four border views around the grid. */
    public static void setBorderSizes(
            AppCompatActivity activity, int lp, int tp, int rp, int bp) {
        // Left margin.
        View v = activity.findViewById(R.id.viewLeftBorderGridView);
        ViewGroup.LayoutParams params = v.getLayoutParams();
        // Each border view takes its padding value, so the views fill exactly the margins around
        // the grid.
        params.width = lp;
        v.setLayoutParams(params);

        // Top margin.
        v = activity.findViewById(R.id.viewTopBorderGridView);
        params = v.getLayoutParams();
        params.height = tp;
        v.setLayoutParams(params);

        // Right margin.
        v = activity.findViewById(R.id.viewRightBorderGridView);
        params = v.getLayoutParams();
        params.width = rp;
        v.setLayoutParams(params);

        // Bottom margin.
        v = activity.findViewById(R.id.viewBottomBorderGridView);
        params = v.getLayoutParams();
        params.height = bp;
        v.setLayoutParams(params);
    }

    /**
     * Briefly colours the background of the grid cells on the path between
     * the given tile pair.
     */
    public static void highlightPath(Activity activity, GameBean gameState,
            String donutName, int columns) {
        if (donutName == null) {
            return;
        }
        // The donut name is converted to its cells' linear grid indices for the views to colour.
        int[] pathArray = com.pririlia.connect.board.TileUtils.findDonutIndices(
                donutName, gameState.getGrid(), columns);
        if (pathArray != null) {
            GridView gameGrid = activity.findViewById(R.id.gridGame);
            for (int pos : pathArray) {
                ImageView view = (ImageView) gameGrid.getChildAt(pos);
                if (view != null) {
                    // Assign highlighted color.
                    view.setBackgroundColor(ColorUtil.getColor(activity, R.color.game_connection_path));
                }
            }
            Handler handler = new Handler();
            // The colour is cleared after 150 ms, before the 500 ms level-up redraw.
            handler.postDelayed(new ClearHighlightTask(gameGrid, pathArray), 150);
        }
    }

    /**
     * An unknown size returns 0.
     */
    public static int getCellCount(String gridSize) {
        int result;
        switch (gridSize) {
            case "SMALL":
                result = 84;
                break;
            case "MEDIUM":
                result = 112;
                break;
            case "LARGE":
                result = 144;
                break;
            default:
                result = 0;
        }
        return result;
    }

    /**
     * Decodes the named tile bitmaps from the {@code theme} assets folder.
     * Names that are null are skipped; names that fail to load are reported
     * and left out of the map.
     */
    public static HashMap<String, Bitmap> loadBitmaps(Context ctx,
            String theme, String[] tileNames) {
        // A name that fails to open is reported and left out, so a later bitmaps.get for it
        // returns null.
        HashMap<String, Bitmap> bitmaps = new HashMap<>(tileNames.length);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize downsamples the decoded bitmaps according to the screen size and memory.
        options.inSampleSize = ViewUtils.getBitmapSampleSize(ctx);
        options.inJustDecodeBounds = false;
        for (String tileName : tileNames) {
            if (tileName != null) {
                try (InputStream is = ctx.getAssets().open(
                            theme + "/" + tileName)) {
                    bitmaps.put(tileName, BitmapFactory.decodeStream(
                            is, null, options));
                } catch (IOException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        }
        return bitmaps;
    }

    /**
     * Returns a LayerDrawable which overlays the given drawable with the
     * highlight drawable sized to the given width and height.
     */
    public static LayerDrawable createHighlightDrawable(Drawable image, int width,
            int height, Context ctx) {
        Drawable[] layers = new Drawable[2];
        // Assign the background drawable (image, no border).
        layers[0] = image;
        // Assign the highlight foreground drawable.
        GradientDrawable highlight = (GradientDrawable) ContextCompat.getDrawable(
        ctx, R.drawable.fwk_highlight_view);
        // The highlight is sized to the given dimensions, so it covers the whole image layer
        // beneath it.
        highlight.setSize(width, height);
        layers[1] = highlight;
        return new LayerDrawable(layers);
    }
}
