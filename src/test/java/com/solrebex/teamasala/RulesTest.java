/*
 * Tests the rules below the screens directly: SessionManager's font, tab and favorite-queue
 * preferences, and the DbAccess queries over the bundled data. Each database test takes the shared
 * DbAccess through openDatabase and closes it at the end; AppTestBase clears that shared instance
 * before each test.
 */
package com.solrebex.teamasala;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RulesTest extends AppTestBase {

    /**
     * Keeps list order, so the order assertions also check the order of each query.
     */
    private static List<String> ids(List<Items> contents) {
        List<String> ids = new ArrayList<>();
        for (Items content : contents) ids.add(content.getContentId());
        return ids;
    }

    private DbAccess openDatabase() {
        DbAccess db = DbAccess.getInstance(app, null);
        db.open();
        return db;
    }

    @Test
    public void fontSizeAndTypeKeepTheirStatesWithDefaultsBeforeAnyChoice() {
        SessionManager session = new SessionManager(app);
        // The defaults do not come from the choice mapping below: state 1 is reported with sizes
        // 18 and 20, while choosing 1 stores 7 and 15.
        assertEquals(18, session.getFontSize());
        assertEquals(20, session.getFontSizeBold());
        assertEquals(1, session.getStateFontSize());
        assertEquals("iran_yekan.ttf", session.getFontType());
        assertEquals("iran_yekan_bold.ttf", session.getFontTypeBold());
        assertEquals(2, session.getStateFontType());

        session.setFontSize(1);
        // Choice 1 gives normal 7 and bold 15, choice 3 gives 18 and 25, and a choice outside
        // these, 9, gives 12 and 20 while the state still records 9.
        assertEquals(Arrays.asList(7, 15, 1), Arrays.asList(session.getFontSize(), session.getFontSizeBold(), session.getStateFontSize()));
        session.setFontSize(3);
        assertEquals(Arrays.asList(18, 25, 3), Arrays.asList(session.getFontSize(), session.getFontSizeBold(), session.getStateFontSize()));
        session.setFontSize(9);
        assertEquals(Arrays.asList(12, 20, 9), Arrays.asList(session.getFontSize(), session.getFontSizeBold(), session.getStateFontSize()));

        session.setFontType(2);
        assertEquals(Arrays.asList("iran_sans.ttf", "iran_sans_bold.ttf"), Arrays.asList(session.getFontType(), session.getFontTypeBold()));
        session.setFontType(7);
        // An unmapped type choice still has its number recorded as the state.
        assertEquals(Arrays.asList("", ""), Arrays.asList(session.getFontType(), session.getFontTypeBold()));
        assertEquals(7, session.getStateFontType());
    }

    @Test
    public void savedTabAndFavoriteQueueRoundTripAndClear() {
        SessionManager session = new SessionManager(app);
        assertEquals(2, session.getSelectedTab());
        // The boolean decides whether the position is kept: true saves 1, while false resets to
        // the default 2 whatever position is passed.
        session.setSelectedTabPosition(true, 1);
        assertEquals(1, session.getSelectedTab());
        session.setSelectedTabPosition(false, 0);
        assertEquals(2, session.getSelectedTab());

        assertFalse(session.isSetAllFavorite());
        assertNull(session.getAllSetFavoriteQueue());
        Items content = new Items();
        content.setContentId("3");
        content.setContentFavorite(1);
        SetFavoriteAllContnet queue = new SetFavoriteAllContnet();
        queue.setContentsList(new ArrayList<>(Collections.singletonList(content)));
        // The queue round-trips through preferences with each item's id and favorite flag; passing
        // false and null clears both the flag and the queue.
        session.setFavoriteQueueOtherContent(true, queue);
        assertTrue(session.isSetAllFavorite());
        Items saved = session.getAllSetFavoriteQueue().getContentsList().get(0);
        assertEquals("3", saved.getContentId());
        assertEquals(1, saved.getContentFavorite());
        session.setFavoriteQueueOtherContent(false, null);
        assertFalse(session.isSetAllFavorite());
        assertNull(session.getAllSetFavoriteQueue());
    }

    @Test
    public void contentsComeInPriorityOrderAndFavoritesFollowUpdates() {
        DbAccess db = openDatabase();
        // Priority order is 2, 3, 1, 5, 4, and only item 2 starts as a favorite.
        assertEquals(Arrays.asList("2", "3", "1", "5", "4"), ids(db.getContents()));
        assertEquals(Collections.singletonList("2"), ids(db.getFavoriteContent()));
        // updateTblContent sets an item's favorite flag by id, and getFavoriteContent follows it
        // at once.
        db.updateTblContent("4", 1);
        db.updateTblContent("2", 0);
        assertEquals(Collections.singletonList("4"), ids(db.getFavoriteContent()));
        assertEquals("ادویه", db.getContent("4").getContentTags());
        // An unknown id gives an Items object rather than null.
        Items unknown = db.getContent("99");
        assertEquals("", unknown.getContentId());
        assertEquals("", unknown.getContentTitle());
        db.close();
    }

    @Test
    public void searchMatchesAnywhereInTitlesWithSqlWildcards() {
        DbAccess db = openDatabase();
        assertEquals(Collections.singletonList("2"), ids(db.searchRequest("سبز")));
        // The underscore is the SQL LIKE one-character wildcard, so it stands for the space in the
        // title of item 2; the term may match anywhere in the title.
        assertEquals(Collections.singletonList("2"), ids(db.searchRequest("ای_س")));
        assertEquals(Collections.emptyList(), ids(db.searchRequest("قهوه")));
        db.close();
    }

    @Test
    public void readMoreSectionsTakeExactlyTheGivenPriority() {
        DbAccess db = openDatabase();
        ArrayList<String> tags = new ArrayList<>();
        // Ids 2, 3, 1, 5, 4 hold priorities 1 to 5, so the priority 2 item is item 3 and the
        // priority 5 item is item 4; no item has priority 6, so the last call finds nothing.
        assertEquals(Collections.singletonList("3"), ids(db.getContentForReadMoreSection_back(2, tags)));
        assertEquals(Collections.singletonList("4"), ids(db.getContentForReadMoreSection_next(5, tags)));
        assertEquals(Collections.emptyList(), ids(db.getContentForReadMoreSection_next(6, tags)));
        db.close();
    }

    @Test
    public void aTagMatchesWholeTagsOnlyAndLeavesOutTheGivenItem() {
        DbAccess db = openDatabase();
        // Items 3 and 4 carry the tag, and item 1, given as the one to leave out, is dropped; a
        // tag that no item carries as a whole tag gives nothing.
        assertEquals(Arrays.asList("3", "4"), ids(db.getContentsOfTag("ادویه", "1")));
        assertEquals(Collections.singletonList("5"), ids(db.getContentsOfTag("سبک", "2")));
        assertEquals(Collections.emptyList(), ids(db.getContentsOfTag("گیاه", "1")));
        db.close();
    }
}
