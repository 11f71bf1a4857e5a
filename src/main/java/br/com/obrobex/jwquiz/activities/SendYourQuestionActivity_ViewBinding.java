/*
 * Connects SendYourQuestionActivity to its layout. The constructor looks up each view by id under
 * source, casts it and stores it in the activity's field. It also gives the six text fields focus
 * listeners that pass the new focus state to the matching activity handler, and keeps its own
 * reference to those six views so unbind can detach the listeners later. unbind nulls the
 * activity's view fields, removes the listeners and drops target, after which a second unbind
 * throws.
 */
package br.com.obrobex.jwquiz.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import br.com.obrobex.jwquiz.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SendYourQuestionActivity_ViewBinding<T extends SendYourQuestionActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind uses its null value to detect a repeated
   * call.
   */
  protected T target;

  /**
   * Held only so unbind can reach these views and remove their listeners after the activity's
   * fields have been nulled.
   */
  private View viewEdtQuestion;
  private View viewEdtOptionA;
  private View viewEdtOptionB;
  private View viewEdtOptionC;
  private View viewEdtOptionD;
  private View viewEdtSource;

  @UiThread
  public SendYourQuestionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the description string, when the id is absent from source. A
    // layout missing any of these views therefore breaks binding at once rather than leaving a
    // null field for later.
    view = Utils.findRequiredView(source, R.id.edt_question, "field 'mEdtQuestion' and method 'onFocusChangeEdtQuestion'");
    target.mEdtQuestion = Utils.castView(view, R.id.edt_question, "field 'mEdtQuestion'", EditText.class);
    viewEdtQuestion = view;
    // The listener ignores the view argument p0 and forwards only p1, the focus flag, to the
    // activity handler.
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChangeEdtQuestion(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_option_a, "field 'mEdtOptionA' and method 'onFocusChangeEdtOptionA'");
    target.mEdtOptionA = Utils.castView(view, R.id.edt_option_a, "field 'mEdtOptionA'", EditText.class);
    viewEdtOptionA = view;
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChangeEdtOptionA(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_option_b, "field 'mEdtOptionB' and method 'onFocusChangedEdtOptionB'");
    target.mEdtOptionB = Utils.castView(view, R.id.edt_option_b, "field 'mEdtOptionB'", EditText.class);
    viewEdtOptionB = view;
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChangedEdtOptionB(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_option_c, "field 'mEdtOptionC' and method 'onFocusChangedEdtOptionC'");
    target.mEdtOptionC = Utils.castView(view, R.id.edt_option_c, "field 'mEdtOptionC'", EditText.class);
    viewEdtOptionC = view;
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChangedEdtOptionC(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_option_d, "field 'mEdtOptionD' and method 'onFocusChangedEdtOptionD'");
    target.mEdtOptionD = Utils.castView(view, R.id.edt_option_d, "field 'mEdtOptionD'", EditText.class);
    viewEdtOptionD = view;
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChangedEdtOptionD(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_source, "field 'mEdtSource' and method 'onFocusChangedEdtSource'");
    target.mEdtSource = Utils.castView(view, R.id.edt_source, "field 'mEdtSource'", EditText.class);
    viewEdtSource = view;
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChangedEdtSource(p1);
      }
    });
    // Views with no handler are fetched and type-checked in one call; a view of the wrong class
    // makes binding fail.
    target.mFabDone = Utils.findRequiredViewAsType(source, R.id.fab_send_your_question, "field 'mFabDone'", FloatingActionButton.class);
    target.mRgCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.radioGroupCorrectOption, "field 'mRgCorrectAnswer'", RadioGroup.class);
    target.mTilQuestion = Utils.findRequiredViewAsType(source, R.id.til_question, "field 'mTilQuestion'", TextInputLayout.class);
    target.mTilOptionA = Utils.findRequiredViewAsType(source, R.id.til_option_a, "field 'mTilOptionA'", TextInputLayout.class);
    target.mTilOptionB = Utils.findRequiredViewAsType(source, R.id.til_option_b, "field 'mTilOptionB'", TextInputLayout.class);
    target.mTilOptionC = Utils.findRequiredViewAsType(source, R.id.til_option_c, "field 'mTilOptionC'", TextInputLayout.class);
    target.mTilOptionD = Utils.findRequiredViewAsType(source, R.id.til_option_d, "field 'mTilOptionD'", TextInputLayout.class);
    target.mTilOptionSource = Utils.findRequiredViewAsType(source, R.id.til_option_source, "field 'mTilOptionSource'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local first lets the check and the clearing below use one value, even
    // though this.target is nulled at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEdtQuestion = null;
    target.mEdtOptionA = null;
    target.mEdtOptionB = null;
    target.mEdtOptionC = null;
    target.mEdtOptionD = null;
    target.mEdtSource = null;
    target.mFabDone = null;
    target.mRgCorrectAnswer = null;
    target.mTilQuestion = null;
    target.mTilOptionA = null;
    target.mTilOptionB = null;
    target.mTilOptionC = null;
    target.mTilOptionD = null;
    target.mTilOptionSource = null;

    // Removing the listeners keeps the views from calling back into the activity after its fields
    // are gone.
    viewEdtQuestion.setOnFocusChangeListener(null);
    viewEdtQuestion = null;
    viewEdtOptionA.setOnFocusChangeListener(null);
    viewEdtOptionA = null;
    viewEdtOptionB.setOnFocusChangeListener(null);
    viewEdtOptionB = null;
    viewEdtOptionC.setOnFocusChangeListener(null);
    viewEdtOptionC = null;
    viewEdtOptionD.setOnFocusChangeListener(null);
    viewEdtOptionD = null;
    viewEdtSource.setOnFocusChangeListener(null);
    viewEdtSource = null;

    // Clearing target last is what makes a later unbind hit the IllegalStateException above.
    this.target = null;
  }
}
