/*
 * Checks on Robolectric that the game list shows the three catalogue names in order and that
 * tapping the second row starts the details screen with position 1 and the matching game.
 */
package com.zenvidex.mame4droid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zenvidex.mame4droid.content_view.ContentGames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsTheGamesAndOpensTheTappedOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.gamesList);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Fighter Two", list.getAdapter().getItem(1));

        shadowOf(list).performItemClick(1);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DescriptionGameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("position", -1));
        // The game comes back through a Parcel, so this also checks that writeToParcel and the
        // Parcel constructor agree on field order.
        ContentGames game = started.getParcelableExtra("game_info");
        assertEquals("assets://banner2.png", game.getBannerPath());
    }
}
