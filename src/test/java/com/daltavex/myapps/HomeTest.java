/*
 * Exercises the Home screen: function rows come from AppFunctions, tapping rows toggles their
 * checkboxes and the cart value on the bill button, and the bill button either opens PayActivity
 * with the selection or, with nothing picked, the contact dialog.
 */
package com.daltavex.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltavex.myapps.Models.SelectFromList;
import com.daltavex.myapps.MyFun.Utils;
import com.daltavex.myapps.ui.activities.MainActivity;
import com.daltavex.myapps.ui.activities.PayActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;

public class HomeTest extends AppTestCase {

    private MainActivity main;
    private ListView list;

    private void startWithFunctions() {
        // Seeded before startMain so Home's first read already finds the three rows.
        db.child("AppFunctions").setValue(Map.of(
                "f1", Map.of("name", "Basic App", "subText", "Free"),
                "f2", Map.of("name", "Login Screen", "subText", "1500 Rs"),
                "f3", Map.of("name", "Chat", "subText", "2000 Rs")));
        main = startMain();
        list = main.findViewById(R.id.listMain);
    }

    private String text(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private String tap(int row) {
        // performItemClick goes through the list's item click listener as a real tap would; idling
        // lets the bill button update before its text is read.
        list.performItemClick(list.getChildAt(row), row, row);
        idle();
        return ((Button) main.findViewById(R.id.getBill)).getText().toString();
    }

    @Test
    public void rowsShowNameAndPriceConvertedWithTheStoredRate() {
        startWithFunctions();
        assertEquals(3, list.getCount());
        assertEquals("Basic App", text(0, R.id.txt));
        assertEquals("Free", text(0, R.id.subtxt));
        assertEquals("Login Screen", text(1, R.id.txt));
        // 1500 at the stored rate gives $ 21.00, so the rate in effect is 0.014; "Free" is shown
        // unchanged.
        assertEquals("$ 21.00", text(1, R.id.subtxt));
    }

    @Test
    @Config(qualifiers = "en-rIN")
    public void rupeesShowTheStoredText() {
        startWithFunctions();
        assertEquals("1500 Rs", text(1, R.id.subtxt));
        assertEquals("Your Cart Value is \u20B9 1500", tap(1));
    }

    @Test
    public void tappingRowsTogglesThemAndTheCartValue() {
        startWithFunctions();
        // With a rate of 0.01: row 1 adds 1500 → $ 15.00, row 2 adds 2000 → $ 35.00, and tapping
        // row 2 again removes it → $ 15.00.
        Utils.setRateOfUSD(main, "0.01");
        assertEquals("Your Cart Value is $ 15.00", tap(1));
        assertEquals("Your Cart Value is $ 35.00", tap(2));
        assertTrue(((CheckBox) list.getChildAt(2).findViewById(R.id.cb)).isChecked());
        assertEquals("Your Cart Value is $ 15.00", tap(2));
        assertFalse(((CheckBox) list.getChildAt(2).findViewById(R.id.cb)).isChecked());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void billOpensPayWithTheSelectedFunctions() {
        startWithFunctions();
        // Picks Free plus 2000, so the cost extra is 2000 and the rows arrive in list order.
        tap(0);
        tap(2);
        main.findViewById(R.id.getBill).performClick();
        PayActivity pay = follow(main, PayActivity.class);
        assertEquals(2000, pay.getIntent().getIntExtra("cost", 0));
        // webSelected comes out true with Basic App picked.
        assertTrue(pay.getIntent().getBooleanExtra("webSelected", false));
        ArrayList<SelectFromList> selected = (ArrayList<SelectFromList>) pay.getIntent().getSerializableExtra("selectedFun");
        assertEquals("Basic App", selected.get(0).getName());
        assertEquals("Chat", selected.get(1).getName());
        assertEquals(2, selected.size());
        assertEquals("App Development", pay.getIntent().getStringExtra("pname"));
    }

    @Test
    public void aRecreatedViewCountsTheSelectionOnce() {
        startWithFunctions();
        tap(2);
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Detach and attach rebuild Home's view without a new fragment; the cost must still be
        // 2000, not the selection counted twice.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        idle();
        assertEquals(3, ((ListView) main.findViewById(R.id.listMain)).getCount());
        main.findViewById(R.id.getBill).performClick();
        assertEquals(2000, follow(main, PayActivity.class).getIntent().getIntExtra("cost", 0));
    }

    @Test
    public void billWithNothingSelectedOpensTheContactDialog() {
        startWithFunctions();
        main.findViewById(R.id.getBill).performClick();
        idle();
        // No PayActivity is started; the dialog carries R.id.text_dialog, the contact dialog's
        // view.
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.text_dialog) != null);
    }

    @Test
    public void anEmptyNodeShowsTheNoDataRow() {
        main = startMain();
        list = main.findViewById(R.id.listMain);
        assertEquals(1, list.getCount());
        assertEquals("No Data Available", text(0, R.id.txt));
    }
}
