/*
 * Checks the app's start under Robolectric: the splash activity must stay open until its
 * configured time has passed and then start Home and finish, and Home must show post titles in a
 * fixed order and open the tapped row's item with that item's id and tags.
 */
package com.solrebex.teamasala;

import android.support.v7.widget.RecyclerView;

import com.solrebex.teamasala.Activities.Home;
import com.solrebex.teamasala.Activities.Splash;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void splashOpensHomeAfterItsTimeAndFinishes() {
        assertTrue(app instanceof MyApp);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Stops 100 short of the splash time, so no activity may have started and the splash must
        // not be finishing yet.
        idle(Integer.parseInt(app.getString(R.string.splash_time)) - 100);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        idle(100);
        nextStarted(Home.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeListsTitlesInPriorityOrderAndARowOpensItsItem() {
        Home home = startHome().get();
        assertEquals(2, home.mainViewPager.getCurrentItem());
        RecyclerView list = home.findViewById(R.id.recyclerview_post);
        assertEquals(Arrays.asList("چای سبز", "چای زنجبیل", "چای ماسالا", "چای نعناع", "چای دارچین"),
                texts(list, R.id.txt_postTitle));

        // Row 2 is the third title, yet its item must carry content id 1, so the id is not the
        // row's position.
        click(list.getChildAt(2).findViewById(R.id.layout));
        Items opened = openedContent();
        assertEquals("1", opened.getContentId());
        assertEquals("ادویه,هندی", opened.getContentTags());
    }
}
