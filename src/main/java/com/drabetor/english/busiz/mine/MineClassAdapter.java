/*
 * Renders each User as a grid cell with a nickname and an avatar, and opens MineWorkAty for that
 * user when the cell is tapped. onCreateViewHolder inflates the cell and the holder binds its
 * views; onBindViewHolder then fills them for each item.
 */
package com.drabetor.english.busiz.mine;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.CircleImageView;
import com.drabetor.english.R;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.busiz.homework.MineWorkAty;
import com.drabetor.english.meta.resp.User;
import com.drabetor.english.util.StringUtil;

import me.drakeet.multitype.ItemViewBinder;

public class MineClassAdapter extends ItemViewBinder<User,MineClassAdapter.TextHolder> {

    @NonNull
    @Override
    protected TextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.mine_class_item,viewGroup,false);
        return new TextHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull TextHolder textHolder, @NonNull User info) {
        textHolder.nameTv.setText(info.nickname);
        Context context = textHolder.itemView.getContext();
        // Requests the avatar URL built by imageUrlWithWidth with width 200. The default head
        // drawable is shown while the image loads.
        String url = StringUtil.imageUrlWithWidth(info.avatarUrl,200);
        GlideApp.with(context).load(url).placeholder(R.drawable.mine_head_default).into(textHolder.avatarStv);

        // The click listener is replaced on every bind, so a recycled cell always opens the user
        // it currently shows. That user's id is passed as studentId and the nickname as title.
        textHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, MineWorkAty.class);
                intent.putExtra("studentId",info.id);
                intent.putExtra("title",info.nickname);
                context.startActivity(intent);
            }
        });
    }

    public static class TextHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar_stv)
        CircleImageView avatarStv;
        @BindView(R.id.name_tv)
        TextView nameTv;

        public TextHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
