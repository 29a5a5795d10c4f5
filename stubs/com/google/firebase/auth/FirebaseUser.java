// Stand-in for com.google.firebase.auth.FirebaseUser: a plain holder of the user's fields.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;
    private final String phoneNumber;
    private final String displayName;
    private final String email;

    FirebaseUser(String uid, String phoneNumber, String displayName, String email) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
        this.displayName = displayName;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }
}
