/*
 * Lists the signed-in user's saved scores, highest first, with ranks starting at 1. It listens on
 * that user's node under score and rebuilds a shared list on each change. It then refreshes the
 * adapter, which was given the same list. onDestroy removes the listener.
 */
package br.com.obrobex.jwquiz.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import br.com.obrobex.jwquiz.R;
import br.com.obrobex.jwquiz.adapters.AdapterViewScore;
import br.com.obrobex.jwquiz.model.Score;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScoreActivity extends AppCompatActivity {
    /**
     * Kept with the listener so onDestroy can detach exactly this registration.
     */
    private Query query;
    private ValueEventListener scoreListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_score);
        setTitle(getString(R.string.score_activity_title));

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        DatabaseReference mDatabaseReference = FirebaseDatabase.getInstance().getReference();

        // A signed-in user is required; the uid selects whose scores are read.
        assert user != null;
        query = mDatabaseReference
                .child("score")
                .child(user.getUid())
                .orderByValue();

        // The same list object is handed to the adapter below, so the listener fills it in place
        // rather than replacing it.
        final List<Score> scores = new ArrayList<>();

        scoreListener = query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                List<Long> scoreTopFive = new ArrayList<>();

                // Each child holds one score, read as a Long.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    scoreTopFive.add(snapshot.getValue(Long.class));
                }

                // This sort replaces the ascending order from orderByValue. Example: stored values
                // 30, 80, 50 become 80, 50, 30, giving the rows (1, 80), (2, 50), (3, 30).
                Collections.sort(scoreTopFive, Collections.<Long>reverseOrder());

                // Each data change brings every score, so the rows are built anew.
                scores.clear();
                for (int i = 0; i < scoreTopFive.size(); i++) {
                    scores.add(new Score(i + 1, scoreTopFive.get(i)));
                }

                // The rows arrive after the list is laid out, so the adapter is told of them.
                ((RecyclerView) findViewById(R.id.recycler_view_score)).getAdapter().notifyDataSetChanged();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

        });

        // A single-column grid lays the rows out like a vertical list, with dividers drawn between
        // rows.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_score);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());

        AdapterViewScore adapterViewScore = new AdapterViewScore(this, scores);
        recyclerView.setAdapter(adapterViewScore);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops updates from reaching this screen after it is gone.
        query.removeEventListener(scoreListener);
    }
}
