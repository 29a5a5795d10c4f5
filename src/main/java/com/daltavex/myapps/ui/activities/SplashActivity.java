package com.daltavex.myapps.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.daltavex.myapps.MyFun.CurrentUser;
import com.daltavex.myapps.R;

/**
 * The launcher: signs the user in when no one is, stores the user locally, then opens the main
 * screen and finishes.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            FirebaseAuth.getInstance().signInAnonymously().addOnSuccessListener(this, result -> openMain());
        } else {
            openMain();
        }
    }

    private void openMain() {
        CurrentUser.saveUserLocal(this);
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }
}
