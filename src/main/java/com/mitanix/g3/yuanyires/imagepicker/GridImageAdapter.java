/*
 * Shows picked LocalMedia tiles, loaded by Glide from each path, plus a trailing add tile while
 * editing and under the limit. getItemCount reads mList, so setList must come before the list is
 * shown; the list is held, not copied, and the delete button removes from it directly. Taps go to
 * the item, add and delete listeners, and each reads the holder's current adapter position.
 */
package com.mitanix.g3.yuanyires.imagepicker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitanix.g3.yuanyires.R;

import java.util.List;

/**
 * Grid of picked media (local paths or URLs). While editable, each tile has a delete button and an
 * add tile follows the items until selectMax is reached.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.Holder> {
    private final Context mContext;
    private final onAddPicClickListener mAddListener;
    /**
     * Shared with the caller, so removals made by the delete button are seen by whoever passed the
     * list in.
     */
    private List<LocalMedia> mList;
    /**
     * Starts at 0, so no add tile appears until setSelectMax is called.
     */
    private int mSelectMax;
    private boolean mEditable = true;
    private OnItemClickListener mItemListener;
    private onDelPicClickListener mDelListener;

    public GridImageAdapter(Context context, onAddPicClickListener addListener) {
        mContext = context;
        mAddListener = addListener;
    }

    public void setList(List<LocalMedia> list) {
        mList = list;
    }

    public void setSelectMax(int selectMax) {
        mSelectMax = selectMax;
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemListener = listener;
    }

    public void setOnDelPicClickListener(onDelPicClickListener listener) {
        mDelListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: with 3 items, selectMax 9 and editing on, this gives 4 rows, and the last one
        // is the add tile. At 9 items, or when not editable, only the items are counted.
        return mList.size() + (mEditable && mList.size() < mSelectMax ? 1 : 0);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.g3_grid_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // A position equal to the list size can only be the add tile, because getItemCount adds
        // that tile only after the last item.
        if (position == mList.size()) {
            holder.image.setImageResource(android.R.drawable.ic_input_add);
            holder.del.setVisibility(View.GONE);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAddListener.onAddPicClick();
                }
            });
            return;
        }
        Glide.with(mContext).load(mList.get(position).getPath()).into(holder.image);
        holder.del.setVisibility(mEditable ? View.VISIBLE : View.GONE);
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time rather than the bound position, which is stale
                // after earlier removals. NO_POSITION means the row is mid-change, and the tap is
                // dropped.
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                mList.remove(index);
                // A full refresh also rebinds the add tile, which may reappear now that the count
                // is under selectMax.
                notifyDataSetChanged();
                if (mDelListener != null) {
                    mDelListener.onDelPicClick(index);
                }
            }
        });
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (mItemListener != null && index != RecyclerView.NO_POSITION) {
                    mItemListener.onItemClick(index, v);
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView del;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.g3_grid_image);
            del = (ImageView) itemView.findViewById(R.id.g3_grid_del);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface onDelPicClickListener {
        void onDelPicClick(int position);
    }
}
