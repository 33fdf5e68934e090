/*
 * Links each view field of `CircleRemarkAllAdapter.TextHolder` to its view in the row layout.
 * `findRequiredViewAsType` throws if an id is missing from `source` or the view has the wrong
 * type, so the layout and the field types must stay in step. `unbind` clears all six fields and
 * can run only once.
 */
package com.drabetor.english.busiz.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.drabetor.english.R;

public class CircleRemarkAllAdapter$TextHolder_ViewBinding implements Unbinder {
  private CircleRemarkAllAdapter.TextHolder target;

  @UiThread
  public CircleRemarkAllAdapter$TextHolder_ViewBinding(CircleRemarkAllAdapter.TextHolder target,
      View source) {
    this.target = target;

    target.labelIv = Utils.findRequiredViewAsType(source, R.id.label_iv, "field 'labelIv'", ImageView.class);
    target.avatarStv = Utils.findRequiredViewAsType(source, R.id.avatar_stv, "field 'avatarStv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleRemarkAllAdapter.TextHolder target = this.target;
    // A second `unbind` call finds `target` already null and throws `IllegalStateException`
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelIv = null;
    target.avatarStv = null;
    target.nameTv = null;
    target.timeTv = null;
    target.deleteTv = null;
    target.contentTv = null;
  }
}
