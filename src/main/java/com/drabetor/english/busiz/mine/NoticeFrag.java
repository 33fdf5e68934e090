/*
 * Notice list on top of BaseRecyclerFrag's swipeTarget, fed by one MultiTypeAdapter that holds
 * NoticeMessage rows. fetchData shows the progress, replaces the adapter's items with the response
 * list, and hides the progress when the request ends either way. The adapter's item list is the
 * shared state: a fetch replaces it, and delete() removes from it in place after the server
 * confirms. Both the row preview and the opened dialog build their text through text(), which
 * keeps only items of type "text".
 */
package com.drabetor.english.busiz.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.framework.util.DateUtil;
import com.mitanix.g3.yuanyires.BaseRecyclerFrag;
import com.drabetor.english.R;
import com.drabetor.english.activity.PictureShowActivity;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.dialog.DelDialog;
import com.drabetor.english.meta.resp.NoticeMessage;
import com.drabetor.english.meta.resp.NoticeMessageItem;
import com.drabetor.english.meta.resp.NoticeMessageResp;
import com.drabetor.english.meta.resp.NoticeMessagesResp;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.ToastUtils;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Lists the notices returned by BusizTask.noticeMessages(). A tap fetches the notice (which marks
 * it read) and shows its text, with its pictures one button away; a long press deletes it.
 */
public class NoticeFrag extends BaseRecyclerFrag {

    /**
     * Created in onInitView and reused by every fetch and delete, so onInitView must run before
     * either.
     */
    MultiTypeAdapter adapter;

    @Override
    public void onInitView() {
        super.onInitView();
        adapter = new MultiTypeAdapter();
        adapter.register(NoticeMessage.class, new NoticeAdapter());
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeTarget.setAdapter(adapter);
        swipeTarget.setBackgroundResource(R.color.colorBg);
    }

    @Override
    protected void fetchData() {
        show();
        BusizTask.noticeMessages().subscribe(new NetSubscriber<NoticeMessagesResp>() {
            @Override
            public void onNext(NoticeMessagesResp resp) {
                // The empty view is judged from the same list that then becomes the adapter's
                // items, and notifyDataSetChanged redraws every row.
                showNoContent(resp.list);
                adapter.setItems(resp.list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String message) {
                // In RxJava, onError and onCompleted are exclusive, so each must dismiss the
                // progress itself.
                super.onError(code, message);
                dismiss();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismiss();
            }
        });
    }

    /**
     * Text items joined by line breaks.
     */
    private static String text(NoticeMessage notice) {
        // Text items keep their order and every other type is skipped. For example, items text
        // "A", image, text "B" give "A\nB", and a notice with only pictures gives an empty string.
        ArrayList<String> texts = new ArrayList<>();
        for (NoticeMessageItem item : notice.items) {
            if ("text".equals(item.type)) {
                texts.add(item.text);
            }
        }
        return TextUtils.join("\n", texts);
    }

    /**
     * Fetches the notice again by id instead of reusing the row's data. Image URLs are collected
     * in item order and become the "picList" extra.
     */
    private void open(int id) {
        BusizTask.noticeMessage(id).subscribe(new NetSubscriber<NoticeMessageResp>() {
            @Override
            public void onNext(NoticeMessageResp notice) {
                final ArrayList<String> pics = new ArrayList<>();
                for (NoticeMessageItem item : notice.items) {
                    if ("image".equals(item.type)) {
                        pics.add(item.imageUrl);
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                        .setTitle(notice.title).setMessage(text(notice)).setPositiveButton("知道了", null);
                // The view-pictures button is added only when at least one image item exists.
                if (pics.size() > 0) {
                    builder.setNeutralButton("查看图片", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getActivity(), PictureShowActivity.class).putStringArrayListExtra("picList", pics));
                        }
                    });
                }
                builder.show();
            }

            @Override
            protected void onError(String code, String message) {
                // A failure only shows a toast; no dialog opens.
                ToastUtils.shortShow(message);
            }
        });
    }

    /**
     * DelDialog forwards only its positive button, so the delete request runs only after the user
     * confirms.
     */
    private void delete(final NoticeMessage notice) {
        DelDialog instance = DelDialog.getInstance("删除这条通知");
        instance.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BusizTask.deleteNoticeMessage(notice.id).subscribe(new NetSubscriber<ResponseYY>() {
                    @Override
                    public void onNext(ResponseYY resp) {
                        if ("0".equals(resp.code)) {
                            // Removes the same object from the live item list, then checks
                            // emptiness again so that deleting the last notice shows the empty
                            // state.
                            adapter.getItems().remove(notice);
                            adapter.notifyDataSetChanged();
                            showNoContent(adapter.getItems());
                        } else {
                            ToastUtils.shortShow(resp.message);
                        }
                    }
                });
            }
        });
        instance.show(getChildFragmentManager(), "delnotice");
    }

    class NoticeAdapter extends ItemViewBinder<NoticeMessage, NoticeAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            CircleImageView avatarStv;
            TextView titleTv, contentTv, nameTv, timeTv;

            Holder(View itemView) {
                super(itemView);
                avatarStv = itemView.findViewById(R.id.avatar_stv);
                titleTv = itemView.findViewById(R.id.title_tv);
                contentTv = itemView.findViewById(R.id.content_tv);
                nameTv = itemView.findViewById(R.id.name_tv);
                timeTv = itemView.findViewById(R.id.time_tv);
            }
        }

        @NonNull
        @Override
        protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new Holder(inflater.inflate(R.layout.notice_item, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull Holder holder, @NonNull final NoticeMessage item) {
            // The default head shows while the avatar loads, and the result is cropped to a
            // circle.
            GlideApp.with(holder.itemView)
                    .load(item.user.avatarUrl)
                    .placeholder(R.drawable.mine_head_default)
                    .circleCrop()
                    .into(holder.avatarStv);
            holder.titleTv.setText(item.title);
            holder.contentTv.setText(text(item));
            holder.nameTv.setText(item.user.nickname);
            holder.timeTv.setText(DateUtil.formatTimeString(item.time));
            // The listeners are set again on every bind, so a recycled row always acts on the item
            // it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(item.id);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    delete(item);
                    // Returning true consumes the long press, so the click listener does not also
                    // open the notice.
                    return true;
                }
            });
        }
    }
}
