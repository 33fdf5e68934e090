package com.mitanix.g3.widget.Rview;

import android.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * MultiType item binder with an item click listener that subclasses call from their views.
 */
public abstract class AbsHolderBinder<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {

    protected OnClickListener<T> onClickListener;

    /**
     * Returns this, so the binder can be registered in the same expression.
     */
    public AbsHolderBinder<T, VH> setOnClickListener(OnClickListener<T> onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public interface OnClickListener<T> {
        void onClick(T item, int position);
    }
}
