package com.daltavex.myapps;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import io.branch.referral.Branch;

/**
 * Starts what the rest of the code takes for granted: FirebaseApp, which FirebaseMessaging needs
 * (settings from the google_* strings), and Branch, whose getInstance() is null until this ran.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        Branch.getAutoInstance(this);
    }
}
