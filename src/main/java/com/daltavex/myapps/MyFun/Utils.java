/*
 * Static helpers for the screens. They build intents for mail, chat and custom-tab links, check
 * connectivity and whether an app is installed, size and load banner ads, and request runtime
 * permissions. They also keep a rate string in CurrentUser's preference file and parse a number
 * out of list-item text. ContactDialouge ties the pieces together: its buttons run the Animate
 * press effect and then start the mailData or whatsApp intents. OpenLink depends on
 * appInstalledOrNot, which sends the user to the store page when the browser is missing or
 * disabled.
 */
package com.daltavex.myapps.MyFun;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.daltavex.myapps.Models.SelectFromList;
import com.daltavex.myapps.R;

import java.net.InetAddress;

public class Utils {

    /**
     * Encodes subject and body so that spaces or & in them do not break the mailto query;
     * ACTION_VIEW lets a mail app handle it.
     */
    public static Intent mailData(String subject, String text) {
        Intent emailIntent = new Intent(Intent.ACTION_VIEW);

        String uriText = "mailto:" + "support@mail.example" +
                "?subject=" + Uri.encode(subject) +
                "&body=" + Uri.encode(text);

        Uri uri = Uri.parse(uriText);

        emailIntent.setData(uri);

        return emailIntent;
    }
    public static Intent whatsApp(String text) {
        // Click-to-chat link for a fixed number, with the text URL-encoded into the text
        // parameter.
        String url = "https://wa.me/910000000000?text="+Uri.encode(text);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        return i;
    }
    public static void OpenLink(Context context, String link) {
        // Opens the link only in a Chrome custom tab. When Chrome is missing or disabled,
        // appInstalledOrNot shows a toast and opens its store page instead, and the link itself is
        // not opened.
        if (appInstalledOrNot("com.android.chrome", context)) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            CustomTabsIntent customTabsIntent = builder.build();
            // Pinning the package keeps another browser from handling the tab.
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(context, Uri.parse(link));
        }
    }

    /**
     * Returns the builder unshown, so callers can add buttons before calling show().
     */
    public static AlertDialog.Builder buildDialog(Context context, String t, String m) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(t);
        builder.setMessage(m);
        builder.setIcon(R.drawable.ic_launcher_full);
        return builder;
    }

    public static boolean isInternetAvailable(Context context) {
        if (isConnected(context)) {
            try {
                // The DNS lookup blocks. On the main thread Android throws
                // NetworkOnMainThreadException, which is caught below, so the method returns false
                // there.
                InetAddress ipAddr = InetAddress.getByName("google.com");
                // An InetAddress never equals a String, so any successful lookup returns true.
                return !ipAddr.equals("");
            } catch (Exception e) {
                Log.d("NetworkIssue", e.toString());
                return false;
            }
        } else
            return false;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Requires an active network that is connected or connecting.
        boolean isConnected = (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        // Only Wi-Fi or mobile counts, so an active network of another type, such as Ethernet,
        // yields false.
        if (isConnected) {
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null)
                haveConnectedWifi = wifiInfo.isConnectedOrConnecting();
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo != null)
                haveConnectedMobile = mobileInfo.isConnectedOrConnecting();
            if (haveConnectedMobile || haveConnectedWifi)
                return true;
        }
        return false;
    }

    public static boolean appInstalledOrNot(String uri, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Throws NameNotFoundException when the package is absent, which jumps to the install
            // branch.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            boolean app_installed = pm.getApplicationInfo(uri, 0).enabled;
            if (app_installed) {
                return true;
            } else {
                // Installed but disabled: shows a prompt and opens the store listing so the user
                // can enable it, then falls through to false.
                Toast.makeText(context, "Please Enable "+pm.getApplicationLabel(pm.getApplicationInfo(uri, PackageManager.GET_META_DATA)) + " ....", Toast.LENGTH_SHORT).show();
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + uri)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            try {
                // For an absent package this label lookup throws again, so the toast is skipped;
                // the store page still opens below.
                Toast.makeText(context, "Please Install..."+pm.getApplicationLabel(pm.getApplicationInfo(uri, PackageManager.GET_META_DATA)) + " ....", Toast.LENGTH_SHORT).show();
            } catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
            }
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + uri)));
        }
        // true is returned only from the enabled case above.
        return false;
    }

    public static void loadAd(Activity context, AdView mAdView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The adaptive size has to be set before loadAd.
        mAdView.setAdSize(getAdSize(context));
        mAdView.loadAd(adRequest);
    }

    private static AdSize getAdSize(Activity context) {
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts the width to dp: 1080 px at density 2.75 gives 392.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    public static void getAllPermissions(Activity context){
        String[] PERMISSIONS = {
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_NETWORK_STATE,
                android.Manifest.permission.ACCESS_WIFI_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.VIBRATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Requests the whole list with request code 1 if any single permission is missing; the
        // results arrive in the activity's onRequestPermissionsResult.
        if (!hasPermissions(context, PERMISSIONS)) {
            ActivityCompat.requestPermissions(context, PERMISSIONS, 1);}
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // A null context or array counts as granted.
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            } }
        return true;
    }

    public static void setRateOfUSD(Context context, String rate) {
        // Stored as a string in CurrentUser's UserData file.
        CurrentUser.getSPEditor(context).putString("rateOfUSD", rate).commit();
    }

    public static String getRateOfUSD(Context context){
        // Callers get this built-in default string until setRateOfUSD runs.
        return CurrentUser.getSP(context).getString("rateOfUSD", "0.014");
    }
    public static int getInt(SelectFromList selectFromList) {
        String no = selectFromList.getSubText();
        // Drops every non-digit, and the leading 0 then lets an empty result parse as 0. For
        // example, Rs 1,250 becomes 01250, which is 1250. More digits than an int can hold throw
        // NumberFormatException.
        no = no.replaceAll("[\\D]", "" );
        no = "0" + no;
        return Integer.parseInt(no);
    }
    public static Dialog ContactDialouge(Context context, String mailSubject, String mailText) {
        // The context must be an Activity; any other Context throws ClassCastException here.
        Activity activity = (Activity)context;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches do not close it, so among its buttons only the close button
        // dismisses it. The dialog is returned unshown.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        TextView text = dialog.findViewById(R.id.text_dialog);
        final Button dialogButton = dialog.findViewById(R.id.btn_dialog);
        final ImageButton gmail =  dialog.findViewById(R.id.gmail);
        final ImageButton whatsApp =  dialog.findViewById(R.id.whatsapp);
        gmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animate.animb(gmail, context);
                // Leaves the dialog open. Both share buttons send mailText, and the chat one sends
                // it without the subject.
                activity.startActivity(Utils.mailData(mailSubject, mailText));
            }
        });
        whatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animate.animb(whatsApp, context);
                activity.startActivity(Utils.whatsApp(mailText));
            }
        });
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animate.animb(dialogButton, context);
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
