/*
 * Starts MainActivity and checks that launching it leaves a signed-in user, and that each bottom
 * navigation tab puts its matching fragment into the container, ending back on the home tab.
 */
package com.daltavex.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.daltavex.myapps.MyFun.CurrentUser;
import com.daltavex.myapps.ui.activities.MainActivity;
import com.daltavex.myapps.ui.fragment.home.HomeFragment;
import com.daltavex.myapps.ui.fragment.profile.ProfileFragment;
import com.daltavex.myapps.ui.fragment.store.StoreFragment;

import org.junit.Test;

public class StartTest extends AppTestCase {

    @Test
    public void launcherSignsInAndEachTabShowsItsFragment() {
        MainActivity main = startMain();
        // The uid stored by CurrentUser must be the uid of the user the launch signed in.
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), CurrentUser.getUid(main));
        assertTrue(shown(main) instanceof HomeFragment);
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_store);
        idle();
        assertTrue(shown(main) instanceof StoreFragment);
        nav.setSelectedItemId(R.id.navigation_profile);
        idle();
        assertTrue(shown(main) instanceof ProfileFragment);
        nav.setSelectedItemId(R.id.navigation_home);
        idle();
        assertTrue(shown(main) instanceof HomeFragment);
    }

    /**
     * Returns whichever fragment is in R.id.container at the moment, or null if none has been
     * added.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
