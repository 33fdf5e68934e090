/*
 * Looks up fifteen views under the given root and stores each one in a field of a DailyAwardsAty,
 * then detaches them again on unbind. Eleven of the views are tappable: for those it also keeps a
 * private reference and installs a debouncing click listener that forwards to
 * target.onViewClicked. unbind must be called once, after the constructor, and reverses both
 * steps: it nulls the target's view fields, removes every listener it installed and drops the
 * target.
 */
package com.drabetor.english.busiz.awards;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabetor.english.R;
import com.drabetor.english.widget.BubbleView;

/**
 * The views are written straight into the target's fields, so those fields and onViewClicked must
 * not be private; T lets a subclass of DailyAwardsAty reuse this binding.
 */
public class DailyAwardsAty_ViewBinding<T extends DailyAwardsAty> implements Unbinder {
  /**
   * Set by the constructor and cleared as the last step of unbind, so a null here is how unbind
   * detects a second call.
   */
  protected T target;

  /**
   * Each private View field keeps one tappable view so unbind can still reach it after the
   * target's field is nulled. Only views with a click handler get one, which is why there are
   * eleven of these against fifteen target fields.
   */
  private View view2131296343;

  private View view2131296344;

  private View view2131296345;

  private View view2131296346;

  private View view2131296347;

  private View view2131296348;

  private View view2131296686;

  private View view2131297075;

  private View view2131296954;

  private View view2131296529;

  private View view2131296391;

  /**
   * Must run on the main thread. Every lookup is required: if an id is missing from the layout, or
   * the view found is not of the stated class, the library throws and the quoted text names the
   * field and method that failed. A layout change therefore fails at bind time rather than as a
   * later null.
   */
  @UiThread
  public DailyAwardsAty_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch slot reused for each clickable view, so one found instance is both cast into the
    // target's field and kept privately to carry the listener.
    View view;
    target.activeCount = Utils.findRequiredViewAsType(source, R.id.active_count, "field 'activeCount'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.box1, "field 'boxOne' and method 'onViewClicked'");
    target.boxOne = Utils.castView(view, R.id.box1, "field 'boxOne'", ImageView.class);
    view2131296343 = view;
    // All eleven listeners call the same onViewClicked, so the target must tell the views apart by
    // the id of the view passed in. The debouncing base class drops a further click that arrives
    // before the main thread re-enables clicks, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.box1_get, "field 'boxOneGet' and method 'onViewClicked'");
    target.boxOneGet = Utils.castView(view, R.id.box1_get, "field 'boxOneGet'", BubbleView.class);
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.box2, "field 'boxTwo' and method 'onViewClicked'");
    target.boxTwo = Utils.castView(view, R.id.box2, "field 'boxTwo'", ImageView.class);
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.box2_get, "field 'boxTwoGet' and method 'onViewClicked'");
    target.boxTwoGet = Utils.castView(view, R.id.box2_get, "field 'boxTwoGet'", BubbleView.class);
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.box3, "field 'boxThree' and method 'onViewClicked'");
    target.boxThree = Utils.castView(view, R.id.box3, "field 'boxThree'", ImageView.class);
    view2131296347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.box3_get, "field 'boxThreeGet' and method 'onViewClicked'");
    target.boxThreeGet = Utils.castView(view, R.id.box3_get, "field 'boxThreeGet'", BubbleView.class);
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_get, "field 'loginGet' and method 'onViewClicked'");
    target.loginGet = Utils.castView(view, R.id.login_get, "field 'loginGet'", TextView.class);
    view2131296686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The text views beside the word challenge and support rows get no listener, so they have no
    // private field and unbind only nulls them.
    target.wordChallengeTimes = Utils.findRequiredViewAsType(source, R.id.word_challenge_text, "field 'wordChallengeTimes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.word_challenge_get, "field 'wordChallengeGet' and method 'onViewClicked'");
    target.wordChallengeGet = Utils.castView(view, R.id.word_challenge_get, "field 'wordChallengeGet'", TextView.class);
    view2131297075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.supportOtherTimes = Utils.findRequiredViewAsType(source, R.id.support_other_text, "field 'supportOtherTimes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.support_other_get, "field 'supportOtherGet' and method 'onViewClicked'");
    target.supportOtherGet = Utils.castView(view, R.id.support_other_get, "field 'supportOtherGet'", TextView.class);
    view2131296954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_support_get, "field 'getSupportGet' and method 'onViewClicked'");
    target.getSupportGet = Utils.castView(view, R.id.get_support_get, "field 'getSupportGet'", TextView.class);
    view2131296529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.challenge_get, "field 'challengeGet' and method 'onViewClicked'");
    target.challengeGet = Utils.castView(view, R.id.challenge_get, "field 'challengeGet'", TextView.class);
    view2131296391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call super. It must follow the constructor exactly once; a
   * second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activeCount = null;
    target.progressBar = null;
    target.boxOne = null;
    target.boxOneGet = null;
    target.boxTwo = null;
    target.boxTwoGet = null;
    target.boxThree = null;
    target.boxThreeGet = null;
    target.loginGet = null;
    target.wordChallengeTimes = null;
    target.wordChallengeGet = null;
    target.supportOtherTimes = null;
    target.supportOtherGet = null;
    target.getSupportGet = null;
    target.challengeGet = null;

    // Each anonymous listener holds the target, so leaving it attached would keep the target
    // reachable from its views after unbind.
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
    view2131296686.setOnClickListener(null);
    view2131296686 = null;
    view2131297075.setOnClickListener(null);
    view2131297075 = null;
    view2131296954.setOnClickListener(null);
    view2131296954 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131296391.setOnClickListener(null);
    view2131296391 = null;

    // Cleared last so the null check at the top of unbind rejects any later call.
    this.target = null;
  }
}
