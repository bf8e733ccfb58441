/*
 * Tests the DetailContent screen reached as a user reaches it, by tapping a row of the Home list,
 * then checks its paragraphs, tags, neighbouring items, favorite button, sharing and tag
 * navigation. openFromHome keeps the Home activity in a field so a test can look at Home's
 * favorites list after acting on the detail screen. Rows follow the priority order 2, 3, 1, 5, 4
 * checked in RulesTest, so row 0 is item 2 and row 2 is item 1.
 */
package com.solrebex.teamasala;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrebex.teamasala.Activities.DetailContent;
import com.solrebex.teamasala.Activities.Home;
import com.solrebex.teamasala.Activities.Tags;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailTest extends AppTestBase {
    private Home home;

    /** Opens the detail screen of the Home list's row at the given position. */
    private DetailContent openFromHome(int row) {
        home = startHome().get();
        RecyclerView list = home.findViewById(R.id.recyclerview_post);
        idle(0);
        // Row 2 is item 1, the third item in priority order.
        click(list.getChildAt(row).findViewById(R.id.layout));
        // open checks that the tap asked for DetailContent and builds that activity from the same
        // intent, extras included.
        return open(DetailContent.class).get();
    }

    private static int pictureWidth(ImageView view) {
        // Returns 0 while no bitmap is set, so waitFor keeps polling until the loaded picture
        // arrives; the width then tells which picture was loaded.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
    }

    @Test
    public void showsTheItemWithItsTextTagsAndNeighboursAndBackOpensHome() throws Exception {
        DetailContent detail = openFromHome(2);
        assertEquals("چای ماسالا", ((TextView) detail.findViewById(R.id.txtTitleDetailActivity)).getText().toString());
        ImageView header = detail.findViewById(R.id.imgContentHeaderDetailActivity);
        // The header picture loads off the main thread, so a single idle is not enough and the
        // test polls instead.
        waitFor(() -> pictureWidth(header) == 61);

        View progress = detail.findViewById(R.id.contentTextProgress);
        // After one second the paragraphs are listed while the progress view still shows; it hides
        // only after a further second.
        idle(1000);
        assertEquals(Arrays.asList("آب را با ادویه‌ها بجوشانید.", "چای سیاه را اضافه کنید و دو دقیقه دم بگذارید.",
                "شیر و شکر را بریزید و داغ سرو کنید."), texts(detail.findViewById(R.id.contentTextDetailActivtiyRecycler), R.id.txtDescContentDetailActivity));
        assertEquals(View.VISIBLE, progress.getVisibility());
        idle(1000);
        assertEquals(View.GONE, progress.getVisibility());

        // Item 1 carries two tags, listed in this order.
        assertEquals(Arrays.asList("ادویه", "هندی"), texts(detail.findViewById(R.id.tagsRecycler), R.id.singleTxtTag));

        // Priority 3: the strips hold the items of priority 2 (picture 3.png) and 4 (picture 5.png).
        RecyclerView back = detail.findViewById(R.id.moreContentRecyclerDetailActivity_back);
        RecyclerView next = detail.findViewById(R.id.moreContentRecyclerDetailActivity_next);
        idle(100);
        // Each strip holds exactly one item: the item one priority lower and the item one priority
        // higher.
        assertEquals(1, back.getChildCount());
        assertEquals(1, next.getChildCount());
        waitFor(() -> pictureWidth((ImageView) back.getChildAt(0)) == 63 && pictureWidth((ImageView) next.getChildAt(0)) == 65);
        // Tapping a strip item asks for another DetailContent with that item as its extra: next
        // gives item 5 and back gives item 3.
        click(next.getChildAt(0));
        assertEquals("5", openedContent().getContentId());
        click(back.getChildAt(0));
        assertEquals("3", openedContent().getContentId());

        assertAppBrainBannerOnly(detail);

        // Back asks for Home to be started as well as finishing, and nextStarted asserts that
        // request.
        detail.onBackPressed();
        nextStarted(Home.class);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void favoriteButtonFlipsTheItemEverywhereAndQueuesOneEntry() {
        DetailContent detail = openFromHome(2);
        FloatingActionButton favorite = detail.findViewById(R.id.fabFavoriteDetailActivity);
        RecyclerView favorites = home.findViewById(R.id.favoritesRecycler);
        // Before the click item 1 is not a favorite, and Home's list holds only the item marked in
        // the bundled data.
        assertEquals(1, favorites.getAdapter().getItemCount());

        // Each click changes the stored flag, the button icon and Home's favorites list together.
        click(favorite);
        assertEquals(1, stored("1").getContentFavorite());
        assertEquals(R.drawable.icon_faved_detail, shadowOf(favorite.getDrawable()).getCreatedFromResId());
        assertEquals(2, favorites.getAdapter().getItemCount());

        click(favorite);
        assertEquals(0, stored("1").getContentFavorite());
        assertEquals(R.drawable.icon_fav_detail, shadowOf(favorite.getDrawable()).getCreatedFromResId());
        assertEquals(1, favorites.getAdapter().getItemCount());
        // Two clicks leave one queued entry for item 1, carrying its final state 0.
        ArrayList<Items> queue = new SessionManager(app).getAllSetFavoriteQueue().getContentsList();
        assertEquals(1, queue.size());
        assertEquals("1", queue.get(0).getContentId());
        assertEquals(0, queue.get(0).getContentFavorite());
    }

    @Test
    public void shareAsksForStorageThenSendsTheItemWithItsPicture() throws Exception {
        DetailContent detail = openFromHome(0);
        View share = detail.findViewById(R.id.fabShareContentDetailActivity);
        // The first tap without storage permission requests read and write external storage, which
        // Robolectric records as a started permission activity.
        click(share);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(detail).getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());

        // Granting write alone is enough for the second tap to go on and share.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(share);
        // The picture is saved on another thread, so the chooser intent is peeked until it appears
        // and only then taken.
        waitFor(() -> Intent.ACTION_CHOOSER.equals(shadowOf(app).peekNextStartedActivity().getAction()));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // Title, short description and store link, one per line.
        assertEquals("چای سبز\nچای سبک و سرشار از آنتی‌اکسیدان.\nhttps://play.google.com/store/apps/details?id=com.solrebex.teamasala",
                send.getStringExtra(Intent.EXTRA_TEXT));
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture goes out as a content URI under the app's own provider authority rather than
        // as a file path.
        assertEquals("com.solrebex.teamasala.provider", picture.getAuthority());
        // Saved on external storage in a folder named after the app.
        File saved = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/book_content.png");
        assertTrue(saved.length() > 0);
    }

    @Test
    public void aTagOpensTheOtherItemsThatCarryIt() {
        DetailContent detail = openFromHome(2);
        RecyclerView tags = detail.findViewById(R.id.tagsRecycler);
        idle(100);
        // Tag 0 of item 1 is the first tag listed in the first test.
        click(tags.getChildAt(0));
        Tags tagScreen = open(Tags.class).get();
        assertEquals("ادویه", ((TextView) tagScreen.findViewById(R.id.txtTitleRelatedContentActivityToolbar)).getText().toString());
        RecyclerView related = tagScreen.findViewById(R.id.relatedContentsOfTagRecycler);
        // Items 3 and 4 carry this tag; item 1, whose tag was tapped, is left out.
        assertEquals(Arrays.asList("چای زنجبیل", "چای دارچین"), texts(related, R.id.txtTitleRelatedContentTag));
        assertAppBrainBannerOnly(tagScreen);

        click(related.getChildAt(1));
        // Row 1 of the related list is item 4.
        assertEquals("4", openedContent().getContentId());
        click(tagScreen.findViewById(R.id.layoutImgBackRelatedContentActivity));
        assertTrue(tagScreen.isFinishing());
    }

    @Test
    public void textIsOneParagraphPerLineKeepingBlankLines() {
        startHome();
        Items content = stored("1");
        // The item is changed only in memory and passed in the intent, so the screen splits the
        // text it is given, not the database's text.
        content.setContentText("a\n\nb\n");
        DetailContent detail = Robolectric.buildActivity(DetailContent.class,
                new Intent(app, DetailContent.class).putExtra("content", content)).setup().get();
        idle(1000);
        // a\n\nb\n gives three rows: the empty middle line stays as a blank row, and the final
        // newline adds none.
        assertEquals(Arrays.asList("a", "", "b"), texts(detail.findViewById(R.id.contentTextDetailActivtiyRecycler), R.id.txtDescContentDetailActivity));
    }
}
