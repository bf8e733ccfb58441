/*
 * Tests the Search screen opened from Home's first tab: typing starts a delayed title search whose
 * rows show the match in bold, an empty or unmatched term shows the background, the favorite icon
 * sends Home back to the favorites tab, and losing focus hides the keyboard.
 */
package com.solrebex.teamasala;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solrebex.teamasala.Activities.Home;
import com.solrebex.teamasala.Activities.Search;
import com.solrebex.teamasala.MyCustome.CustomTypefaceSpan;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestBase {
    private Search search;
    private EditText box;
    private RecyclerView results;
    private View background;

    private void openSearch() {
        Home home = startHome().get();
        ((TabLayout) home.findViewById(R.id.mainTablayout)).getTabAt(0).select();
        idle(0);
        search = open(Search.class).get();
        box = search.findViewById(R.id.edtSearch);
        results = search.findViewById(R.id.searchRecycler);
        background = search.findViewById(R.id.backgroundSearchActivity);
    }

    @Test
    public void typedTextFindsTitlesAfterThreeSecondsInBold() {
        openSearch();
        box.setText("سبز");
        // Typing hides the background and shows the progress view at once; results arrive only
        // after the delay.
        assertEquals(View.GONE, background.getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchProgress).getVisibility());
        // At 2900 ms nothing is listed yet; the next 100 ms crosses the 3000 ms delay.
        idle(2900);
        assertEquals(0, results.getChildCount());
        idle(100);
        assertEquals(View.GONE, search.findViewById(R.id.searchProgress).getVisibility());
        assertEquals(1, results.getChildCount());
        Spanned title = (Spanned) ((TextView) results.getChildAt(0).findViewById(R.id.txtTitleRowArchive)).getText();
        assertEquals("چای سبز", title.toString());
        CustomTypefaceSpan[] bold = title.getSpans(0, title.length(), CustomTypefaceSpan.class);
        assertEquals(1, bold.length);
        // The title has seven characters and the typed term starts after the first word and its
        // space, so the span covers 4 to 7.
        assertEquals(4, title.getSpanStart(bold[0]));
        assertEquals(7, title.getSpanEnd(bold[0]));
        assertAppBrainBannerOnly(search);

        click(results.getChildAt(0).findViewById(R.id.layout));
        assertEquals("2", openedContent().getContentId());
    }

    @Test
    public void noResultOrAnEmptyBoxShowsTheBackground() {
        openSearch();
        box.setText("قهوه");
        idle(3000);
        assertEquals(0, results.getChildCount());
        assertEquals(View.VISIBLE, background.getVisibility());

        box.setText("چای");
        idle(3000);
        // The shared word matches every item, giving all five rows.
        assertEquals(5, results.getChildCount());
        box.setText("");
        // Clearing the box shows the background and hides the progress at once, and after the
        // delay the earlier five rows are gone.
        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.searchProgress).getVisibility());
        idle(3000);
        assertEquals(0, results.getChildCount());
    }

    @Test
    public void favoriteIconGoesBackToHomeOnTheFavoritesTab() {
        openSearch();
        // Saves the favorites tab and finishes Search, so Home turns to that tab when it comes
        // back.
        click(search.findViewById(R.id.imgFavoriteFragment));
        assertTrue(search.isFinishing());
        assertEquals(1, new SessionManager(app).getSelectedTab());
    }

    @Test
    public void keyboardHidesWhenTheBoxLosesFocus() {
        openSearch();
        InputMethodManager keyboard = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        box.requestFocus();
        keyboard.showSoftInput(box, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // Losing focus is enough to hide the soft keyboard.
        box.clearFocus();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
