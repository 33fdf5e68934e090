/*
 * Looks up the nine views of one circle list row inside the row's root view, stores them on a
 * CircleAdapter.TextHolder, and clears them again on unbind. The constructor does every lookup at
 * once. Unbind can run only once per binding: it nulls the target reference first, and a second
 * call throws.
 */
package com.drabetor.english.busiz.circle;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetor.english.R;

public class CircleAdapter$TextHolder_ViewBinding implements Unbinder {
  private CircleAdapter.TextHolder target;

  /**
   * Each lookup fails at once through Utils.findRequiredViewAsType if the id is absent from source
   * or the view is not of the expected class. The quoted field name is used only in that error
   * message.
   */
  public CircleAdapter$TextHolder_ViewBinding(CircleAdapter.TextHolder target, View source) {
    this.target = target;

    target.avatarStv = Utils.findRequiredViewAsType(source, R.id.avatar_stv, "field 'avatarStv'", ImageView.class);
    target.classLevelTv = Utils.findRequiredViewAsType(source, R.id.classLevel, "field 'classLevelTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", FrameLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    // like_iv and like_all_ll must be this package's LikeButton and LikeUsersView, not plain
    // widgets, or the type check fails here.
    target.likeIv = Utils.findRequiredViewAsType(source, R.id.like_iv, "field 'likeIv'", LikeButton.class);
    target.likeAllLl = Utils.findRequiredViewAsType(source, R.id.like_all_ll, "field 'likeAllLl'", LikeUsersView.class);
    target.contentIv = Utils.findRequiredViewAsType(source, R.id.content_iv, "field 'contentIv'", ImageView.class);
    target.playBtn = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'playBtn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    CircleAdapter.TextHolder target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind throw rather
    // than silently do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.avatarStv = null;
    target.classLevelTv = null;
    target.nameTv = null;
    target.containerParent = null;
    target.timeTv = null;
    target.likeIv = null;
    target.likeAllLl = null;
    target.contentIv = null;
    target.playBtn = null;
  }
}
