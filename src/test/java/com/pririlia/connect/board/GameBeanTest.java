/*
 * Round-trips a filled-in GameBean through an Android Parcel and through Gson JSON. Both must give
 * back the same settings, counters, flags and every cell's label and donut name. playedGame builds
 * the shared input, and assertSameGame compares field by field, because the bean is not compared
 * with equals.
 */
package com.pririlia.connect.board;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameBeanTest {

    /**
     * The grid is indexed [x][y]: three columns of two cells. Column 2 is empty, with only donut
     * names set, so null labels get through the round trip too.
     */
    private static GameBean playedGame() {
        GameBean bean = new GameBean();
        bean.setTimerMode("true");
        bean.setDifficulty("SMALL");
        bean.setTheme("theme_food");
        bean.setTileNames(new String[] {"image01.png", "image02.png"});
        bean.setGrid(new GridCell[][] {{new GridCell("image01.png"), new GridCell("image02.png")},
                {new GridCell("image02.png"), new GridCell("image01.png")}, {new GridCell(), new GridCell()}});
        bean.getCell(2, 0).setDonutName("DONUT_01");
        bean.getCell(2, 1).setDonutName("DONUT_01");
        bean.setLevel(3);
        bean.setShufflesLeft(6);
        bean.setScore(120);
        bean.setProgress(640);
        bean.setPendingPoints(2);
        bean.setPaused(true);
        bean.setState("PAUSED");
        return bean;
    }

    /**
     * The loop limits match playedGame's 3 by 2 grid. A grid of any other shape would make this
     * helper fail or skip cells.
     */
    private static void assertSameGame(GameBean expected, GameBean actual) {
        assertEquals(expected.getTimerMode(), actual.getTimerMode());
        assertEquals(expected.getDifficulty(), actual.getDifficulty());
        assertEquals(expected.getTheme(), actual.getTheme());
        assertArrayEquals(expected.getTileNames(), actual.getTileNames());
        assertEquals(expected.getLevel(), actual.getLevel());
        assertEquals(expected.getShufflesLeft(), actual.getShufflesLeft());
        assertEquals(expected.getScore(), actual.getScore());
        assertEquals(expected.getProgress(), actual.getProgress());
        assertEquals(expected.getPendingPoints(), actual.getPendingPoints());
        assertEquals(expected.isPaused(), actual.isPaused());
        assertEquals(expected.getState(), actual.getState());
        // The grid is checked for three columns, so a serializer that dropped the empty column
        // would fail here.
        assertEquals(3, actual.getGrid().length);
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 2; y++) {
                assertEquals(expected.getCell(x, y).getLabel(), actual.getCell(x, y).getLabel());
                assertEquals(expected.getCell(x, y).getDonutName(), actual.getCell(x, y).getDonutName());
            }
        }
    }

    @Test
    public void throughParcel() {
        GameBean bean = playedGame();
        // Parcels come from a pool, so the parcel is recycled once the read is done.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(bean, 0);
        // Writing leaves the position at the end. The reset is needed, or the read would start
        // past the data.
        parcel.setDataPosition(0);
        // The bean's own class loader is passed so that the nested cell objects can be recreated.
        GameBean back = parcel.readParcelable(GameBean.class.getClassLoader());
        parcel.recycle();
        assertSameGame(bean, back);
        // An empty cell's null label must come back as null, not as an empty string.
        assertNull(back.getCell(2, 0).getLabel());
    }

    @Test
    public void throughJson() {
        GameBean bean = playedGame();
        // Gson works from field names, so the JSON key "difficulty" ties stored JSON to the
        // field's name.
        String json = new Gson().toJson(bean);
        assertTrue(json.contains("\"difficulty\":\"SMALL\""));
        assertSameGame(bean, new Gson().fromJson(json, GameBean.class));
    }
}
