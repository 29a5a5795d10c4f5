package com.daltavex.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.daltavex.myapps.MyFun.CurrentUser;
import com.daltavex.myapps.ui.activities.MainActivity;
import com.daltavex.myapps.ui.activities.StoreAppsActivity;
import com.daltavex.myapps.ui.activities.UserIsDeveloperActivity;
import com.daltavex.myapps.ui.activities.UserIsNotDeveloperActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class StoreTest extends AppTestCase {

    /**
     * Link of the first seeded app; the click tests expect it as the data of the intent that opens
     * the app.
     */
    private static final String LINK_1 = "https://apps.example/one";

    private void seedStore() {
        db.child("AppsCategory").setValue(Map.of(
                "c1", Map.of("title", "Games", "link", "Games"),
                "c2", Map.of("title", "Tools", "link", "Tools")));
        db.child("Apps").child("Games").setValue(Map.of(
                "a1", Map.of("title", "Chess", "link", LINK_1, "rates", "4.5"),
                "a2", Map.of("title", "Go", "link", "https://apps.example/two")));
    }

    private static ListView openStore(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_store);
        idle();
        // Returns the list of category sections once the store fragment is showing.
        return main.findViewById(R.id.storeGridView);
    }

    private static RecyclerView appsOf(ListView store, int section) {
        // Each list row is one category section, and its RecyclerView holds that category's apps.
        return store.getChildAt(section).findViewById(R.id.storeMainRV);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void storeShowsEachCategoryWithItsAppsAndOpensAnAppInChrome() {
        seedStore();
        installChrome();
        MainActivity main = startMain();
        ListView store = openStore(main);

        assertEquals(2, store.getChildCount());
        assertEquals("Games", text(store.getChildAt(0), R.id.mainTitle));
        assertEquals("Tools", text(store.getChildAt(1), R.id.mainTitle));
        RecyclerView games = appsOf(store, 0);
        assertEquals(2, games.getChildCount());
        assertEquals("Chess", text(games.getChildAt(0), R.id.grid_item_title));
        assertEquals("Go", text(games.getChildAt(1), R.id.grid_item_title));
        RecyclerView tools = appsOf(store, 1);
        assertEquals(1, tools.getChildCount());
        // A category without apps still gets one item, the placeholder.
        assertEquals("No App Available", text(tools.getChildAt(0), R.id.grid_item_title));

        games.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse(LINK_1), open.getData());
        // With the browser package installed, the intent for the app link is aimed at that
        // package.
        assertEquals("com.android.chrome", open.getPackage());
    }

    @Test
    public void placeholderAppOnlyToasts() {
        seedStore();
        installChrome();
        MainActivity main = startMain();
        // Section 1 is Tools, whose only item is the placeholder, so the click must only show a
        // toast.
        appsOf(openStore(main), 1).getChildAt(0).performClick();
        assertEquals("No App Available!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withoutChromeAnAppOpensChromesStorePage() {
        seedStore();
        MainActivity main = startMain();
        appsOf(openStore(main), 0).getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Without the browser installed, clicking an app opens the store details page for the
        // browser package instead of the app link.
        assertEquals(Uri.parse("market://details?id=com.android.chrome"), open.getData());
    }

    @Test
    public void sectionTitleOpensCategoryGrid() {
        seedStore();
        installChrome();
        MainActivity main = startMain();
        openStore(main).getChildAt(0).findViewById(R.id.mainTitle).performClick();
        // peek leaves the intent queued, so the follow() call below can still use it; both extras
        // read Games because this category's title and link are equal.
        Intent started = shadowOf(main).peekNextStartedActivity();
        assertEquals("Games", started.getStringExtra("dbref"));
        assertEquals("Games", started.getStringExtra("title"));

        StoreAppsActivity category = follow(main, StoreAppsActivity.class);
        assertEquals("Games", ((TextView) category.findViewById(R.id.title)).getText().toString());
        GridView grid = category.findViewById(R.id.gridView);
        assertEquals(2, grid.getChildCount());
        View chess = grid.getChildAt(0);
        assertEquals("Chess", text(chess, R.id.grid_item_title));
        // The rate view shows only for apps with a rates value: Chess has 4.5 and shows it, Go has
        // none and its view is GONE.
        assertEquals(View.VISIBLE, chess.findViewById(R.id.grid_item_rate).getVisibility());
        assertEquals("4.5", text(chess, R.id.grid_item_rate));
        assertEquals("Go", text(grid.getChildAt(1), R.id.grid_item_title));
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.grid_item_rate).getVisibility());

        grid.performItemClick(chess, 0, 0);
        assertEquals(Uri.parse(LINK_1), shadowOf(category).getNextStartedActivity().getData());
    }

    @Test
    public void storeButtonOpensNotDeveloperScreenAndItsContactDialog() {
        MainActivity main = startMain();
        openStore(main);
        // With the pro flag unset, the floating button leads to the non-developer screen.
        main.findViewById(R.id.floatingActionButton).performClick();
        UserIsNotDeveloperActivity screen = follow(main, UserIsNotDeveloperActivity.class);
        Dialog dialog = openContact(screen);
        assertNotNull(dialog.findViewById(R.id.text_dialog));

        dialog.findViewById(R.id.gmail).performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertMailSubject("Become a Developer.", mail);

        dialog.findViewById(R.id.whatsapp).performClick();
        // The second contact button opens an https web link.
        assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().startsWith("https://wa.me/"));

        dialog.findViewById(R.id.btn_dialog).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void proUserGetsDeveloperScreen() {
        MainActivity main = startMain();
        // The pro flag is set before the store tab is opened, and with it the floating button
        // leads to the developer screen, whose mail subject differs.
        CurrentUser.setIsPro(true, main);
        openStore(main);
        main.findViewById(R.id.floatingActionButton).performClick();
        UserIsDeveloperActivity screen = follow(main, UserIsDeveloperActivity.class);
        openContact(screen).findViewById(R.id.gmail).performClick();
        assertMailSubject("Publish App.", shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Clicks the screen's contact view and returns the newest dialog, failing unless it is
     * showing.
     */
    private static Dialog openContact(Activity screen) {
        screen.findViewById(R.id.contact).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void assertMailSubject(String subject, Intent mail) {
        String uri = mail.getDataString();
        // Only the mailto scheme and the encoded subject are checked, not the body after &body=;
        // for example "Publish App." must appear as subject=Publish%20App. The URI itself is the
        // failure message.
        assertTrue(uri, uri.startsWith("mailto:") && uri.contains("?subject=" + Uri.encode(subject) + "&body="));
    }
}
