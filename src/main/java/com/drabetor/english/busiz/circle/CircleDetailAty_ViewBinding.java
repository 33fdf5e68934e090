/*
 * Binds CircleDetailAty's views by id and routes send button clicks to onViewClicked, then undoes
 * both on unbind. The one-argument constructor searches the activity window's decor view. Each
 * lookup fails at once if an id is missing or the view has the wrong type. Unbind may run once; a
 * second call throws.
 */
package com.drabetor.english.busiz.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabetor.english.R;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public class CircleDetailAty_ViewBinding implements Unbinder {
  private CircleDetailAty target;

  /**
   * Keeps the send button so unbind can remove its click listener after the target's fields are
   * cleared.
   */
  private View sendTextSbView;

  public CircleDetailAty_ViewBinding(CircleDetailAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public CircleDetailAty_ViewBinding(final CircleDetailAty target, View source) {
    this.target = target;

    View view;
    target.remarkAllRv = Utils.findRequiredViewAsType(source, R.id.remark_all_rv, "field 'remarkAllRv'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EmojiconEditText.class);
    target.emotionButton = Utils.findRequiredViewAsType(source, R.id.emotion_button, "field 'emotionButton'", ImageView.class);
    // findRequiredView and castView are separate calls here because the untyped view is also
    // needed for the click listener and for sendTextSbView.
    view = Utils.findRequiredView(source, R.id.send_text_sb, "field 'sendTextSb' and method 'onViewClicked'");
    target.sendTextSb = Utils.castView(view, R.id.send_text_sb, "field 'sendTextSb'", Button.class);
    sendTextSbView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap on send reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.flEmogi = Utils.findRequiredViewAsType(source, R.id.fl_emogi, "field 'flEmogi'", FrameLayout.class);
    target.emotionLayout = Utils.findRequiredViewAsType(source, R.id.emotion_layout, "field 'emotionLayout'", FrameLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CircleDetailAty target = this.target;
    // Nulling the target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remarkAllRv = null;
    target.editText = null;
    target.emotionButton = null;
    target.sendTextSb = null;
    target.flEmogi = null;
    target.emotionLayout = null;
    target.root = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    sendTextSbView.setOnClickListener(null);
    sendTextSbView = null;
  }
}
