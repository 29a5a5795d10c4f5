/*
 * Keeps the signed-in user's profile, counters and notification choices in one private
 * SharedPreferences file, and mirrors name, number, email and pro status to the Realtime Database
 * under Users/<uid>. Every setter commits synchronously, and the profile setters key their remote
 * write by the uid that is already stored. That makes the order of calls matter: saveUserLocal
 * copies the Firebase Auth user and stores the uid first, while signOut clears each field and the
 * uid last. Each of the three notification toggles pairs an FCM topic subscription with a local
 * boolean that its getter reads back. Utils reads and writes the same file through getSP and
 * getSPEditor.
 */
package com.daltavex.myapps.MyFun;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;

import io.branch.referral.Branch;

import java.util.Currency;
import java.util.Locale;

public class CurrentUser {

    /**
     * Subscribes to or unsubscribes from the Offers topic. A toast appears only when showMsg is
     * true and the topic call succeeds, and nothing is shown on failure.
     */
    public static void setOfferSubNoti(boolean isSubscribed, Context context, boolean showMsg){
        if (isSubscribed){
            FirebaseMessaging.getInstance().subscribeToTopic("Offers").addOnSuccessListener(task -> {
                if (showMsg)
                    Toast.makeText(context, "Subscribed!", Toast.LENGTH_SHORT).show();
            });
        }
        else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("Offers").addOnSuccessListener(task -> {
                if (showMsg)
                    Toast.makeText(context, "Unsubscribed!", Toast.LENGTH_SHORT).show();
            });
        }
        // The flag is committed at once, before the asynchronous topic call finishes and whatever
        // its outcome, so getOfferSubNoti reports what was asked for.
        getSPEditor(context).putBoolean("SubOffer", isSubscribed).commit();
    }

    public static boolean getOfferSubNoti(Context context){
        return getSP(context).getBoolean("SubOffer", false);
    }

    public static String getCurracyCode(Context context){
        // Uses the current configuration locale, so en_IN yields INR. Currency.getInstance throws
        // IllegalArgumentException when the locale has no supported country, such as a
        // language-only locale.
        Locale locale = context.getResources().getConfiguration().locale;
        Currency currencyLocale = Currency.getInstance(locale);
        return currencyLocale.getCurrencyCode();
    }

    /**
     * Same pattern as setOfferSubNoti for the NewApps topic; its flag goes under SubShop, which
     * getShopSubNoti reads.
     */
    public static void setNewShopSubNoti(boolean isSubscribed, Context context, boolean showMsg){
        if (isSubscribed){
            FirebaseMessaging.getInstance().subscribeToTopic("NewApps").addOnSuccessListener(task -> {
                if (showMsg)
                    Toast.makeText(context, "Subscribed!", Toast.LENGTH_SHORT).show();
            });
        }
        else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("NewApps").addOnSuccessListener(task -> {
                if (showMsg)
                    Toast.makeText(context, "Unsubscribed!", Toast.LENGTH_SHORT).show();
            });
        }
        getSPEditor(context).putBoolean("SubShop", isSubscribed).commit();
    }

    public static boolean getOtherSubNoti(Context context){
        // Reads the flag that setOtherSubNoti stores for the default topic.
        return getSP(context).getBoolean("SubDefault", false);
    }

    public static void setOtherSubNoti(boolean isSubscribed, Context context, boolean showMsg){
        if (isSubscribed){
            FirebaseMessaging.getInstance().subscribeToTopic("default").addOnSuccessListener(task -> {
                if (showMsg)
                    Toast.makeText(context, "Subscribed!", Toast.LENGTH_SHORT).show();
            });
        }
        else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("default").addOnSuccessListener(task -> {
                if (showMsg)
                    Toast.makeText(context, "Unsubscribed!", Toast.LENGTH_SHORT).show();
            });
        }
        getSPEditor(context).putBoolean("SubDefault", isSubscribed).commit();
    }

    public static boolean getShopSubNoti(Context context){
        return getSP(context).getBoolean("SubShop", false);
    }

    public static String getUid(Context context) {
        // Returns the placeholder No ID until setUid stores a value; the remote setters below use
        // this result as the Users child key.
        return getSP(context).getString("Uid", "No ID");
    }

    public static void setUid(String uid, Context context) {
        getSPEditor(context).putString("Uid", uid).commit();
    }


    public static boolean getDoneSave(Context context) {
        return getSP(context).getBoolean("Done", false);
    }

    public static int getUsedCount(Context context) {
        return getSP(context).getInt("CountUsed", 0);
    }

    /**
     * Read-then-write: from the default 0, the first call stores 1 and the next stores 2.
     */
    public static void increaseUsedCount(Context context) {
        int i = getUsedCount(context);
        i++;
        getSPEditor(context).putInt("CountUsed", i).commit();
    }

    public static void setDoneSave(boolean isDone, Context context) {
        getSPEditor(context).putBoolean("Done", isDone).commit();
    }

    public static int getTotalCount(Context context) {
        return getSP(context).getInt("CountOfApps", 0);
    }

    public static void setTotalCount(int count, Context context) {
        getSPEditor(context).putInt("CountOfApps", count).commit();
    }

    public static int getTempCost(Context context) {
        return getSP(context).getInt("tempCost", 0);
    }

    public static void setTempCost(int cost, Context context) {
        getSPEditor(context).putInt("tempCost", cost).commit();
    }

    public static boolean getWebSelected(Context context) {
        return getSP(context).getBoolean("WebSelected", false);
    }

    public static void setWebSelected(boolean isWebSeleted, Context context) {
        getSPEditor(context).putBoolean("WebSelected", isWebSeleted).commit();
    }

    public static boolean getAppAtPosssition(int i, Context context) {
        // Each position has its own key, so i = 3 uses App3, and unset positions read as false.
        return getSP(context).getBoolean("App" + i, false);
    }

    public static void putAppAtPossition(int i, boolean appSelected, Context context) {
        getSPEditor(context).putBoolean("App" + i, appSelected).commit();
    }

    public static String getName(Context context) {return getSP(context).getString("UName", "No Name");
    }

    public static void setName(String name, Context context) {
        // Writes to Users/<uid>/Name under the uid stored at call time, so the uid must be saved
        // first; the remote write is not awaited before the local commit.
        FirebaseDatabase.getInstance().getReference().child("Users").child(getUid(context)).child("Name").setValue(name);
        getSPEditor(context).putString("UName", name).commit();
    }

    public static String getNumber(Context context) {
        return getSP(context).getString("UNumber", "No Number");
    }

    public static void setNumber(String number, Context context) {
        FirebaseDatabase.getInstance().getReference().child("Users").child(getUid(context)).child("Number").setValue(number);
        getSPEditor(context).putString("UNumber", number).commit();
    }

    public static boolean getIsPro(Context context) {
        return getSP(context).getBoolean("UisPro", false);
    }

    public static void setIsPro(boolean isPro, Context context) {
        getSPEditor(context).putBoolean("UisPro", isPro).commit();
        FirebaseDatabase.getInstance().getReference().child("Users").child(getUid(context)).child("Pro").setValue(isPro);
    }

    public static boolean getIsUpdated(Context context) {
        return getSP(context).getBoolean("UisUpdated", false);
    }

    /**
     * Package-private, so only code in this package, such as saveUserLocal and signOut, can change
     * the flag.
     */
    static void setIsUpdated(boolean isUpdated, Context context) {
        getSPEditor(context).putBoolean("UisUpdated", isUpdated).commit();
    }

    /**
     * Each call makes a new editor, so each setter commits only its own single change.
     */
    public static SharedPreferences.Editor getSPEditor(Context context) {
        return getSP(context).edit();
    }

    /**
     * All accessors here and the rate helpers in Utils use this one private file. commit writes it
     * to disk on the calling thread.
     */
    public static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
    }
    public static void saveUserLocal(Context context) {
        FirebaseUser fuser = FirebaseAuth.getInstance().getCurrentUser();
        // Does nothing when no user is signed in.
        if (fuser != null) {
            // The uid is stored first because setNumber, setName and setEmail key their remote
            // writes by getUid.
            setUid(fuser.getUid(), context);
            setNumber(fuser.getPhoneNumber(), context);
            setName(fuser.getDisplayName(), context);
            setEmail(fuser.getEmail(), context);
            setIsUpdated(true, context);
        }
    }

    public static void signOut(Context context){
        // Ends the Firebase Auth and Branch sessions before clearing each local field.
        // setIsPro(false) leaves false remotely rather than removing the Pro field.
        FirebaseAuth.getInstance().signOut();
        Branch.getInstance().logout();
        setIsUpdated(false,context);
        setName(null,context);
        setNumber(null,context);
        setEmail(null, context);
        setIsPro(false,context);
        // Last, so that the setters above clear this user's remote copies.
        setUid(null,context);
    }

    public static void putError(String error, Context context){
       // Null errors are dropped. Otherwise push adds an entry under a new unique key in 00Errors,
       // so Timeout with uid abc stores Timeout abc.
       if (error!=null)
        FirebaseDatabase.getInstance().getReference().child("00Errors").push().setValue(error+" "+getUid(context));
    }
    public static String getEmail(Context context) {
        // putString with null removes the key, so after signOut this fallback applies again: the
        // stored uid plus a fixed mail-domain suffix.
        return getSP(context).getString("uEmail", getUid(context)+"@gmail.com");
    }

    public static void setEmail(String email, Context context) {
        FirebaseDatabase.getInstance().getReference().child("Users").child(getUid(context)).child("Email").setValue(email);
        getSPEditor(context).putString("uEmail", email).commit();
    }

}
