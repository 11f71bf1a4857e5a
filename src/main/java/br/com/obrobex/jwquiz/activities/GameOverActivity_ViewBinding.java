/*
 * Binds GameOverActivity's play-again button: the constructor finds the required view and attaches
 * a debouncing click listener that calls target.playAgain. unbind detaches that listener and drops
 * the view and target references. It works once; a second call throws IllegalStateException
 * because target is already null.
 */
package br.com.obrobex.jwquiz.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import br.com.obrobex.jwquiz.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GameOverActivity_ViewBinding<T extends GameOverActivity> implements Unbinder {
  protected T target;

  private View playAgainView;

  @UiThread
  public GameOverActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_play_again, "method 'playAgain'");
    playAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playAgain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    playAgainView.setOnClickListener(null);
    playAgainView = null;

    this.target = null;
  }
}
