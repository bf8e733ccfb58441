/*
 * Tests the Content card fragment placed over Home: its title and shortened description, how the
 * description fits under a font setting, its favorite toggle and its read button, each checked
 * against what the database stores.
 */
package com.solrebex.teamasala;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solrebex.teamasala.Activities.Home;
import com.solrebex.teamasala.Fragments.Content;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// Real text layout, so that the description wraps and is cut where the view ends.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentTest extends AppTestBase {

    /**
     * Attaches a new card for item 1 to the activity's root content view; commitNow and a 100 ms
     * idle let its view and posted layout work finish before the caller reads it.
     */
    private static Content addCard(Home home) {
        Content card = new Content();
        Bundle arguments = new Bundle();
        arguments.putString("contentID", "1");
        card.setArguments(arguments);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        idle(100);
        return card;
    }

    private static String description(Content card) {
        return ((TextView) card.getView().findViewById(R.id.txtDescContentFragment)).getText().toString();
    }

    @Test
    public void cardShowsTheItemCutToFitTogglesFavoriteAndOpensDetail() throws Exception {
        Home home = startHome().get();
        Content card = addCard(home);
        Items item = stored("1");
        assertEquals(item.getContentTitle(), ((TextView) card.getView().findViewById(R.id.txtTitleContentFragment)).getText().toString());
        String description = description(card);
        assertTrue(description.endsWith("..."));
        // The shown text without its three-dot suffix must be a prefix of the stored short
        // description, so the card only cut the text and did not change it.
        assertTrue(item.getContentShortDesc().startsWith(description.substring(0, description.length() - 3)));

        // In the small font a description of a few lines fits, so it is shown whole, whether the
        // font is applied to this card or a new card opens in it.
        new SessionManager(app).setFontSize(1);
        card.applySetting();
        idle(100);
        assertEquals(item.getContentShortDesc(), description(card));
        String longer = item.getContentShortDesc() + " " + item.getContentShortDesc();
        // Writes a doubled description straight into the database file, so a newly added card,
        // which reads item 1 again, must show even the longer text whole under the small font.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(app.getDatabasePath(DatabaseHelper.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        database.execSQL("UPDATE Mohtava SET Desc = ? WHERE Id = ?", new Object[]{longer, "1"});
        database.close();
        assertEquals(longer, description(addCard(home)));

        TextView label = card.getView().findViewById(R.id.txtFavoriteItemhome);
        assertEquals(app.getString(R.string.text_add_to_favorite), label.getText().toString());
        click(card.getView().findViewById(R.id.layoutAddFavContentFragment));
        assertEquals(app.getString(R.string.text_remove_from_favorite), label.getText().toString());
        assertEquals(1, stored("1").getContentFavorite());
        // Two favorites now: the one already marked in the bundled data and item 1.
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.favoritesRecycler)).getAdapter().getItemCount());

        click(card.getView().findViewById(R.id.btnReadContentFragment));
        assertEquals("1", openedContent().getContentId());
    }
}
