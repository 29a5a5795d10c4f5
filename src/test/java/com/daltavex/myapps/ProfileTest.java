/*
 * Checks the Profile tab against data seeded under the signed-in user: name and number from
 * CurrentUser, the wallet in dollars, one row per order, a tap that opens the download link or a
 * help dialog, placeholders for missing fields, and sign-out resetting local and remote user data
 * before returning to the launcher.
 */
package com.daltavex.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.daltavex.myapps.Models.OrderModel;
import com.daltavex.myapps.MyAdapters.OrderAdapter;
import com.daltavex.myapps.MyFun.CurrentUser;
import com.daltavex.myapps.ui.activities.MainActivity;
import com.daltavex.myapps.ui.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Robolectric's text metrics make an order row ~180px high; a taller screen fits both orders.
@Config(qualifiers = "h800dp")
public class ProfileTest extends AppTestCase {

    /**
     * Only o2 stores this link, so the two rows behave differently when tapped.
     */
    private static final String DOWNLOAD = "https://apps.example/download";

    private void seedOrders(String uid) {
        // 1000 × 0.014 = 14.00, shown as $ 14.00.
        db.child("Users").child(uid).child("WalletBalance").setValue(1000);
        // The keys match OrderModel's property names so getValue maps them.
        db.child("Users").child(uid).child("MyOrders").setValue(Map.of(
                "o1", Map.of("orderID", "A-1", "appName", "Shop", "note", "n1", "statusOrder", "Working"),
                "o2", Map.of("orderID", "A-2", "appName", "Blog", "note", "n2", "statusOrder", "Done",
                        "downloadeLink", DOWNLOAD)));
    }

    private static View openProfile(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_profile);
        idle();
        // The root view, so fields outside the list such as name and wallet can be found.
        return main.findViewById(R.id.listProfile).getRootView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsUserWalletAndOrders() {
        MainActivity main = startMain();
        CurrentUser.setName("Ann", main);
        CurrentUser.setNumber("+15550100", main);
        seedOrders(CurrentUser.getUid(main));
        View profile = openProfile(main);

        assertEquals("Ann", text(profile, R.id.name));
        assertEquals("+15550100", text(profile, R.id.number));
        assertEquals("Wallet Balance $ 14.00", text(profile, R.id.wallet));
        ListView orders = profile.findViewById(R.id.listProfile);
        // getChildCount counts laid-out rows, which is why the class asks for a taller screen.
        assertEquals(2, orders.getChildCount());
        assertEquals("A-1", text(orders.getChildAt(0), R.id.orderID));
        assertEquals("Shop", text(orders.getChildAt(0), R.id.appName));
        assertEquals("A-2", text(orders.getChildAt(1), R.id.orderID));
        assertEquals("Blog", text(orders.getChildAt(1), R.id.appName));
    }

    @Test
    public void everyOrderStaysAfterTheScreenIsRecreated() {
        // startMain signs in and stores the uid; the second MainActivity is built directly,
        // skipping the launcher.
        seedOrders(CurrentUser.getUid(startMain()));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        openProfile(main.get());
        // After recreation the list must still hold two rows, neither losing nor repeating them.
        main.recreate();
        idle();
        assertEquals(2, ((ListView) main.get().findViewById(R.id.listProfile)).getCount());
    }

    @Test
    public void newUserHasNoBalanceAndNoOrders() {
        View profile = openProfile(startMain());
        // A new uid has no WalletBalance node, which reads as 0.
        assertEquals("Wallet Balance $ 0.00", text(profile, R.id.wallet));
        assertEquals(0, ((ListView) profile.findViewById(R.id.listProfile)).getCount());
    }

    @Test
    public void orderWithoutLinkShowsHelpDialogAndWithLinkOpensIt() {
        installChrome();
        MainActivity main = startMain();
        seedOrders(CurrentUser.getUid(main));
        ListView orders = openProfile(main).findViewById(R.id.listProfile);

        // o1 has no link: a dialog shows and no activity starts.
        orders.performItemClick(orders.getChildAt(0), 0, 0);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        orders.performItemClick(orders.getChildAt(1), 1, 1);
        // o2's tap starts an activity whose data is the stored link; installChrome ran before the
        // launch.
        assertEquals(Uri.parse(DOWNLOAD), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void orderRowWithoutIdOrAppNameShowsPlaceholders() {
        MainActivity main = startMain();
        // Only note and status are set, so orderID and appName are null.
        OrderModel order = new OrderModel();
        order.setNote("n");
        order.setStatusOrder("s");
        ListView parent = new ListView(main);
        // The adapter is called directly, without the Profile screen.
        View row = new OrderAdapter(main, R.layout.order_item, new ArrayList<>(List.of(order)))
                .getView(0, null, parent);
        assertEquals("No Order ID", text(row, R.id.orderID));
        assertEquals("No App Name", text(row, R.id.appName));
    }

    @Test
    public void signOutClearsUserAndReturnsToSplash() {
        MainActivity main = startMain();
        String uid = CurrentUser.getUid(main);
        CurrentUser.setName("Ann", main);
        CurrentUser.setNumber("+15550100", main);
        CurrentUser.setEmail("ann@mail.example", main);
        CurrentUser.setIsPro(true, main);
        openProfile(main).findViewById(R.id.signout).performClick();

        // Local values fall back to their defaults.
        assertEquals("No ID", CurrentUser.getUid(main));
        assertEquals("No Name", CurrentUser.getName(main));
        assertEquals("No Number", CurrentUser.getNumber(main));
        assertFalse(CurrentUser.getIsPro(main));
        // Remotely the user node holds exactly Pro set to false.
        assertEquals(Map.of("Pro", false), read(db.child("Users").child(uid)).getValue());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // The screen finishes and the next started activity is the launcher, SplashActivity.
        assertTrue(main.isFinishing());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
