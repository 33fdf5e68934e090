/*
 * Binds TaskConversationAty's input bar, score widgets and action buttons from a source view,
 * routing clicks on eight of them to the activity's single onViewClicked handler through
 * debouncing listeners. The eight view fields keep those clickable views so unbind can still
 * detach their listeners after it has nulled the activity's fields; unbind may run only once.
 */
package com.drabetor.english.busiz.homework;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.leancloud.chatkit.view.LCIMRecordButton;

import com.allen.library.SuperButton;
import com.drabetor.english.R;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public class TaskConversationAty_ViewBinding implements Unbinder {
  private TaskConversationAty target;

  /**
   * Kept apart from the target's fields because unbind nulls the target's fields first yet must
   * still reach these views to clear their listeners.
   */
  private View viewVideoBtn;
  private View viewBtnSend;
  private View viewPhotoBtn;
  private View viewVoiceBtn;
  private View viewKeybordBtn;
  private View viewBtnAdd;
  private View viewRedoBtn;
  private View viewSubmitBtn;

  /**
   * The default source is the window's decor view, so the activity's content view must already be
   * set when this runs.
   */
  public TaskConversationAty_ViewBinding(TaskConversationAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskConversationAty_ViewBinding(final TaskConversationAty target, View source) {
    this.target = target;

    // Reused by each clickable lookup: findRequiredView fetches the raw view, castView checks its
    // type for the field, and that same view then gets the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.keybord_btn, "field 'keybordBtn' and method 'onViewClicked'");
    target.keybordBtn = Utils.castView(view, R.id.keybord_btn, "field 'keybordBtn'", ImageView.class);
    viewKeybordBtn = view;
    // DebouncingOnClickListener drops a click that follows another too soon, so rapid taps reach
    // onViewClicked once; p0 is the clicked view, which is how the single handler tells the eight
    // buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_btn, "field 'voiceBtn' and method 'onViewClicked'");
    target.voiceBtn = Utils.castView(view, R.id.voice_btn, "field 'voiceBtn'", ImageView.class);
    viewVoiceBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a handler are found and type-checked in one step.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EmojiconEditText.class);
    target.emotionButton = Utils.findRequiredViewAsType(source, R.id.emotion_button, "field 'emotionButton'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", ImageView.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_btn, "field 'photoBtn' and method 'onViewClicked'");
    target.photoBtn = Utils.castView(view, R.id.photo_btn, "field 'photoBtn'", Button.class);
    viewPhotoBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_btn, "field 'videoBtn' and method 'onViewClicked'");
    target.videoBtn = Utils.castView(view, R.id.video_btn, "field 'videoBtn'", Button.class);
    viewVideoBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // recordBtn is bound but gets no click listener here.
    target.recordBtn = Utils.findRequiredViewAsType(source, R.id.record_btn, "field 'recordBtn'", LCIMRecordButton.class);
    view = Utils.findRequiredView(source, R.id.redo_btn, "field 'redoBtn' and method 'onViewClicked'");
    target.redoBtn = Utils.castView(view, R.id.redo_btn, "field 'redoBtn'", SuperButton.class);
    viewRedoBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These score and layout views are only bound, with no handler attached.
    target.emotionLayout = Utils.findRequiredViewAsType(source, R.id.emotion_layout, "field 'emotionLayout'", FrameLayout.class);
    target.flEmogi = Utils.findRequiredViewAsType(source, R.id.fl_emogi, "field 'flEmogi'", FrameLayout.class);
    target.llSendAction = Utils.findRequiredViewAsType(source, R.id.ll_send_action, "field 'llSendAction'", LinearLayout.class);
    target.scoreRb = Utils.findRequiredViewAsType(source, R.id.score_rb, "field 'scoreRb'", RatingBar.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    viewSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TaskConversationAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call fails at the check above rather than touching
    // the activity again.
    this.target = null;

    target.keybordBtn = null;
    target.voiceBtn = null;
    target.editText = null;
    target.emotionButton = null;
    target.btnSend = null;
    target.btnAdd = null;
    target.photoBtn = null;
    target.videoBtn = null;
    target.title = null;
    target.recordBtn = null;
    target.redoBtn = null;
    target.emotionLayout = null;
    target.flEmogi = null;
    target.llSendAction = null;
    target.scoreRb = null;
    target.scoreTv = null;
    target.submitBtn = null;

    // Removing the listeners drops the anonymous listener objects, each of which holds a reference
    // to the activity; the order among the eight does not matter.
    viewVideoBtn.setOnClickListener(null);
    viewVideoBtn = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewPhotoBtn.setOnClickListener(null);
    viewPhotoBtn = null;
    viewVoiceBtn.setOnClickListener(null);
    viewVoiceBtn = null;
    viewKeybordBtn.setOnClickListener(null);
    viewKeybordBtn = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewRedoBtn.setOnClickListener(null);
    viewRedoBtn = null;
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
  }
}
