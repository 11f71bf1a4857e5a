// Stand-in for a Firebase Realtime Database error. The in-memory database never cancels a
// listener, so nothing creates one; it only turns itself into an exception for logging.
package com.google.firebase.database;

public class DatabaseError {
    public Exception toException() {
        // The real class returns a DatabaseException carrying the error's message.
        return new Exception("Database operation cancelled");
    }
}
