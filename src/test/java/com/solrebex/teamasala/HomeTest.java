/*
 * Tests Home after the Splash screen: its tabs and the saved tab position, the favorites tab,
 * views rebuilt after detach, the action buttons, the back-press cycle and the ad banners. Tab 0
 * is not a page: selecting it launches Search, and when Home comes back it turns to the tab
 * SessionManager saved. Tab 2 is selected at first and tab 1 lists favorites.
 */
package com.solrebex.teamasala;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrebex.teamasala.Activities.Home;
import com.solrebex.teamasala.Activities.Search;
import com.solrebex.teamasala.Fragments.HomeFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {
    /**
     * Expected target of the share text and of both rate buttons.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.solrebex.teamasala";

    @Test
    public void favoritesTabListsFavoritesAndTheSearchTabReturnsToTheSavedTab() {
        ActivityController<Home> controller = startHome();
        Home home = controller.get();
        TabLayout tabs = home.findViewById(R.id.mainTablayout);
        // Tab 2 starts selected, shown through the selected state of the icon in its custom view.
        assertTrue(tabs.getTabAt(2).getCustomView().findViewById(R.id.imgCustomLayoutTabLayout).isSelected());

        tabs.getTabAt(1).select();
        idle(0);
        assertEquals(1, home.mainViewPager.getCurrentItem());
        assertEquals(Collections.singletonList("چای سبز"), texts(home.findViewById(R.id.favoritesRecycler), R.id.txtTitleContentFavoriteFrag));

        tabs.getTabAt(0).select();
        idle(0);
        // Selecting the search tab launches Search; after Home is stopped and restarted it turns
        // to tab 1 again, and the saved tab is still 1.
        nextStarted(Search.class);
        controller.pause().stop().restart().start().resume();
        idle(0);
        assertEquals(1, home.mainViewPager.getCurrentItem());
        assertEquals(1, new SessionManager(app).getSelectedTab());
    }

    @Test
    public void favoritesTabRemovesWithTheHeartAndOpensARow() {
        Home home = startHome().get();
        RecyclerView favorites = home.findViewById(R.id.favoritesRecycler);
        View background = home.findViewById(R.id.imgBackgroundFavorites);
        // The empty-list background stays hidden while one favorite exists.
        assertEquals(View.GONE, background.getVisibility());
        idle(100);
        click(favorites.getChildAt(0));
        // The only favorite in the bundled data is item 2, and tapping its row opens it.
        assertEquals("2", openedContent().getContentId());

        // The heart removes in one step: the row goes, the empty background shows, the stored flag
        // clears, and item 2 is queued with state 0.
        click(favorites.getChildAt(0).findViewById(R.id.imagFavFavoriteFrag));
        assertEquals(0, favorites.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals(0, stored("2").getContentFavorite());
        Items queued = new SessionManager(app).getAllSetFavoriteQueue().getContentsList().get(0);
        assertEquals("2", queued.getContentId());
        assertEquals(0, queued.getContentFavorite());
    }

    @Test
    public void tabsListTheirItemsAgainWhenTheirViewsAreRecreated() {
        Home home = startHome().get();
        FragmentManager manager = home.getSupportFragmentManager();
        // Detaching and attaching each fragment rebuilds its view, so every list has to be filled
        // again whenever its view is created.
        for (Fragment page : manager.getFragments()) {
            manager.beginTransaction().detach(page).commitNow();
            manager.beginTransaction().attach(page).commitNow();
        }
        // All five items are listed again.
        assertEquals(5, texts(home.findViewById(R.id.recyclerview_post), R.id.txt_postTitle).size());
        RecyclerView favorites = home.findViewById(R.id.favoritesRecycler);
        assertEquals(Collections.singletonList("چای سبز"), texts(favorites, R.id.txtTitleContentFavoriteFrag));
        click(favorites.getChildAt(0).findViewById(R.id.imagFavFavoriteFrag));
        assertEquals(0, favorites.getAdapter().getItemCount());

        // The home list has no pages of its own to apply a font setting to.
        for (Fragment page : manager.getFragments()) {
            // Called only to check that it returns without error on a page with no cards of its
            // own.
            if (page instanceof HomeFragment) ((HomeFragment) page).applySetting();
        }
    }

    @Test
    public void homeActionsShareRateOpenThePrivacyPageAndReachTheAdSdks() {
        Home home = startHome().get();
        ViewGroup actions = home.findViewById(R.id.homeActions);
        // The app list button starts hidden, yet a click on it still reaches its SDK below.
        assertEquals(View.GONE, home.findViewById(R.id.applist).getVisibility());

        // The children of homeActions are, in order, share, rate and privacy.
        click(actions.getChildAt(0));
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE_PAGE));

        click(actions.getChildAt(1));
        // Rate opens a dialog whose neutral button opens the store page.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL));
        assertEquals(Uri.parse(STORE_PAGE), shadowOf(app).getNextStartedActivity().getData());

        click(actions.getChildAt(2));
        assertEquals(Uri.parse(app.getString(R.string.privacy_link)), shadowOf(app).getNextStartedActivity().getData());

        // The app list and the ad button reach their SDKs, which have nothing to show here.
        click(home.findViewById(R.id.applist));
        click(home.findViewById(R.id.ads));
        assertFalse(home.isFinishing());
    }

    @Test
    public void backAlternatesBetweenAnAdAndTheExitDialog() {
        Home home = startHome().get();
        // The first back press shows no dialog; the second opens the exit dialog with the exit1
        // text.
        home.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());

        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.exit1), ((TextView) dialog.findViewById(R.id.tvDialogText)).getText().toString());
        // Declining closes the dialog and leaves Home running.
        click(dialog.findViewById(R.id.tvDialogdecline));
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // The cycle repeats: the third press creates no new dialog, and the fourth brings up the
        // exit dialog again, whose submit button finishes Home.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
        home.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogSubmit));
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateInTheExitDialogOpensTheStoreAndIsNotOfferedAgain() {
        Home home = startHome().get();
        home.onBackPressed();
        home.onBackPressed();
        View rate = ShadowDialog.getLatestDialog().findViewById(R.id.rate_us);
        assertEquals(View.VISIBLE, rate.getVisibility());
        // Rate in the exit dialog opens the store and finishes Home.
        click(rate);
        assertEquals(Uri.parse(STORE_PAGE), shadowOf(app).getNextStartedActivity().getData());
        assertTrue(home.isFinishing());

        // A second Home in the same test remembers that rating was chosen, so the exit dialog
        // hides the rate button.
        Home again = startHome().get();
        again.onBackPressed();
        again.onBackPressed();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.rate_us).getVisibility());
    }

    @Test
    public void onlyTheAppBrainBannerStaysAfterAdMobFails() {
        Home home = startHome().get();
        // An extra idle lets the banners settle before they are checked.
        idle(0);
        assertAppBrainBannerOnly(home);
    }
}
