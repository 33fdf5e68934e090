/*
 * Finds the five views of a sorted word row by id in the row view and stores them on the holder,
 * then nulls them in unbind. The thumb id is cast to a TextView here rather than an image, and a
 * catalog view is also required, so the inflated layout must hold both under those ids. The target
 * is cleared on the first unbind, so a second call throws IllegalStateException.
 */
package com.drabetor.english.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetor.english.R;

public class WordItemSortAdapter$TextHolder_ViewBinding implements Unbinder {
  private WordItemSortAdapter.TextHolder target;

  public WordItemSortAdapter$TextHolder_ViewBinding(WordItemSortAdapter.TextHolder target,
      View source) {
    this.target = target;

    target.videoThumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'videoThumb'", TextView.class);
    target.audioIcon = Utils.findRequiredViewAsType(source, R.id.audio, "field 'audioIcon'", ImageView.class);
    target.chineseTv = Utils.findRequiredViewAsType(source, R.id.chinese, "field 'chineseTv'", TextView.class);
    target.englishTv = Utils.findRequiredViewAsType(source, R.id.english, "field 'englishTv'", TextView.class);
    target.catalog = Utils.findRequiredViewAsType(source, R.id.catalog, "field 'catalog'", TextView.class);
  }

  @Override
  public void unbind() {
    WordItemSortAdapter.TextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoThumb = null;
    target.audioIcon = null;
    target.chineseTv = null;
    target.englishTv = null;
    target.catalog = null;
  }
}
