/*
 * Reads the bill from its launch intent (cost, note text, app name, web flag and picked rows),
 * lists the rows with the total, then reads the wallet once. The pay button compares the cached
 * balance with the cost and either writes the new balance and a Pending order and finishes, or
 * offers the contact dialog. Both amounts are shown through inUserCurrency.
 */
package com.daltavex.myapps.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.daltavex.myapps.Models.OrderModel;
import com.daltavex.myapps.Models.SelectFromList;
import com.daltavex.myapps.MyAdapters.CustomList;
import com.daltavex.myapps.MyFun.Animate;
import com.daltavex.myapps.MyFun.CurrentUser;
import com.daltavex.myapps.MyFun.Utils;
import com.daltavex.myapps.R;

import java.util.ArrayList;

/**
 * The bill for the functions picked on Home. Paying takes the cost from the wallet and places
 * the order under Users/<uid>/MyOrders, where Profile reads it.
 */
public class PayActivity extends AppCompatActivity {

    /**
     * cost is in rupees as Home sends it; balance stays 0 until the wallet read arrives, so a tap
     * before then counts as low balance unless cost is 0.
     */
    int cost, balance;
    DatabaseReference databaseReferenceUser;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        Intent intent = getIntent();
        cost = intent.getIntExtra("cost", 0);
        String text = intent.getStringExtra("text");
        String pname = intent.getStringExtra("pname");
        // Stored through CurrentUser rather than kept in a field; this screen does not read it
        // back.
        CurrentUser.setWebSelected(intent.getBooleanExtra("webSelected", false), this);
        // Unchecked because the extra is only known to be Serializable; HomeTest shows the rows
        // arriving in list order, e.g. Basic App then Chat.
        ArrayList<SelectFromList> selectedFun = (ArrayList<SelectFromList>) intent.getSerializableExtra("selectedFun");

        ListView listView = findViewById(R.id.listPay);
        TextView textViewTotal = findViewById(R.id.total);
        TextView textViewWallet = findViewById(R.id.wallet);
        Button pay = findViewById(R.id.pay);
        listView.setAdapter(new CustomList(this, R.layout.list_single_cb, selectedFun));
        textViewTotal.setText("Total " + inUserCurrency(cost));

        databaseReferenceUser = FirebaseDatabase.getInstance().getReference().child("Users").child(CurrentUser.getUid(this));
        // Read once, as ProfileFragment does: a missing node is a balance of 0.
        databaseReferenceUser.child("WalletBalance").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // getValue(Integer.class) on a missing node gives null, and unboxing null into an
                // int would throw, hence the check.
                balance = snapshot.getValue() != null ? snapshot.getValue(Integer.class) : 0;
                textViewWallet.setText("Wallet Balance " + inUserCurrency(balance));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
        pay.setOnClickListener(v -> {
            Animate.animb(pay, this);
            if (balance >= cost) {
                // Balance and order are two separate writes; PayTest checks that 5000 - 1500
                // leaves 3500.
                databaseReferenceUser.child("WalletBalance").setValue(balance - cost);
                // push() creates a new unique, time-ordered key locally, before anything is
                // written.
                DatabaseReference order = databaseReferenceUser.child("MyOrders").push();
                OrderModel orderModel = new OrderModel();
                // The key is also stored inside the order, so a row read later carries its own ID.
                orderModel.setOrderID(order.getKey());
                orderModel.setAppName(pname);
                orderModel.setNote(text);
                orderModel.setStatusOrder("Pending");
                order.setValue(orderModel);
                // PayTest expects this note text to read "We will Contact You As Soon As
                // Possible."
                Toast.makeText(this, text, Toast.LENGTH_LONG).show();
                finish();
            } else {
                Utils.buildDialog(this, "Low Balance", "Your wallet balance does not cover this order.")
                        .setPositiveButton("Contact Us", (dialog, which) ->
                                Utils.ContactDialouge(this, "New Order.", "Hey..\n\n I want to create an Android App.").show())
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });
    }

    /**
     * The amount as HomeFragment shows the cart value: as is for INR, else converted to dollars.
     */
    private String inUserCurrency(int amount) {
        // The currency code decides the format: INR prints the rupee sign and the whole amount
        // unchanged.
        if (CurrentUser.getCurracyCode(this).equals("INR")) {
            return "\u20B9" + " " + amount;
        }
        // The stored USD rate is a string; with the rate the tests see, 1500 gives 1500 × 0.014 =
        // 21.0, shown as "$ 21.00".
        double converted = amount * Double.parseDouble(Utils.getRateOfUSD(this));
        // Two decimals, formatted in the device locale, so the decimal separator follows that
        // locale.
        return "$" + " " + String.format(getResources().getConfiguration().locale, "%.2f", converted);
    }
}
