/*
 * Drives the joke screen end to end under Robolectric: it launches the app through the manifest's
 * launcher and taps rows in the first tab or in the favourites list. It then builds
 * ShowMessageActivity from whatever intent the tap started, so each test sees exactly the extras
 * the real code sends. The checks read the views and fields of ShowMessageActivity directly and
 * compare them with what DataBaseHelperClass returns for the same category. Each test starts from
 * a freshly launched app and a zeroed Utils.Count. The favourite tests rely on no joke being
 * marked at that start.
 */
package com.talvabex.funnyjokestext;

import static com.talvabex.funnyjokestext.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

/** Jobs 3 to 8: the joke screen opened from a tab or from Favourites. */
@RunWith(RobolectricTestRunner.class)
public class JokeScreenTest {

    MainActivity main;
    DataBaseHelperClass helper;

    @Before
    public void startApp() throws Exception {
        main = (MainActivity) Launch.startLauncher();
        helper = new DataBaseHelperClass(main);
        // Count is static, so without this reset the next-counter would carry over from earlier
        // tests and upset the modulo check.
        Utils.Count = 0;
    }

    /** Taps a row of the first tab (the first category) and opens the joke screen it asks for. */
    ShowMessageActivity openFromFirstTab(int row) {
        ListView list = main.findViewById(R.id.listview1);
        return open(main, list, row);
    }

    static ShowMessageActivity open(Activity from, ListView list, int row) {
        // The row view comes from the adapter, not from the screen; row is passed both as the
        // position and as the id the click handler receives.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Takes the intent the tap started off Robolectric's record, so a later call sees only
        // starts that come after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // setup runs create, start, post-create, resume and visible, so onCreate has already shown
        // the joke when the checks read it.
        return Robolectric.buildActivity(ShowMessageActivity.class, intent).setup().get();
    }

    @Test
    public void tappedRowOpensItsJokeInFull() {
        ShowMessageActivity joke = openFromFirstTab(2);
        HashMap<String, String> expected = helper.getDefaultCategory(helper, MainActivity.listOfCategory.get(0)).get(2);
        // Makes sure row 2 is longer than the list preview size, so matching content proves that
        // the full text is shown and not the cut preview.
        assertTrue(expected.get("content").length() > Integer.parseInt(main.getString(R.string.size)));
        assertEquals(expected.get("content"), text(joke.getWindow().getDecorView(), R.id.txtContent));
        // Row 2 is the third joke, so it is numbered 3.
        assertEquals("  3. ", text(joke.getWindow().getDecorView(), R.id.txtNumber));
        assertEquals(expected.get("category"), text(joke.getWindow().getDecorView(), R.id.txtCategory));
    }

    @Test
    public void nextAndPreviousWalkTheTabsListAndStopAtBothEnds() {
        ShowMessageActivity joke = openFromFirstTab(0);
        ArrayList<HashMap<String, String>> jokes = helper.getDefaultCategory(helper, MainActivity.listOfCategory.get(0));

        // Previous at the first row must neither move nor count.
        joke.btnPrevious.performClick();
        assertEquals(jokes.get(0).get("content"), joke.txtContent.getText().toString());
        assertEquals(0, Utils.Count);

        // Walks to the end one step at a time; each step is one moveTo and so one countNext.
        for (int i = 1; i < jokes.size(); i++) {
            joke.btnNext.performClick();
            assertEquals(jokes.get(i).get("content"), joke.txtContent.getText().toString());
            assertEquals("  " + (i + 1) + ". ", joke.txtNumber.getText().toString());
        }
        joke.btnNext.performClick();
        assertEquals(jokes.get(jokes.size() - 1).get("content"), joke.txtContent.getText().toString());
        // The extra next at the end counts nothing, so Count holds the size - 1 real moves modulo
        // 3; for 10 jokes that is 9 moves and Count 0.
        assertEquals((jokes.size() - 1) % 3, Utils.Count);

        joke.btnPrevious.performClick();
        assertEquals(jokes.get(jokes.size() - 2).get("content"), joke.txtContent.getText().toString());
    }

    @Test
    public void copyPutsTheJokeOnTheClipboard() {
        ShowMessageActivity joke = openFromFirstTab(1);
        joke.btnCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(joke.txtContent.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareOffersTheJokeThroughAChooser() {
        ShowMessageActivity joke = openFromFirstTab(1);
        joke.btnShare.performClick();
        Intent chooser = shadowOf(joke).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(joke.txtContent.getText().toString(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favouriteStoresOneThenZeroAndTheButtonShowsTheState() {
        ShowMessageActivity joke = openFromFirstTab(1);
        String off = joke.btnFavourite.getText().toString();
        joke.btnFavourite.performClick();
        // getFavourite with "1" lists the rows whose flag is 1; since none were marked at the
        // start, exactly one row is expected.
        ArrayList<HashMap<String, String>> favourites = helper.getFavourite(helper, "1");
        assertEquals(1, favourites.size());
        assertEquals(joke.txtContent.getText().toString(), favourites.get(0).get("content"));
        String on = joke.btnFavourite.getText().toString();
        assertTrue(!on.equals(off));

        joke.btnFavourite.performClick();
        assertEquals(0, helper.getFavourite(helper, "1").size());
        assertEquals(off, joke.btnFavourite.getText().toString());

        // The list that next and previous walk keeps the change too.
        joke.btnFavourite.performClick();
        // Leaving the row and coming back reloads fav from array, so the button text shows whether
        // array's row was updated.
        joke.btnNext.performClick();
        joke.btnPrevious.performClick();
        assertEquals(on, joke.btnFavourite.getText().toString());
    }

    @Test
    public void favouritesListShowsExactlyTheFavouritesAndRefreshesAfterUnmarking() {
        // Marks the first and third jokes of the first tab, each from its own joke screen.
        openFromFirstTab(0).btnFavourite.performClick();
        openFromFirstTab(2).btnFavourite.performClick();

        FavouriteActivity favourites = openFavourites();
        ListView list = favourites.findViewById(R.id.listviewFavourite);
        assertEquals(2, list.getAdapter().getCount());
        // Favourites are numbered from 1 in list order, so the second entry shows 2.
        assertEquals("  2. ", text(list.getAdapter().getView(1, null, list), R.id.txtnumber));

        ShowMessageActivity joke = open(favourites, list, 1);
        // FavouriteActivity finishes itself as it opens a joke.
        assertTrue(favourites.isFinishing());
        assertEquals("Favourite", joke.activity);
        // Favourite row 1 must be the third joke of the first tab, so the list keeps the order of
        // the two marked rows.
        assertEquals(helper.getDefaultCategory(helper, MainActivity.listOfCategory.get(0)).get(2).get("content"),
                joke.txtContent.getText().toString());
        joke.btnFavourite.performClick();
        // Unmarking and then going back must restart FavouriteActivity, and its new instance loads
        // only the one favourite left.
        joke.onBackPressed();
        assertTrue(joke.isFinishing());
        Intent again = shadowOf(joke).getNextStartedActivity();
        assertEquals(FavouriteActivity.class.getName(), again.getComponent().getClassName());
        favourites = Robolectric.buildActivity(FavouriteActivity.class, again).setup().get();
        list = favourites.findViewById(R.id.listviewFavourite);
        assertEquals(1, list.getAdapter().getCount());

        favourites.findViewById(R.id.btnBackFavourite).performClick();
        assertTrue(favourites.isFinishing());
    }

    @Test
    public void backFromATabsJokeReturnsToTheTabs() {
        ShowMessageActivity joke = openFromFirstTab(0);
        joke.onBackPressed();
        assertTrue(joke.isFinishing());
        // From a tab, back starts nothing.
        assertEquals(null, shadowOf(joke).getNextStartedActivity());
    }

    FavouriteActivity openFavourites() {
        ListView items = main.findViewById(R.id.left_drawer_list_view);
        // Position 0 of the drawer list must be the favourites item; no row view is passed, so the
        // drawer's click handler has to work from the position alone.
        items.performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(FavouriteActivity.class, intent).setup().get();
    }
}
