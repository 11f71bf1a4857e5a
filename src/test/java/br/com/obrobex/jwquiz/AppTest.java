/*
 * Tests go through its helpers. start builds an activity, drives it to a shown state, drains the
 * main looper and records its controller for destroyActivities. next takes the intent a screen
 * last started, checks its target class and starts it the same way. read fetches a database path
 * synchronously by registering a single-value listener and then draining the looper. Database
 * writes and clicks only take effect once the looper is idled.
 */
package br.com.obrobex.jwquiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the tests: each starts signed out with no scores and no sent questions, opens
 * screens the way the app hands them on, and destroys them afterwards (which stops MainActivity's
 * countdown).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Shared database root. clearState wipes only score and questionToBeApproved under it, so
     * other paths such as questions stay in place between tests.
     */
    protected final DatabaseReference database = FirebaseDatabase.getInstance().getReference();
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void clearState() {
        FirebaseAuth.getInstance().signOut();
        database.child("score").setValue(null);
        database.child("questionToBeApproved").setValue(null);
        // Draining the looper here lets the sign-out and both deletions settle before the test
        // writes or reads anything.
        idle();
    }

    @After
    public void destroyActivities() {
        // Every activity opened through start in this test is destroyed here, in the order it was
        // started.
        for (ActivityController<?> controller : controllers) {
            controller.destroy();
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        // setup takes the activity through creation to a resumed, visible state before the looper
        // is drained.
        controller.setup();
        idle();
        return controller.get();
    }

    /** Opens the screen that from started, after checking that it is the expected one. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        // This pops the intent, so a second call sees only a later start. If from started nothing,
        // intent is null and the next line throws NullPointerException instead of failing the
        // assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    protected static String signIn() {
        // Signs in a fixed test user and returns its uid, which tests use to build score paths
        // such as score/uid.
        return FirebaseAuth.getInstance().signIn("Maria", "maria@example.com").getUid();
    }

    /**
     * Example: map("a", 1, "b", 2) gives {a=1, b=2}. Keys must be Strings, and a repeated key
     * keeps its last value. An odd argument count throws ArrayIndexOutOfBoundsException on the
     * final key.
     */
    protected static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Reads a path as the app does, with a single-value listener. */
    protected Object read(String path) {
        // The one-element array lets the anonymous listener hand back a value, since a captured
        // local must be final.
        final Object[] value = new Object[1];
        database.child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue(true);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        // Returns null when the path holds nothing, or when the listener was cancelled or had not
        // fired by the time the looper drained.
        return value[0];
    }
}
