/*
 * Binds each view field of a MineWorkAdapter.TextHolder to the view with the matching id under a
 * source view, and clears those fields again on unbind. The constructor looks up seven views by id
 * and expected class. unbind may run only once per binding, since the second call finds the target
 * already cleared and throws.
 */
package com.drabetor.english.busiz.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetor.english.R;
import com.drabetor.english.busiz.circle.LikeButton;

public class MineWorkAdapter$TextHolder_ViewBinding implements Unbinder {
  private MineWorkAdapter.TextHolder target;

  @UiThread
  public MineWorkAdapter$TextHolder_ViewBinding(MineWorkAdapter.TextHolder target, View source) {
    this.target = target;

    // The description string is the field name used in the error Utils raises when the id is not
    // found under source or the view is not of the given class.
    target.avatarStv = Utils.findRequiredViewAsType(source, R.id.avatar_stv, "field 'avatarStv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.contentIv = Utils.findRequiredViewAsType(source, R.id.content_iv, "field 'contentIv'", ImageView.class);
    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", FrameLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.remarkIv = Utils.findRequiredViewAsType(source, R.id.remark_iv, "field 'remarkIv'", ImageView.class);
    target.likeIv = Utils.findRequiredViewAsType(source, R.id.like_iv, "field 'likeIv'", LikeButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineWorkAdapter.TextHolder target = this.target;
    // Nulling the target before clearing the fields marks this binding as spent, so any later
    // unbind fails at this check instead of touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarStv = null;
    target.nameTv = null;
    target.contentIv = null;
    target.containerParent = null;
    target.timeTv = null;
    target.remarkIv = null;
    target.likeIv = null;
  }
}
