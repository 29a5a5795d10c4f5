/*
 * Drives the bill end to end: Home picks the 1500 function, PayActivity shows the total and wallet
 * in dollars at the stored rate, and paying either updates the wallet and places an order that the
 * Profile tab lists, or, with too little balance, writes nothing and offers the contact dialog.
 */
package com.daltavex.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.daltavex.myapps.Models.OrderModel;
import com.daltavex.myapps.MyFun.CurrentUser;
import com.daltavex.myapps.ui.activities.MainActivity;
import com.daltavex.myapps.ui.activities.PayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class PayTest extends AppTestCase {

    private MainActivity main;
    private DatabaseReference user;

    /** Picks the 1500 function on Home and opens the bill with the given wallet balance. */
    private PayActivity billWithBalance(int balance) {
        db.child("AppFunctions").setValue(Map.of(
                "f1", Map.of("name", "Basic App", "subText", "Free"),
                "f2", Map.of("name", "Login Screen", "subText", "1500 Rs")));
        main = startMain();
        // The uid is the one the launcher stored after signing in.
        user = db.child("Users").child(CurrentUser.getUid(main));
        // Written before the bill opens, so PayActivity's one-time wallet read sees it.
        user.child("WalletBalance").setValue(balance);
        ListView list = main.findViewById(R.id.listMain);
        // Row 1 is Login Screen, 1500 rupees.
        list.performItemClick(list.getChildAt(1), 1, 1);
        main.findViewById(R.id.getBill).performClick();
        return follow(main, PayActivity.class);
    }

    @Test
    public void payingPlacesTheOrderThatProfileShows() {
        PayActivity pay = billWithBalance(5000);
        assertEquals(1, ((ListView) pay.findViewById(R.id.listPay)).getCount());
        // 1500 × 0.014 = 21.00 and 5000 × 0.014 = 70.00.
        assertEquals("Total $ 21.00", ((TextView) pay.findViewById(R.id.total)).getText().toString());
        assertEquals("Wallet Balance $ 70.00", ((TextView) pay.findViewById(R.id.wallet)).getText().toString());
        pay.findViewById(R.id.pay).performClick();
        idle();
        assertTrue(pay.isFinishing());
        assertEquals("We will Contact You As Soon As Possible.", ShadowToast.getTextOfLatestToast());
        // 5000 - 1500 = 3500.
        assertEquals(Integer.valueOf(3500), read(user.child("WalletBalance")).getValue(Integer.class));
        DataSnapshot order = read(user.child("MyOrders")).getChildren().iterator().next();
        // The order's push key is the same as its stored orderID.
        assertEquals(order.getKey(), order.getValue(OrderModel.class).getOrderID());

        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_profile);
        idle();
        ListView orders = main.findViewById(R.id.listProfile);
        assertEquals(1, orders.getCount());
        // The app name is the pname Home sends, and a new order is Pending.
        assertEquals("App Development", ((TextView) orders.getChildAt(0).findViewById(R.id.appName)).getText().toString());
        assertEquals("Pending", ((TextView) orders.getChildAt(0).findViewById(R.id.appState)).getText().toString());
    }

    @Test
    public void tooLittleBalanceWritesNothingAndOffersContact() {
        // 1000 is below the 1500 cost.
        PayActivity pay = billWithBalance(1000);
        pay.findViewById(R.id.pay).performClick();
        idle();
        assertFalse(pay.isFinishing());
        // Neither the order nor the new balance is written.
        assertNull(read(user.child("MyOrders")).getValue());
        assertEquals(Integer.valueOf(1000), read(user.child("WalletBalance")).getValue(Integer.class));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog) != null);
    }
}
