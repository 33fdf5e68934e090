/*
 * Connects the nine view fields of WordRankAdapter.TextHolder to the matching views in a row by
 * id, and clears them on unbind. Construction fails at once if the row layout lacks any of these
 * ids. Unbind works once per binding and leaves every one of the holder's view fields null.
 */
package com.drabetor.english.busiz.awards;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetor.english.R;

public class WordRankAdapter$TextHolder_ViewBinding implements Unbinder {
  private WordRankAdapter.TextHolder target;

  public WordRankAdapter$TextHolder_ViewBinding(WordRankAdapter.TextHolder target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view is not of the given class; the quoted
    // field name appears in that error.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.indexTv = Utils.findRequiredViewAsType(source, R.id.index_tv, "field 'indexTv'", TextView.class);
    target.indexIv = Utils.findRequiredViewAsType(source, R.id.index_iv, "field 'indexIv'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.supermanIV = Utils.findRequiredViewAsType(source, R.id.superman_iv, "field 'supermanIV'", ImageView.class);
    target.supermanx = Utils.findRequiredViewAsType(source, R.id.supermanx, "field 'supermanx'", TextView.class);
    target.superman = Utils.findRequiredViewAsType(source, R.id.superman, "field 'superman'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @Override
  public void unbind() {
    WordRankAdapter.TextHolder target = this.target;
    // The field was nulled by the first unbind, so any later call stops here before touching the
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLayout = null;
    target.avatar = null;
    target.indexTv = null;
    target.indexIv = null;
    target.name = null;
    target.supermanIV = null;
    target.supermanx = null;
    target.superman = null;
    target.count = null;
  }
}
