package com.daltavex.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.daltavex.myapps.Models.SelectFromList;
import com.daltavex.myapps.MyFun.Animate;
import com.daltavex.myapps.MyFun.CurrentUser;
import com.daltavex.myapps.MyFun.Utils;
import com.daltavex.myapps.ui.activities.UserIsDeveloperActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class PublicCallsTest extends AppTestCase {

    /**
     * Application context used by every test that calls a helper needing only a Context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void notificationSettersStoreTheChoice() {
        // The offer and shop topics are set once and the other topic twice, so the final false
        // must replace the earlier true: the getters report the last value written.
        CurrentUser.setOfferSubNoti(true, context, true);
        CurrentUser.setNewShopSubNoti(true, context, false);
        CurrentUser.setOtherSubNoti(true, context, false);
        CurrentUser.setOtherSubNoti(false, context, false);
        idle();
        assertTrue(CurrentUser.getOfferSubNoti(context));
        assertTrue(CurrentUser.getShopSubNoti(context));
        assertFalse(CurrentUser.getOtherSubNoti(context));
    }

    @Test
    public void userSettersMirrorToTheDatabaseAndErrorsArePushed() {
        CurrentUser.setUid("u1", context);
        CurrentUser.setName("Ann", context);
        CurrentUser.setNumber("+100", context);
        CurrentUser.setEmail("ann@mail.example", context);
        CurrentUser.setIsPro(true, context);
        // The uid set first decides the node, Users/u1; each of the four setters adds one field
        // there, and the whole node equals exactly these four entries.
        assertEquals(Map.of("Name", "Ann", "Number", "+100", "Email", "ann@mail.example", "Pro", true),
                read(db.child("Users").child("u1")).getValue());
        // Only one value ends up under 00Errors: the message, a space and the uid set above, "boom
        // u1"; the null message adds nothing.
        CurrentUser.putError("boom", context);
        CurrentUser.putError(null, context);
        assertEquals("[boom u1]", ((Map<?, ?>) read(db.child("00Errors")).getValue()).values().toString());
    }

    @Test
    public void mailDataEncodesSubjectAndBody() {
        Intent mail = Utils.mailData("New Order.", "a&b c?");
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        // Subject and body are percent-encoded with a space as %20 rather than +: "a&b c?" becomes
        // a%26b%20c%3F, so & and ? cannot split the query.
        assertEquals("mailto:support@mail.example?subject=New%20Order.&body=a%26b%20c%3F", mail.getData().toString());
    }

    @Test
    public void getIntKeepsTheDigitsOnly() {
        SelectFromList function = new SelectFromList();
        function.setSubText("1,500 Rs");
        // Non-digits are dropped before parsing: "1,500 Rs" keeps 1, 5, 0, 0 and gives 1500;
        // "Free" keeps nothing and gives 0.
        assertEquals(1500, Utils.getInt(function));
        function.setSubText("Free");
        assertEquals(0, Utils.getInt(function));
    }

    @Test
    public void permissionsAreRequestedUntilAllAreGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null activity is reported as holding every permission, while a real activity without
        // grants is not.
        assertTrue(Utils.hasPermissions(null, Manifest.permission.VIBRATE));
        assertFalse(Utils.hasPermissions(activity, Manifest.permission.VIBRATE));
        Utils.getAllPermissions(activity);
        // getAllPermissions sends one request, with code 1, listing seven permissions.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        // Once granted on the application, the same check on the activity passes.
        assertTrue(Utils.hasPermissions(activity, Manifest.permission.VIBRATE));
    }

    @Test
    public void noNetworkMeansNotConnectedAndNoInternet() {
        assertTrue(Utils.isConnected(context));
        // Robolectric starts with an active network; removing it makes both the connection check
        // and the internet check fail.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Utils.isConnected(context));
        assertFalse(Utils.isInternetAvailable(context));
    }

    @Test
    public void aDisabledAppIsNotInstalledAndItsStorePageOpens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.disabled";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.enabled = false;
        shadowOf(context.getPackageManager()).installPackage(app);
        // A package that is installed but disabled counts as not installed; the helper also shows
        // a toast asking to enable it and opens that package's store details page.
        assertFalse(Utils.appInstalledOrNot("com.example.disabled", activity));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please Enable"));
        assertEquals("market://details?id=com.example.disabled",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        installChrome();
        // An enabled package returns true and starts no activity, so the store page opens only in
        // the disabled case.
        assertTrue(Utils.appInstalledOrNot("com.android.chrome", activity));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void loadAdSizesTheBannerToTheScreenWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdView adView = new AdView(activity);
        adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        Utils.loadAd(activity, adView);
        // The qualifiers give a 360dp wide screen, and the banner size follows that width in dp,
        // so its width is 360.
        assertEquals(360, adView.getAdSize().getWidth());
    }

    @Test
    public void animbStartsThePressAnimation() {
        Activity activity = Robolectric.buildActivity(UserIsDeveloperActivity.class).setup().get();
        Button button = new Button(activity);
        ImageButton imageButton = new ImageButton(activity);
        FloatingActionButton fab = new FloatingActionButton(activity);
        Animate.animb(button, activity);
        Animate.animb(imageButton, activity);
        Animate.animb(fab, activity);
        // animb works on all three button types, and each ends up with an animation attached.
        assertNotNull(button.getAnimation());
        assertNotNull(imageButton.getAnimation());
        assertNotNull(fab.getAnimation());
    }
}
