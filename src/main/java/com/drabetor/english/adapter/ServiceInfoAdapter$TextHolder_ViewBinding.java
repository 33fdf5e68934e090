/*
 * Binds and releases the three views of a service-list row holder: the constructor looks up the
 * layout, month and money views by id in the row view and stores them on the holder, and unbind
 * clears them again.
 */
package com.drabetor.english.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetor.english.R;

public class ServiceInfoAdapter$TextHolder_ViewBinding implements Unbinder {
  private ServiceInfoAdapter.TextHolder target;

  public ServiceInfoAdapter$TextHolder_ViewBinding(ServiceInfoAdapter.TextHolder target,
      View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceInfoAdapter.TextHolder target = this.target;
    // The target is nulled on the first unbind, so any later call lands here and throws instead of
    // clearing a holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.month = null;
    target.money = null;
  }
}
