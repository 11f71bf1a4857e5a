/*
 * Connects a MenuActivity to its layout. The constructor finds the five buttons by id in the given
 * root view, stores each one in the activity's field and in a field of its own, and gives each a
 * click listener that calls the matching action method. unbind undoes all of this once, clearing
 * the activity's fields and the listeners so that neither side keeps the other reachable.
 */
package br.com.obrobex.jwquiz.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import br.com.obrobex.jwquiz.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class MenuActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null afterwards marks the binding as cleared.
   */
  private MenuActivity target;

  /**
   * Kept so unbind can detach the listener even after the activity's button fields have been
   * cleared.
   */
  private View playView;
  private View scoreView;
  private View sendYourQuestionView;
  private View shareView;
  private View evaluateView;

  @UiThread
  public MenuActivity_ViewBinding(final MenuActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the text names the field and method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'mButtonPlay' and method 'actionPlay'");
    target.mButtonPlay = Utils.castView(view, R.id.btn_play, "field 'mButtonPlay'", Button.class);
    playView = view;
    // The debouncing listener drops a second click that arrives before the main thread has
    // finished with the first, so a quick double tap starts one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_score, "field 'mButtonScore' and method 'actionScore'");
    target.mButtonScore = Utils.castView(view, R.id.btn_score, "field 'mButtonScore'", Button.class);
    scoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionScore();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_your_question, "field 'mButtonSendYourQuestion' and method 'actionSendYourQuestion'");
    target.mButtonSendYourQuestion = Utils.castView(view, R.id.btn_send_your_question, "field 'mButtonSendYourQuestion'", Button.class);
    sendYourQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionSendYourQuestion();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'mButtonShare' and method 'actionShare'");
    target.mButtonShare = Utils.castView(view, R.id.btn_share, "field 'mButtonShare'", Button.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_evaluate, "field 'mButtonEvaluate' and method 'actionEvaluate'");
    target.mButtonEvaluate = Utils.castView(view, R.id.btn_evaluate, "field 'mButtonEvaluate'", Button.class);
    evaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionEvaluate();
      }
    });
  }

  @Override
  public void unbind() {
    MenuActivity target = this.target;
    // A second call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonPlay = null;
    target.mButtonScore = null;
    target.mButtonSendYourQuestion = null;
    target.mButtonShare = null;
    target.mButtonEvaluate = null;

    playView.setOnClickListener(null);
    playView = null;
    scoreView.setOnClickListener(null);
    scoreView = null;
    sendYourQuestionView.setOnClickListener(null);
    sendYourQuestionView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    evaluateView.setOnClickListener(null);
    evaluateView = null;
  }
}
