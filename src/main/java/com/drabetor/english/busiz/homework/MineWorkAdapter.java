/*
 * Renders one HomeworkTask in a multitype RecyclerView list. onCreateViewHolder inflates
 * homework_mine_item and binds its views into a TextHolder. onBindViewHolder fills in the
 * student's avatar, nickname, send time and a rounded video cover, and wires three clicks: one
 * plays the video, one opens CircleDetailAty for the task, and one toggles the like. like() sends
 * a like or an unlike request based on the button's state. On success it writes liked back into
 * the HomeworkTask and refreshes the adapter; on failure it tells the button through onError. The
 * item's liked field is the state shared between binding and the network callbacks.
 */
package com.drabetor.english.busiz.homework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.framework.util.DateUtil;
import com.mitanix.g3.framework.util.SystemManage;
import com.luck.picture.lib.PictureSelector;
import com.drabetor.english.R;
import com.drabetor.english.busiz.circle.CircleDetailAty;
import com.drabetor.english.busiz.circle.LikeButton;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.busiz.glide.GlideRoundTransform;
import com.drabetor.english.busiz.glide.RoundedCornersTransformation;
import com.drabetor.english.meta.req.LikeReq;
import com.drabetor.english.meta.req.UnLikeReq;
import com.drabetor.english.meta.resp.HomeworkTask;
import com.drabetor.english.meta.resp.User;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.StringUtil;

import me.drakeet.multitype.ItemViewBinder;

public class MineWorkAdapter extends ItemViewBinder<HomeworkTask, MineWorkAdapter.TextHolder> {
    @Override
    protected TextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.homework_mine_item, parent, false);
        return new TextHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull TextHolder holder, @NonNull final HomeworkTask item) {
        Context context = holder.itemView.getContext();

        User user = item.student;
        // The avatar URL is requested at a width of 200 and then circle-cropped for display.
        String avaterUrl = StringUtil.imageUrlWithWidth(user.avatarUrl, 200);
        GlideApp.with(context).load(avaterUrl).circleCrop().into(holder.avatarStv);

        holder.nameTv.setText(user.nickname);

        holder.timeTv.setText(DateUtil.formatTimeString(item.sendTime));

        String coverPath = StringUtil.videoCoverUrlWithWidth(item.videoUrl, 360);
        // The cover URL is requested at a width of 360, centre-cropped, then given rounded corners
        // of 12dp converted to pixels for the current display.
        GlideApp.with(context).load(coverPath).transforms(new CenterCrop(),
                new GlideRoundTransform(SystemManage.dip2px(context, 12.0F), RoundedCornersTransformation.CornerType.OTHER_TOP_LEFT)).into(holder.contentIv);

        holder.containerParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's context is cast to Activity, so this needs the list to be hosted with
                // an Activity context.
                PictureSelector.create((Activity) v.getContext()).externalPictureVideo(item.videoUrl);
            }
        });

        holder.remarkIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Context context = v.getContext();
                context.startActivity(new Intent(context, CircleDetailAty.class).putExtra("taskId", item.id));
            }
        });

        // The button's state is set from the model on every bind, so a recycled holder shows this
        // item's liked value rather than the previous item's.
        holder.likeIv.init(item.liked);
        holder.likeIv.setOnLikecall(new LikeButton.OnLikecall() {
            @Override
            public void call(boolean islike) {
                // The callback's islike argument is not passed on; like() reads the state from the
                // button itself.
                like(holder.likeIv, item);
            }
        });
        holder.likeIv.like();
    }


    public void like(LikeButton likeIv, HomeworkTask entity) {

        // If the button reports liked, a like request is sent; otherwise an unlike request is
        // sent. Both carry only the task id.
        if (likeIv.islike()) {
            LikeReq req = new LikeReq();
            req.id = entity.id;
            BusizTask.like(req).subscribe(new NetSubscriber<ResponseYY>() {
                @Override
                public void onNext(ResponseYY response) {

                    // The model is updated before the refresh, so the rebind's init(item.liked)
                    // shows the confirmed state. notifyDataSetChanged rebinds every visible row,
                    // not just this one.
                    entity.liked = true;

                    getAdapter().notifyDataSetChanged();
                }


                @Override
                public void onError(String code, String msg) {
                    super.onError(code, msg);
                    // On failure entity.liked stays as it was, and the button is notified so it
                    // can react to the failed request.
                    likeIv.onError();
                }
            });
        } else {

            UnLikeReq req = new UnLikeReq();
            req.id = entity.id;
            BusizTask.unlike(req).subscribe(new NetSubscriber<ResponseYY>() {
                @Override
                public void onNext(ResponseYY response) {
                    entity.liked = false;
                    // The same as the like path, with liked set to false before the full refresh.
                    getAdapter().notifyDataSetChanged();
                }


                @Override
                public void onError(String code, String msg) {
                    super.onError(code, msg);
                    likeIv.onError();
                }
            });
        }
    }


    /**
     * The fields are package-private so that MineWorkAdapter$TextHolder_ViewBinding can assign and
     * clear them directly.
     */
    public static class TextHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar_stv)
        ImageView avatarStv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.content_iv)
        ImageView contentIv;
        @BindView(R.id.container_parent)
        FrameLayout containerParent;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.remark_iv)
        ImageView remarkIv;
        @BindView(R.id.like_iv)
        LikeButton likeIv;

        public TextHolder(@NonNull View itemView) {
            super(itemView);
            // Binding runs once, when the holder is created. Later binds reuse the same view
            // references.
            ButterKnife.bind(this, itemView);
        }
    }
}
