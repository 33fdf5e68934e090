/*
 * Binds the ten views of one medal row to the fields of a MedalAdapter.TextHolder, and clears them
 * again. The constructor finds each view by id in the row's root view and casts it to the field's
 * type. unbind nulls every field, and it may run only once for each binding.
 */
package com.drabetor.english.busiz.awards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetor.english.R;

public class MedalAdapter$TextHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private MedalAdapter.TextHolder target;

  public MedalAdapter$TextHolder_ViewBinding(MedalAdapter.TextHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent from source or the view has another
    // type, and the message names the quoted field, so medal_item must contain all ten ids.
    target.name = Utils.findRequiredViewAsType(source, R.id.medal_name, "field 'name'", TextView.class);
    target.pic1 = Utils.findRequiredViewAsType(source, R.id.medal_pic_1, "field 'pic1'", ImageView.class);
    target.desc1 = Utils.findRequiredViewAsType(source, R.id.medal_desc_1, "field 'desc1'", TextView.class);
    target.pic2 = Utils.findRequiredViewAsType(source, R.id.medal_pic_2, "field 'pic2'", ImageView.class);
    target.desc2 = Utils.findRequiredViewAsType(source, R.id.medal_desc_2, "field 'desc2'", TextView.class);
    target.pic3 = Utils.findRequiredViewAsType(source, R.id.medal_pic_3, "field 'pic3'", ImageView.class);
    target.desc3 = Utils.findRequiredViewAsType(source, R.id.medal_desc_3, "field 'desc3'", TextView.class);
    target.click1 = Utils.findRequiredViewAsType(source, R.id.medal_click_1, "field 'click1'", TextView.class);
    target.click2 = Utils.findRequiredViewAsType(source, R.id.medal_click_2, "field 'click2'", TextView.class);
    target.click3 = Utils.findRequiredViewAsType(source, R.id.medal_click_3, "field 'click3'", TextView.class);
  }

  @Override
  public void unbind() {
    MedalAdapter.TextHolder target = this.target;
    // A second unbind call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.pic1 = null;
    target.desc1 = null;
    target.pic2 = null;
    target.desc2 = null;
    target.pic3 = null;
    target.desc3 = null;
    target.click1 = null;
    target.click2 = null;
    target.click3 = null;
  }
}
