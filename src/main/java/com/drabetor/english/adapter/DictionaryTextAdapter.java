package com.drabetor.english.adapter;

import android.view.View;

import cn.leancloud.chatkit.event.WordItem;

/**
 * Answer choice shown as text: the English word when the question shows the Chinese meaning
 * (type 3), otherwise the Chinese meaning. Marking works as in DictionaryGridAdapter.
 */
public class DictionaryTextAdapter extends DictionaryGridAdapter {
    private final int type;

    public DictionaryTextAdapter(int type, WordItem word) {
        super(word);
        this.type = type;
    }

    @Override
    protected void showChoice(Holder holder, WordItem item) {
        holder.image.setVisibility(View.GONE);
        holder.text.setVisibility(View.VISIBLE);
        holder.text.setText(type == 3 ? item.english : item.chinese);
    }
}
