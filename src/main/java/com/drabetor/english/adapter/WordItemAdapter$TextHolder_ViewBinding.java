/*
 * Looks up the four views of a word-list row by id in the row view (a thumbnail image, an audio
 * icon and two text views) and stores them on the holder; unbind nulls them again. Each lookup is
 * required, so a layout missing one of these ids fails when the binding is built, and a second
 * unbind throws because the target is cleared on the first.
 */
package com.drabetor.english.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetor.english.R;

public class WordItemAdapter$TextHolder_ViewBinding implements Unbinder {
  private WordItemAdapter.TextHolder target;

  public WordItemAdapter$TextHolder_ViewBinding(WordItemAdapter.TextHolder target, View source) {
    this.target = target;

    target.videoThumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'videoThumb'", ImageView.class);
    target.audioIcon = Utils.findRequiredViewAsType(source, R.id.audio, "field 'audioIcon'", ImageView.class);
    target.chineseTv = Utils.findRequiredViewAsType(source, R.id.chinese, "field 'chineseTv'", TextView.class);
    target.englishTv = Utils.findRequiredViewAsType(source, R.id.english, "field 'englishTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WordItemAdapter.TextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoThumb = null;
    target.audioIcon = null;
    target.chineseTv = null;
    target.englishTv = null;
  }
}
