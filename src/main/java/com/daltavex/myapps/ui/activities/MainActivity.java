/*
 * Keeps one fragment at a time in R.id.container: every bottom-bar tap builds a new fragment and
 * replaces the current one, so no screen keeps its state across tabs. Any item that is neither
 * Store nor Profile shows Home.
 */
package com.daltavex.myapps.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.daltavex.myapps.R;
import com.daltavex.myapps.ui.fragment.home.HomeFragment;
import com.daltavex.myapps.ui.fragment.profile.ProfileFragment;
import com.daltavex.myapps.ui.fragment.store.StoreFragment;

/**
 * Hosts the Home, Store and Profile fragments, switched by the bottom navigation bar.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnItemSelectedListener(item -> {
            if (item.getItemId() == R.id.navigation_store) {
                show(new StoreFragment());
            } else if (item.getItemId() == R.id.navigation_profile) {
                show(new ProfileFragment());
            } else {
                show(new HomeFragment());
            }
            // Returning true lets the bar mark the tapped item as selected.
            return true;
        });
        // After recreation the FragmentManager restores the shown fragment itself; showing Home
        // again here would replace it with a new Home.
        if (savedInstanceState == null) {
            show(new HomeFragment());
        }
    }

    private void show(Fragment fragment) {
        // commit() is asynchronous, so the new fragment's views exist only after the main looper
        // runs, which is why the tests idle after switching tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
