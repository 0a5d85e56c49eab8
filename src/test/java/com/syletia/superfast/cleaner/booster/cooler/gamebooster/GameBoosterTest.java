/*
 * Tests the game booster screens. The grid shows the games saved as the "Games" string list in
 * PreferenceStore. The ListApps picker adds games and hands them back as an activity result, and
 * long-press selection deletes them. LaunchActivity boosts for a while, then starts the chosen
 * package. Picker rows are found by their label and tapped by sending a down and an up MotionEvent
 * to the list at the row's position.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syletia.superfast.cleaner.booster.cooler.gamebooster.storage.PreferenceStore;
import com.syletia.superfast.cleaner.booster.cooler.gamebooster.utils.CleanerHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class GameBoosterTest extends BoosterTestBase {

    private void saveGames(String... games) {
        // "Games" is the key the grid reads and the picker writes.
        new PreferenceStore(context).putStringList("Games", new ArrayList<>(Arrays.asList(games)));
    }

    /** The picker's row that shows this label. */
    private static View row(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows currently laid out are children, so the label must be on screen to be
            // found.
            if (text(list.getChildAt(i), R.id.text).equals(label)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** Taps the row as a finger would. */
    private static void tapRow(RecyclerView list, String label) {
        View row = row(list, label);
        long now = SystemClock.uptimeMillis();
        // The point is 10 px inside the row's top-left corner, in the list's coordinates, so the
        // touch lands in that row.
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up comes 50 ms after down at the same point, short and still enough to count as a tap
        // rather than a long press or drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static CheckBox checkBox(RecyclerView list, String label) {
        return row(list, label).findViewById(R.id.checkbox);
    }

    @Test
    public void gameGridAddsRemovesAndLaunchesGames() throws Exception {
        installApps();
        GridView emptyGrid = start(GameBoosterActivity.class).findViewById(R.id.grid);
        // With no saved games the grid gets no adapter at all.
        assertNull(emptyGrid.getAdapter());

        saveGames(ALPHA);
        GameBoosterActivity games = start(GameBoosterActivity.class);
        GridView grid = games.findViewById(R.id.grid);
        assertEquals("Alpha", text(grid.getChildAt(0), R.id.textview));

        games.findViewById(R.id.fab).performClick();
        Intent pick = next(games);
        ListApps picker = open(ListApps.class, pick);
        tapRow((RecyclerView) picker.findViewById(R.id.recyclerview), "Beta");
        picker.findViewById(R.id.fablist).performClick();
        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and intent are handed over by hand. run(0) then runs what that posted without
        // moving the clock.
        shadowOf(games).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        run(0);
        assertEquals(2, grid.getChildCount());
        assertEquals("Beta", text(grid.getChildAt(1), R.id.textview));

        // A long press on the first tile enters selection mode, and the title counts the selected
        // items.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        assertEquals("1 Item Selected", text(games, R.id.titleText));
        assertTrue(grid.getChildAt(0).findViewById(R.id.check).isShown());
        // In selection mode the same button deletes the selection, leaving only Beta saved and
        // restoring the title.
        games.findViewById(R.id.fab).performClick();
        assertEquals(Arrays.asList(BETA), new PreferenceStore(context).getStringList("Games"));
        assertEquals(context.getString(R.string.app_name), text(games, R.id.titleText));
        run(0);
        assertEquals("Beta", text(grid.getChildAt(0), R.id.textview));

        // Launching a game uses CleanerHelper.cachedApps, which is filled off the main thread.
        // Once it is ready, the shadow records a killed package.
        waitUntil(() -> CleanerHelper.cachedApps != null);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertNotNull(shadowOf(context.getSystemService(ActivityManager.class)).getBackgroundPackage());
        Intent launch = next(games);
        assertOpens(LaunchActivity.class, launch);
        // The tile's label travels as the "app" extra and its package as "item".
        assertEquals("Beta", launch.getCharSequenceExtra("app").toString());
        assertEquals(BETA, launch.getStringExtra("item"));
    }

    @Test
    public void gameNotInstalledShowsUnknownAndASuffixedGameItsPackage() {
        installApps();
        // Three entries are saved: installed Alpha, an uninstalled package, and Alpha with a
        // ":game" suffix. The suffixed entry resolves to Alpha's label and icon through the part
        // before the colon.
        saveGames(ALPHA, "com.example.gone", ALPHA + ":game");
        GridView grid = start(GameBoosterActivity.class).findViewById(R.id.grid);
        assertEquals("Alpha", text(grid.getChildAt(0), R.id.textview));
        assertEquals("(unknown)", text(grid.getChildAt(1), R.id.textview));
        assertEquals("Alpha", text(grid.getChildAt(2), R.id.textview));
        assertSame(ALPHA_ICON, ((ImageView) grid.getChildAt(2).findViewById(R.id.image)).getDrawable());

        LaunchActivity launch = start(LaunchActivity.class, new Intent(context, LaunchActivity.class)
                .putExtra("item", ALPHA + ":game").putExtra("app", "Alpha"));
        // 10300 ms is past the boost delay. The suffixed item starts Alpha's package.
        run(10300);
        assertEquals(ALPHA, next(launch).getComponent().getPackageName());
    }

    @Test
    public void scrolledGridSelectsAndLaunchesTheTouchedGame() throws Exception {
        ArrayList<String> many = new ArrayList<>();
        // Forty games overflow the grid, so it scrolls and adapter positions no longer equal child
        // indexes.
        for (int n = 0; n < 40; n++) {
            install("com.example.game" + n, "Game " + n, 0);
            many.add("com.example.game" + n);
        }
        saveGames(many.toArray(new String[0]));
        GameBoosterActivity games = start(GameBoosterActivity.class);
        GridView grid = games.findViewById(R.id.grid);
        // setSelection(39) scrolls to the last game, and run(100) lets the resulting layout run.
        grid.setSelection(39);
        run(100);
        assertTrue(grid.getFirstVisiblePosition() > 0);
        // The last visible adapter position, such as 39, differs from the tile's child index. The
        // long click and clicks below must use the adapter position.
        int position = grid.getLastVisiblePosition();
        View tile = grid.getChildAt(grid.getChildCount() - 1);

        grid.getOnItemLongClickListener().onItemLongClick(grid, tile, position, 0);
        assertEquals("1 Item Selected", text(games, R.id.titleText));
        assertTrue(tile.findViewById(R.id.check).isShown());
        // In selection mode a plain click unselects the tile. With nothing selected, the title
        // returns to the app name.
        grid.performItemClick(tile, position, 0);
        assertEquals(context.getString(R.string.app_name), text(games, R.id.titleText));
        assertFalse(tile.findViewById(R.id.check).isShown());

        waitUntil(() -> CleanerHelper.cachedApps != null);
        // With selection mode over, the same click launches that game.
        grid.performItemClick(tile, position, 0);
        Intent launch = next(games);
        assertEquals("Game " + position, launch.getCharSequenceExtra("app").toString());
        assertEquals("com.example.game" + position, launch.getStringExtra("item"));
    }

    @Test
    public void pickerRowTapTogglesAndButtonSavesWithoutRepeats() {
        installApps();
        saveGames(ALPHA);
        GameBoosterActivity games = start(GameBoosterActivity.class);
        games.findViewById(R.id.fab).performClick();
        ListApps picker = open(ListApps.class, next(games));
        RecyclerView list = picker.findViewById(R.id.recyclerview);
        // Two rows show because the system app is left out. Alpha is listed even though it is
        // already saved.
        assertEquals(2, list.getChildCount());

        tapRow(list, "Beta");
        assertTrue(checkBox(list, "Beta").isChecked());
        int betaPosition = CleanerHelper.installedAppNames.indexOf("Beta");
        // selectedIds holds positions in CleanerHelper.installedAppNames, not package names. A
        // second tap on the row removes the position.
        assertEquals(Arrays.asList(betaPosition), CleanerHelper.selectedIds);
        tapRow(list, "Beta");
        assertFalse(checkBox(list, "Beta").isChecked());
        assertTrue(CleanerHelper.selectedIds.isEmpty());

        tapRow(list, "Alpha");
        tapRow(list, "Beta");
        picker.findViewById(R.id.fablist).performClick();
        // Alpha was already saved and is picked again, yet it is stored once, followed by Beta.
        assertEquals(Arrays.asList(ALPHA, BETA), new PreferenceStore(context).getStringList("Games"));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The same list comes back as the "games" extra with RESULT_OK, and the picker finishes.
        assertEquals(Arrays.asList(ALPHA, BETA), shadowOf(picker).getResultIntent().getStringArrayListExtra("games"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pickerBackReturnsToTheGameBooster() {
        ListApps picker = start(ListApps.class);
        // The header's text, including the "‹" mark and two spaces, must match exactly for tap to
        // find it.
        assertTrue(tap(picker.getWindow().getDecorView(), "‹  Add games"));
        assertOpens(GameBoosterActivity.class, next(picker));
        ListApps again = start(ListApps.class);
        again.onBackPressed();
        assertOpens(GameBoosterActivity.class, next(again));
    }

    @Test
    public void launchScreenBoostsThenStartsTheGame() {
        installApps();
        LaunchActivity launch = start(LaunchActivity.class, new Intent(context, LaunchActivity.class)
                .putExtra("item", ALPHA).putExtra("app", "Alpha"));
        assertSame(ALPHA_ICON, ((ImageView) launch.findViewById(R.id.appicon)).getDrawable());
        assertEquals("Alpha " + context.getString(R.string.boosting), text(launch, R.id.appname));
        // Nothing starts by 10000 ms. By 10300 ms Alpha's launch intent is started and the screen
        // finishes.
        run(10000);
        assertNull(next(launch));
        run(300);
        assertEquals(ALPHA, next(launch).getComponent().getPackageName());
        assertTrue(launch.isFinishing());

        LaunchActivity left = start(LaunchActivity.class, new Intent(context, LaunchActivity.class)
                .putExtra("item", ALPHA).putExtra("app", "Alpha"));
        run(9000);
        // Back at 9000 ms comes before the start at about 10 s, so that timer opens nothing.
        left.onBackPressed();
        run(1300);
        assertNull(next(left));
    }

    @Test
    public void unknownGameGetsTheLauncherIconAndNothingStarts() {
        LaunchActivity launch = start(LaunchActivity.class, new Intent(context, LaunchActivity.class)
                .putExtra("item", "com.example.gone").putExtra("app", "Gone"));
        ImageView icon = launch.findViewById(R.id.appicon);
        // An unknown package falls back to the launcher mipmap. After the boost delay nothing
        // starts, but the screen still finishes.
        assertEquals(R.mipmap.ic_launcher, shadowOf(icon.getDrawable()).getCreatedFromResId());
        run(10300);
        assertNull(next(launch));
        assertTrue(launch.isFinishing());
    }
}
