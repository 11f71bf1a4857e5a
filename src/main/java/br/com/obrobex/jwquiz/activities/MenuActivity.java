/*
 * Main menu shown after sign-in: five buttons open the quiz, the score list, the question form, a
 * plain-text share sheet and a rating dialog, and an options menu signs the user out. On creation
 * it reads five boolean flags private to this activity and runs a chain of showcase overlays, one
 * per button, in a fixed order. Each overlay sets its flag as it is built, and its dismissal
 * starts the next one, so the tour resumes at the first unseen step on a later launch.
 */
package br.com.obrobex.jwquiz.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.Toast;

import br.com.obrobex.jwquiz.FirebaseAuthUtil;
import br.com.obrobex.jwquiz.R;
import br.com.obrobex.jwquiz.interfaces.SharedPreferencesConstants;
import br.com.obrobex.jwquiz.interfaces.UriConstants;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.SimpleShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public final class MenuActivity extends AppCompatActivity
		implements SharedPreferencesConstants, UriConstants, MenuItemCompat.OnActionExpandListener {

	@BindView(R.id.btn_evaluate)
	Button mButtonEvaluate;

	@BindView(R.id.btn_play)
	Button mButtonPlay;

	@BindView(R.id.btn_score)
	Button mButtonScore;

	@BindView(R.id.btn_send_your_question)
	Button mButtonSendYourQuestion;

	@BindView(R.id.btn_share)
	Button mButtonShare;

	/**
	 * Shared by every action below; each one overwrites it with the intent it is about to start,
	 * so it carries nothing from one click to the next.
	 */
	private Intent mIntent;
	/**
	 * Set in onCreate before any tutorial step runs; getSharedPref and insertSharedPref both
	 * depend on it.
	 */
	private SharedPreferences sharedPreferences;

	/**
	 * MIME type for the share intent, so the chooser offers apps that accept plain text.
	 */
	private static final String INTENT_TYPE = "text/plain";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		ButterKnife.bind(this);

		// Preferences private to this activity, so the tutorial flags are kept apart from other
		// screens' settings.
		sharedPreferences = getPreferences(Context.MODE_PRIVATE);
		ShowcaseConfig config = new ShowcaseConfig();
		config.setDelay(300);

		// Each flag reads false until its step has been shown once, because keys never written
		// read as false.
		Boolean sharedPrefPlay = getSharedPref(SHARED_PREF_PLAY);
		Boolean sharedPrefScore = getSharedPref(SHARED_PREF_SCORE);
		Boolean sharedPrefSendYourQuestion = getSharedPref(SHARED_PREF_SEND_YOUR_QUESTION);
		Boolean sharedPrefShare = getSharedPref(SHARED_PREF_SHARE);
		Boolean sharedPrefEvaluate = getSharedPref(SHARED_PREF_EVALUATE);

		// Each call after the first takes the previous flag as its gate, so on a fresh install
		// only the play step shows here and the rest follow through the hide callbacks. Example:
		// with play and score stored true and the rest false, the first two calls skip, the third
		// shows the question step, and its dismissal then shows share.
		showTutorialPlay(sharedPrefPlay);
		showTutorialScore(sharedPrefPlay, sharedPrefScore);
		showTutorialSendYourQuestion(sharedPrefScore, sharedPrefSendYourQuestion);
		showTutorialShare(sharedPrefSendYourQuestion, sharedPrefShare);
		showTutorialEvaluate(sharedPrefShare, sharedPrefEvaluate);

		// Only on a fresh start, not when the activity is recreated with saved state (such as
		// after rotation), so the welcome toast is not repeated.
		if (savedInstanceState == null) {
			FirebaseUser firebaseUser = FirebaseAuthUtil.getUser();
			Toast.makeText(
					this,
					getString(R.string.txt_welcome, firebaseUser.getDisplayName()),
					Toast.LENGTH_LONG).show();
		}
	}

	@OnClick(R.id.btn_play)
	public void actionPlay() {
		mIntent = new Intent(this, MainActivity.class);
		startActivity(mIntent);
	}

	@OnClick(R.id.btn_score)
	public void actionScore() {
		mIntent = new Intent(this, ScoreActivity.class);
		startActivity(mIntent);
	}

	@OnClick(R.id.btn_send_your_question)
	public void actionSendYourQuestion() {
		mIntent = new Intent(this, SendYourQuestionActivity.class);
		startActivity(mIntent);
	}

	@OnClick(R.id.btn_share)
	public void actionShare() {
		// Implicit send intent carrying the text from resources; the system chooses which app
		// handles it.
		mIntent = new Intent()
				.setAction(Intent.ACTION_SEND)
				.putExtra(
						Intent.EXTRA_TEXT,
						getResources().getString(R.string.share_jw_quiz)
				).setType(INTENT_TYPE);
		startActivity(mIntent);
	}

	@OnClick(R.id.btn_evaluate)
	public void actionEvaluate() {
		// The negative button has no callback attached, so only the positive choice leaves the app
		// for the rating page.
		new MaterialDialog.Builder(this)
				.title(R.string.material_dialog_evaluate_title)
				.content(R.string.material_dialog_evaluate_content)
				.positiveText(R.string.material_dialog_evaluate_positive)
				.negativeText(R.string.material_dialog_evaluate_negative)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						// Opens the rating URI with whatever app handles a view intent for it.
						mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(URI_EVALUATE));
						startActivity(mIntent);
					}
				})
				.show();
	}

	//--- TUTORIAL SETTINGS ---//
	private void showTutorialPlay(boolean sharedPrefPlay) {
		// Shown only when the play step has never run; its hide callback passes (true, false) so
		// the score step starts even though the flags read in onCreate are now stale.
		if (!sharedPrefPlay) {
			new ShowcaseView.Builder(this)
					.setTarget(new ViewTarget(mButtonPlay))
					.setContentTitle(getString(R.string.showcase_view_play_title))
					.setStyle(R.style.CustomShowcaseMaterial)
					.setContentText(getString(R.string.showcase_view_play_text))
					.hideOnTouchOutside()
					.withNewStyleShowcase()
					.setShowcaseEventListener(new SimpleShowcaseEventListener() {
						@Override
						public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
							showTutorialScore(true, false);
						}
					})
					.build();
			// The flag is written as soon as the overlay is built, not when it is dismissed, so
			// closing the app during this step still counts it as seen.
			insertSharedPref(SHARED_PREF_PLAY);
		}
	}

	private void showTutorialScore(boolean sharedPrefPlay, boolean sharedPrefScore) {
		// Gate: the previous step is done and this one is not; the three steps that follow use the
		// same two-flag pattern.
		if (sharedPrefPlay && !sharedPrefScore) {
			new ShowcaseView.Builder(this)
					.setTarget(new ViewTarget(mButtonScore))
					.setContentTitle(getString(R.string.showcase_view_score_title))
					.setStyle(R.style.CustomShowcaseMaterial)
					.setContentText(getString(R.string.showcase_view_score_text))
					.hideOnTouchOutside()
					.withNewStyleShowcase()
					.setShowcaseEventListener(new SimpleShowcaseEventListener() {
						@Override
						public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
							showTutorialSendYourQuestion(true, false);
						}
					})
					.build();
			insertSharedPref(SHARED_PREF_SCORE);
		}
	}

	private void showTutorialSendYourQuestion(boolean sharedPrefScore, boolean sharedPrefSendYourQuestion) {
		if (sharedPrefScore && !sharedPrefSendYourQuestion) {
			new ShowcaseView.Builder(this)
					.setTarget(new ViewTarget(mButtonSendYourQuestion))
					.setContentTitle(getString(R.string.showcase_view_send_your_question_title))
					.setStyle(R.style.CustomShowcaseMaterial)
					.setContentText(getString(R.string.showcase_view_send_your_question_text))
					.hideOnTouchOutside()
					.withNewStyleShowcase()
					.setShowcaseEventListener(new SimpleShowcaseEventListener() {
						@Override
						public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
							showTutorialShare(true, false);
						}
					})
					.build();
			insertSharedPref(SHARED_PREF_SEND_YOUR_QUESTION);
		}
	}

	private void showTutorialShare(boolean sharedPrefSendYourQuestion, boolean sharedPrefShare) {
		if (sharedPrefSendYourQuestion && !sharedPrefShare) {
			new ShowcaseView.Builder(this)
					.setTarget(new ViewTarget(mButtonShare))
					.setContentTitle(getString(R.string.showcase_view_share_title))
					.setStyle(R.style.CustomShowcaseMaterial)
					.setContentText(getString(R.string.showcase_view_share_text))
					.hideOnTouchOutside()
					.withNewStyleShowcase()
					.setShowcaseEventListener(new SimpleShowcaseEventListener() {
						@Override
						public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
							showTutorialEvaluate(true, false);
						}
					})
					.build();
			insertSharedPref(SHARED_PREF_SHARE);
		}
	}

	private void showTutorialEvaluate(boolean sharedPrefShare, boolean sharedPrefEvaluate) {
		// Last step: it has no hide listener, so the chain ends here.
		if (sharedPrefShare && !sharedPrefEvaluate) {
			new ShowcaseView.Builder(this)
					.setTarget(new ViewTarget(mButtonEvaluate))
					.setContentTitle(getString(R.string.showcase_view_evaluate_title))
					.setStyle(R.style.CustomShowcaseMaterial)
					.setContentText(getString(R.string.showcase_view_evaluate_text))
					.hideOnTouchOutside()
					.withNewStyleShowcase()
					.build();
			insertSharedPref(SHARED_PREF_EVALUATE);
		}
	}

	private void insertSharedPref(final String key) {
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// a getSharedPref right after already sees true.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, true);
		editor.apply();
	}

	@NonNull
	private Boolean getSharedPref(final String key) {
		// Returns false for any key never written.
		return sharedPreferences.getBoolean(key, false);
	}
	//--- TUTORIAL SETTINGS ---//


	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		// Returning true lets the action view expand; the collapse handler below likewise lets it
		// collapse.
		return true;
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_jw_quiz, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Logout clears the session, opens the login screen and finishes this activity so Back
		// cannot return to the menu while signed out.
		if (item.getItemId() == R.id.menu_item_logout) {
			FirebaseAuth.getInstance().signOut();
			mIntent = new Intent(this, LoginActivity.class);
			startActivity(mIntent);
			finish();
		}
		// Returns true for every item, so no selection is passed on to the superclass.
		return true;
	}

}
