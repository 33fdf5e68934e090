/*
 * Looks up the five views of an exchange-record row and stores them in
 * AwardRecordsAdapter.TextHolder, nulling them again on unbind.
 */
package com.drabetor.english.busiz.awards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetor.english.R;

public class AwardRecordsAdapter$TextHolder_ViewBinding implements Unbinder {
  private AwardRecordsAdapter.TextHolder target;

  public AwardRecordsAdapter$TextHolder_ViewBinding(AwardRecordsAdapter.TextHolder target,
      View source) {
    this.target = target;

    // Each lookup requires a view with the given id and type. If one is missing, the quoted field
    // name appears in the error it raises.
    target.avatarStv = Utils.findRequiredViewAsType(source, R.id.avatar_stv, "field 'avatarStv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AwardRecordsAdapter.TextHolder target = this.target;
    // The target is cleared first, so a repeated unbind is reported rather than nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarStv = null;
    target.nameTv = null;
    target.timeTv = null;
    target.countTv = null;
    target.statusTv = null;
  }
}
