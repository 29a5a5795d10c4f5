// Stand-in for com.google.firebase.database.ValueEventListener.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public interface ValueEventListener {

    void onDataChange(@NonNull DataSnapshot snapshot);

    /** Never called by the stand-in: all data is local. */
    void onCancelled(@NonNull DatabaseError error);
}
