/*
 * Base for the Robolectric tests: before each test it wipes the whole database and signs out,
 * after each it drops FirebaseApp instances. Its helpers launch the real launcher activity, follow
 * the activities each screen starts, and read nodes back synchronously by idling the main looper.
 */
package com.daltavex.myapps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.daltavex.myapps.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Each test starts as a new install: an empty database, no one signed in. The app is entered as
 * Android enters it, through the launcher activity that the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * The root node; every test seeds and checks data below it.
     */
    protected final DatabaseReference db = FirebaseDatabase.getInstance().getReference();

    @Before
    public void newInstall() {
        // Writing null at the root removes every node.
        db.setValue(null);
        // With no user, the launcher signs in anonymously, giving each test a new uid.
        FirebaseAuth.getInstance().signOut();
    }

    @After
    public void clearFirebaseApp() {
        // Leaves no FirebaseApp registered, so the next test's App.onCreate initializes a fresh
        // one.
        FirebaseApp.clearInstancesForTest();
    }

    protected static void idle() {
        // Firebase listeners and fragment commits are delivered on the main looper, so tests call
        // this after any step that starts one.
        ShadowLooper.idleMainLooper();
    }

    /** Launches the launcher activity and returns the main screen that it opens. */
    protected static MainActivity startMain() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return follow(launchedFrom(launch), MainActivity.class);
    }

    private static Activity launchedFrom(Intent launch) {
        try {
            // setup() takes the activity through create, start and resume; idling then lets the
            // sign-in callback open the next screen.
            Activity splash = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            idle();
            return splash;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that from asked for last, which must be of the given class. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test if the activity asked for a different screen than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The node as the app would read it, once. */
    protected static DataSnapshot read(DatabaseReference reference) {
        // A one-slot array, because the anonymous listener can only assign to an element of an
        // effectively final local.
        DataSnapshot[] read = new DataSnapshot[1];
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        // Null if the callback has not run by the time the looper is idle.
        return read[0];
    }

    protected static void installChrome() {
        PackageInfo chrome = new PackageInfo();
        chrome.packageName = "com.android.chrome";
        chrome.applicationInfo = new ApplicationInfo();
        chrome.applicationInfo.packageName = chrome.packageName;
        chrome.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(chrome);
    }
}
