/*
 * Wires the views of a DictionaryActivity layout into the activity's fields and clears them again,
 * following the Butter Knife Unbinder contract. A constructor looks up each view by resource id
 * under a root view and assigns it to the matching field. unbind later sets those same fields to
 * null and drops its reference to the activity. The two lists must stay in step: a field assigned
 * in the constructor but not nulled in unbind keeps its view reachable after unbinding. unbind can
 * succeed only once per binding object.
 */
package com.drabetor.english.busiz.homework;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetor.english.R;
import com.drabetor.english.widget.CountDownView;
import com.drabetor.english.widget.EditInputText;
import com.drabetor.english.widget.LastSpacingTextView;

public class DictionaryActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get assigned. It is non-null from construction until unbind, which
   * uses null to detect a second call.
   */
  private DictionaryActivity target;

  /**
   * Binds against the activity's whole window by using its decor view as the root, so ids anywhere
   * in the content set by setContentView are found. The content must already be set, or the
   * required lookups fail.
   */
  public DictionaryActivity_ViewBinding(DictionaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs every lookup under source, and each one is required. A missing id or a view of
   * another class makes construction fail, and the quoted text naming the field goes into that
   * error. Fields handled by earlier lines are already assigned when a later lookup fails.
   */
  public DictionaryActivity_ViewBinding(DictionaryActivity target, View source) {
    this.target = target;

    // Each lookup searches the subtree of source by id and casts the result to the given class;
    // for example, R.id.close must be an ImageView for mClose.
    target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", ImageView.class);
    target.mUploadLog = Utils.findRequiredViewAsType(source, R.id.upload_log, "field 'mUploadLog'", ImageView.class);
    target.mCountDownView = Utils.findRequiredViewAsType(source, R.id.countDownView, "field 'mCountDownView'", CountDownView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.progressTv, "field 'mProgressTv'", TextView.class);
    target.mCurrentWord = Utils.findRequiredViewAsType(source, R.id.word_subject, "field 'mCurrentWord'", TextView.class);
    target.mCurrentWordAudio = Utils.findRequiredViewAsType(source, R.id.audio_subject, "field 'mCurrentWordAudio'", ImageView.class);
    target.mCurrentWordImageToast = Utils.findRequiredViewAsType(source, R.id.image_subject_toast, "field 'mCurrentWordImageToast'", TextView.class);
    target.mCurrentWordImage = Utils.findRequiredViewAsType(source, R.id.image_subject, "field 'mCurrentWordImage'", ImageView.class);
    target.mCurrentWord2 = Utils.findRequiredViewAsType(source, R.id.word_subject2, "field 'mCurrentWord2'", TextView.class);
    target.mCurrentWordImage2 = Utils.findRequiredViewAsType(source, R.id.image_subject2, "field 'mCurrentWordImage2'", ImageView.class);
    target.mAnswerLayout = Utils.findRequiredViewAsType(source, R.id.answer_layout, "field 'mAnswerLayout'", RelativeLayout.class);
    target.mTextRecyclerView = Utils.findRequiredViewAsType(source, R.id.text_recyclerview, "field 'mTextRecyclerView'", RecyclerView.class);
    target.mWordInputLayout = Utils.findRequiredViewAsType(source, R.id.word_input_layout, "field 'mWordInputLayout'", RelativeLayout.class);
    target.mInputWordView = Utils.findRequiredViewAsType(source, R.id.input_word_view, "field 'mInputWordView'", EditInputText.class);
    target.mFirstWord = Utils.findRequiredViewAsType(source, R.id.first_word, "field 'mFirstWord'", TextView.class);
    target.mWordTrue = Utils.findRequiredViewAsType(source, R.id.word_true, "field 'mWordTrue'", ImageView.class);
    target.mResultLayout = Utils.findRequiredViewAsType(source, R.id.result_layout, "field 'mResultLayout'", RelativeLayout.class);
    // These result texts use the custom LastSpacingTextView class, so the layout must declare
    // these ids with that class or a subclass, not a plain TextView.
    target.mResultTime = Utils.findRequiredViewAsType(source, R.id.result_time, "field 'mResultTime'", LastSpacingTextView.class);
    target.mResultPercent = Utils.findRequiredViewAsType(source, R.id.result_percent, "field 'mResultPercent'", LastSpacingTextView.class);
    target.mResultImg = Utils.findRequiredViewAsType(source, R.id.result_img, "field 'mResultImg'", ImageView.class);
    target.mStarReward = Utils.findRequiredViewAsType(source, R.id.star_reward, "field 'mStarReward'", TextView.class);
    target.mStarLayout = Utils.findRequiredViewAsType(source, R.id.star_layout, "field 'mStarLayout'", LinearLayout.class);
    target.mOk = Utils.findRequiredViewAsType(source, R.id.ok, "field 'mOk'", TextView.class);
    target.mRetry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'mRetry'", TextView.class);
    target.mSuccessLayout = Utils.findRequiredViewAsType(source, R.id.success_layout, "field 'mSuccessLayout'", LinearLayout.class);
    target.mRetryFail = Utils.findRequiredViewAsType(source, R.id.retry_fail, "field 'mRetryFail'", TextView.class);
    target.mResult2Layout = Utils.findRequiredViewAsType(source, R.id.result2_layout, "field 'mResult2Layout'", LinearLayout.class);
    target.mResult2Ok = Utils.findRequiredViewAsType(source, R.id.result2_ok, "field 'mResult2Ok'", TextView.class);
    target.mResult2Retry = Utils.findRequiredViewAsType(source, R.id.result2_retry, "field 'mResult2Retry'", TextView.class);
    target.mResult2CorrectCount = Utils.findRequiredViewAsType(source, R.id.result2_correct_count, "field 'mResult2CorrectCount'", LastSpacingTextView.class);
    target.mResult2TimeCost = Utils.findRequiredViewAsType(source, R.id.result2_time_cost, "field 'mResult2TimeCost'", LastSpacingTextView.class);
    target.resultCapability = Utils.findRequiredViewAsType(source, R.id.result_capability, "field 'resultCapability'", LastSpacingTextView.class);
    target.capability = Utils.findRequiredViewAsType(source, R.id.capability, "field 'capability'", LastSpacingTextView.class);
  }

  /**
   * Releases the view references so the activity no longer holds them after its views are gone. It
   * must be called at most once, because it checks target and clears it first.
   */
  @Override
  public void unbind() {
    DictionaryActivity target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding stops referencing the activity; the local copy is
    // used for the rest of the method.
    this.target = null;

    // Nulls exactly the fields set in the constructor, in the same order. After this, any activity
    // code that touches these fields sees null.
    target.mClose = null;
    target.mUploadLog = null;
    target.mCountDownView = null;
    target.mProgressBar = null;
    target.mProgressTv = null;
    target.mCurrentWord = null;
    target.mCurrentWordAudio = null;
    target.mCurrentWordImageToast = null;
    target.mCurrentWordImage = null;
    target.mCurrentWord2 = null;
    target.mCurrentWordImage2 = null;
    target.mAnswerLayout = null;
    target.mTextRecyclerView = null;
    target.mWordInputLayout = null;
    target.mInputWordView = null;
    target.mFirstWord = null;
    target.mWordTrue = null;
    target.mResultLayout = null;
    target.mResultTime = null;
    target.mResultPercent = null;
    target.mResultImg = null;
    target.mStarReward = null;
    target.mStarLayout = null;
    target.mOk = null;
    target.mRetry = null;
    target.mSuccessLayout = null;
    target.mRetryFail = null;
    target.mResult2Layout = null;
    target.mResult2Ok = null;
    target.mResult2Retry = null;
    target.mResult2CorrectCount = null;
    target.mResult2TimeCost = null;
    target.resultCapability = null;
    target.capability = null;
  }
}
