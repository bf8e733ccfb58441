package com.solrebex.teamasala;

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

    @Test
    public void cardShowsTheItemCutToFitTogglesFavoriteAndOpensDetail() throws Exception {
        Home home = startHome().get();
        Content card = new Content();
        Bundle arguments = new Bundle();
        arguments.putString("contentID", "1");
        card.setArguments(arguments);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        idle(100);
        Items item = stored("1");
        assertEquals(item.getContentTitle(), ((TextView) card.getView().findViewById(R.id.txtTitleContentFragment)).getText().toString());
        String description = ((TextView) card.getView().findViewById(R.id.txtDescContentFragment)).getText().toString();
        assertTrue(description.endsWith("..."));
        assertTrue(item.getContentShortDesc().startsWith(description.substring(0, description.length() - 3)));

        TextView label = card.getView().findViewById(R.id.txtFavoriteItemhome);
        assertEquals(app.getString(R.string.text_add_to_favorite), label.getText().toString());
        click(card.getView().findViewById(R.id.layoutAddFavContentFragment));
        assertEquals(app.getString(R.string.text_remove_from_favorite), label.getText().toString());
        assertEquals(1, stored("1").getContentFavorite());
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.favoritesRecycler)).getAdapter().getItemCount());

        click(card.getView().findViewById(R.id.btnReadContentFragment));
        assertEquals("1", openedContent().getContentId());
    }
}
