/*
 * Binds answer choices for a word quiz, where word is the correct answer each choice's id is
 * compared against. The full bind resets the card and calls showChoice, which
 * DictionaryTextAdapter overrides to show text instead of a picture. The payload bind only paints
 * the right or wrong mark over what is already shown.
 */
package com.drabetor.english.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.leancloud.chatkit.event.WordItem;

import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.drabetor.english.R;
import com.drabetor.english.busiz.glide.GlideApp;

import java.util.List;

/**
 * Answer choice shown as the word's picture. A full bind shows the plain choice; a rebind with
 * the payload "select" marks it right (green, tick) when it is the asked word, else wrong (red).
 */
public class DictionaryGridAdapter extends AbsHolderBinder<WordItem, DictionaryGridAdapter.Holder> {
    private final WordItem word;

    public DictionaryGridAdapter(WordItem word) {
        this.word = word;
    }

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return new Holder(inflater.inflate(R.layout.item_dictionary_answer, group, false));
    }

    @Override
    protected void onBindViewHolder(final Holder holder, final WordItem item) {
        // The background and result icon are reset here because a recycled holder may still carry
        // a mark from an earlier answer.
        holder.itemView.setBackgroundResource(R.drawable.bg_white_corner);
        holder.result.setVisibility(View.GONE);
        showChoice(holder, item);
        // Taps go to the optional onClickListener, with the position read at tap time.
        holder.itemView.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(item, holder.getAdapterPosition());
            }
        });
    }

    protected void showChoice(Holder holder, WordItem item) {
        holder.text.setVisibility(View.GONE);
        holder.image.setVisibility(View.VISIBLE);
        GlideApp.with(holder.itemView.getContext()).load(item.photoUrl).placeholder(R.drawable.default_video).into(holder.image);
    }

    @Override
    protected void onBindViewHolder(Holder holder, WordItem item, List<Object> payloads) {
        // An empty payload list, or one without "select", falls back to the full bind.
        if (!payloads.contains("select")) {
            onBindViewHolder(holder, item);
            return;
        }
        // Only the choice whose id equals the asked word's id turns green with a tick. Any other
        // choice rebound with "select" turns red.
        boolean right = item.id == word.id;
        holder.itemView.setBackgroundResource(right ? R.drawable.bg_light_green_corner : R.drawable.bg_light_red_corner);
        holder.result.setImageResource(right ? R.drawable.icon_checked : R.drawable.icon_unchecked);
        holder.result.setVisibility(View.VISIBLE);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        ImageView image, result;
        TextView text;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.dict_image);
            text = view.findViewById(R.id.dict_text);
            result = view.findViewById(R.id.dict_result);
        }
    }
}
