/*
 * Binds a MineClassAdapter.TextHolder to its row view. The constructor finds the avatar image and
 * the name TextView by id and stores them in the holder's fields, and unbind clears those fields
 * again.
 */
package com.drabetor.english.busiz.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.drabetor.english.R;

public class MineClassAdapter$TextHolder_ViewBinding implements Unbinder {
  private MineClassAdapter.TextHolder target;

  public MineClassAdapter$TextHolder_ViewBinding(MineClassAdapter.TextHolder target,
      View source) {
    this.target = target;

    target.avatarStv = Utils.findRequiredViewAsType(source, R.id.avatar_stv, "field 'avatarStv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MineClassAdapter.TextHolder target = this.target;
    // A second unbind finds target already cleared and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarStv = null;
    target.nameTv = null;
  }
}
