// Stand-in for com.google.firebase.database.DatabaseError: only a type for onCancelled, since the
// stand-in database keeps all data locally and never cancels a read.
package com.google.firebase.database;

public class DatabaseError {
}
