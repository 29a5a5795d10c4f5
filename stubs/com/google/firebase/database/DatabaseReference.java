// Stand-in for com.google.firebase.database.DatabaseReference: a path into the in-memory tree
// kept by FirebaseDatabase. Reads are answered later on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DatabaseReference {

    private static final Random RANDOM = new Random();
    private static long lastPushTime;

    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = List.copyOf(path);
    }

    /** The path may contain '/', e.g. "Users/uid/Name". */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                childPath.add(segment);
            }
        }
        return new DatabaseReference(childPath);
    }

    /** A child under a new unique key; later keys sort after earlier ones. */
    public DatabaseReference push() {
        return child(nextPushKey());
    }

    /** The last path segment, or null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * Stores a String, Number or Boolean as a leaf, a Map as children and a bean as its non-null
     * properties. Null removes the node. The returned task is already complete.
     */
    public Task<Void> setValue(Object value) {
        FirebaseDatabase.write(path, value);
        return Tasks.forResult(null);
    }

    /** No-op: all data is local. */
    public void keepSynced(boolean keepSynced) {
    }

    /** Calls listener.onDataChange later on the main thread, never inside this call. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onDataChange(new DataSnapshot(getKey(), FirebaseDatabase.read(path))));
    }

    private static synchronized String nextPushKey() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime + 1);
        lastPushTime = now;
        return String.format("-%013x%06x", now, RANDOM.nextInt(0x1000000));
    }
}
