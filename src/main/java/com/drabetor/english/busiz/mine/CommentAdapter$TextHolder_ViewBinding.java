/*
 * View binding for CommentAdapter.TextHolder. The constructor looks up the five child views of an
 * inflated comment row by id and assigns them to the holder's fields; unbind clears them again.
 * Each lookup fails if the view is missing or has the wrong type, and the quoted field name
 * appears in that error message.
 */
package com.drabetor.english.busiz.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.drabetor.english.R;

public class CommentAdapter$TextHolder_ViewBinding implements Unbinder {
  private CommentAdapter.TextHolder target;

  @UiThread
  public CommentAdapter$TextHolder_ViewBinding(CommentAdapter.TextHolder target, View source) {
    this.target = target;

    target.avatarStv = Utils.findRequiredViewAsType(source, R.id.avatar_stv, "field 'avatarStv'", CircleImageView.class);
    target.contentIv = Utils.findRequiredViewAsType(source, R.id.content_iv, "field 'contentIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.TextHolder target = this.target;
    // unbind may run only once per binding; a second call throws because target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference to the holder before nulling the holder's view fields
    // below.
    this.target = null;

    target.avatarStv = null;
    target.contentIv = null;
    target.nameTv = null;
    target.contentTv = null;
    target.timeTv = null;
  }
}
