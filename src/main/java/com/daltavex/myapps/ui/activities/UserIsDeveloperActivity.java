package com.daltavex.myapps.ui.activities;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.daltavex.myapps.MyFun.Animate;
import com.daltavex.myapps.MyFun.Utils;
import com.daltavex.myapps.R;

/**
 * For Pro users: its button opens the contact dialog prefilled to ask for an app to be published.
 * UserIsNotDeveloperActivity sets its own layout and mail text.
 */
public class UserIsDeveloperActivity extends AppCompatActivity {

    int layout = R.layout.activity_user_is_developer;
    String mailSubject = "Publish App.";
    String mailText = "Hey..\n\n I want to publish my App in the store.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        Button contact = findViewById(R.id.contact);
        contact.setOnClickListener(v -> {
            Animate.animb(contact, this);
            Utils.ContactDialouge(this, mailSubject, mailText).show();
        });
    }
}
