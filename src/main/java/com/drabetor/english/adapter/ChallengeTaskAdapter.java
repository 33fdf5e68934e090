/*
 * Builds the rows of a challenge task list. For each ChallengeTaskItem, onBindViewHolder reduces
 * the task's read materials to image, video and audio entries and feeds them to a horizontal
 * nested list. It also fills title, description, remaining time, participant count and join state,
 * and opens ChallengeDetailActivity on tap. TextHolder creates the nested MultiTypeAdapter once
 * per row and registers three binders for HomeworkItem, one of which is picked per entry by its
 * type string. ItemImageAdapter, ItemVideoAdapter and ItemAudioAdapter each render one material
 * into a WorkItemHolder, number it by position and open a viewer or player when pressed.
 */
package com.drabetor.english.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mitanix.g3.framework.collect.Lists;
import com.mitanix.g3.framework.util.SystemManage;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.yuanyires.imagepicker.VideoPlayActivity;
import com.drabetor.english.R;
import com.drabetor.english.activity.PictureShowActivity;
import com.drabetor.english.busiz.challenge.ChallengeDetailActivity;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.busiz.glide.GlideRoundTransform;
import com.drabetor.english.meta.resp.ChallengeTaskList;
import com.drabetor.english.meta.resp.HomeworkItem;
import com.drabetor.english.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

public class ChallengeTaskAdapter extends AbsHolderBinder<ChallengeTaskList.ChallengeTaskItem, ChallengeTaskAdapter.TextHolder> {

    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.challenge_task_item, viewGroup, false);
        return new TextHolder(view);
    }

    @Override
    protected void onBindViewHolder(TextHolder holder, final ChallengeTaskList.ChallengeTaskItem item) {
        final Context context = holder.itemView.getContext();

        // Only entries of type "image", "video" or "audio" are kept, matching the three binders
        // registered in TextHolder. A null readItem, or a list with no such entries, leaves
        // itemList empty.
        List<HomeworkItem> itemList = Lists.newArrayList();
        if (item.cTask.readItem != null) {
            for (HomeworkItem homeworkItem : item.cTask.readItem) {
                if ("image".equals(homeworkItem.type)
                        || "video".equals(homeworkItem.type)
                        || "audio".equals(homeworkItem.type)) {
                    itemList.add(homeworkItem);
                }
            }
        }

        // An empty list only hides the strip. The nested adapter keeps its previous items, which
        // stay hidden until a later non-empty bind replaces them.
        if (itemList.isEmpty()) {
            holder.taskRv.setVisibility(View.GONE);
        } else {
            holder.taskRv.setVisibility(View.VISIBLE);
            // The cast relies on the TextHolder constructor having installed a MultiTypeAdapter on
            // taskRv. A full notifyDataSetChanged follows because the whole list is swapped.
            MultiTypeAdapter adapter = (MultiTypeAdapter) holder.taskRv.getAdapter();
            adapter.setItems(itemList);
            adapter.notifyDataSetChanged();
        }

        holder.titleTv.setText(item.cTask.title);
        holder.descTv.setText(item.cTask.content);
        // More than 24 remaining hours are shown in days as hours / 24. Exactly 24 or fewer stay
        // in hours, so 24 gives "剩余 24 小时".
        if (item.hours > 24) {
            holder.timeTv.setText("剩余 " + (item.hours / 24) + " 天");
        } else {
            holder.timeTv.setText("剩余 " + item.hours + " 小时");
        }
        holder.countTv.setText(item.studentCount + " 人");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole task item goes under the "challengeitem" extra, which requires its
                // type to be Serializable or Parcelable.
                context.startActivity(new Intent(context, ChallengeDetailActivity.class)
                        .putExtra("challengeitem", item));
            }
        });

        // Non-joinable tasks hide the label. Joinable ones show the joined text in green or the
        // joinable text in the accent colour, and both are set explicitly because rows are
        // recycled.
        if (item.joinable) {
            holder.joinTv.setVisibility(View.VISIBLE);
            if (item.joined) {
                holder.joinTv.setText("已参加");
                holder.joinTv.setTextColor(context.getResources().getColor(R.color.green));
            } else {
                holder.joinTv.setText("可参加");
                holder.joinTv.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }
        } else {
            holder.joinTv.setVisibility(View.GONE);
        }
    }

    public static class TextHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView titleTv;
        @BindView(R.id.time)
        TextView timeTv;
        @BindView(R.id.desc)
        TextView descTv;
        @BindView(R.id.task_recyclerview)
        RecyclerView taskRv;
        @BindView(R.id.count)
        TextView countTv;
        @BindView(R.id.join)
        TextView joinTv;

        public TextHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The nested adapter and layout manager are built once per holder, so rebinding a
            // recycled row only swaps the item list.
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            LinearLayoutManager llm = new LinearLayoutManager(itemView.getContext());
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            taskRv.setLayoutManager(llm);

            // A single HomeworkItem class maps to three binders. The linker's return value indexes
            // them in the order given to to(): 0 is image, 1 is video and 2 is audio.
            adapter.register(HomeworkItem.class)
                    .to(new ItemImageAdapter(),
                            new ItemVideoAdapter(),
                            new ItemAudioAdapter())
                    .withLinker(new Linker<HomeworkItem>() {
                        @Override
                        public int index(int position, HomeworkItem homeworkItem) {
                            if ("image".equals(homeworkItem.type)) {
                                return 0;
                            } else if ("video".equals(homeworkItem.type)) {
                                return 1;
                            } else if ("audio".equals(homeworkItem.type)) {
                                return 2;
                            }
                            // Any other type falls back to the image binder, though
                            // onBindViewHolder already filters such entries out.
                            return 0;
                        }
                    });
            taskRv.setAdapter(adapter);
            // Divider is added here once, next to the adapter, so rebinding does not stack more
            // dividers.
            taskRv.addItemDecoration(new RecycleViewDivider(
                    itemView.getContext(), LinearLayoutManager.VERTICAL,
                    20, itemView.getContext().getResources().getColor(R.color.white)));
        }
    }

    public static class ItemImageAdapter extends ItemViewBinder<HomeworkItem, WorkItemHolder> {
        @Override
        protected WorkItemHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            View root = layoutInflater.inflate(R.layout.homework_conversation_header_image_item, viewGroup, false);
            return new WorkItemHolder(root);
        }

        @Override
        protected void onBindViewHolder(WorkItemHolder holder, final HomeworkItem item) {
            Context context = holder.itemView.getContext();

            // Image is requested at width 200 from imageUrl, then centre-cropped and rounded by
            // 12dp in pixels.
            String url = StringUtil.imageUrlWithWidth(item.imageUrl, 200);
            GlideApp
                    .with(context)
                    .load(url)
                    .placeholder(R.drawable.default_video)
                    .transforms(new CenterCrop(), new GlideRoundTransform(SystemManage.dip2px(context, 12f)))
                    .into(holder.urlIv);
            holder.urlIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    // The picture viewer gets a one-element list and starts at index 0, so it
                    // shows only this image.
                    ArrayList<String> list = new ArrayList<>();
                    list.add(item.imageUrl);
                    if (list.size() > 0) {
                        Intent intent = new Intent(context, PictureShowActivity.class);
                        intent.putStringArrayListExtra("picList", list);
                        intent.putExtra("index", 0);
                        context.startActivity(intent);
                    }
                }
            });
            // Labels count from 1 by adapter position, so the first material shows "材料1" and the
            // third "材料3".
            holder.nameTv.setText("材料" + (holder.getAdapterPosition() + 1));
        }
    }

    public static class ItemVideoAdapter extends ItemViewBinder<HomeworkItem, WorkItemHolder> {
        @Override
        protected WorkItemHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            View root = layoutInflater.inflate(R.layout.homework_conversation_header_video_item, viewGroup, false);
            return new WorkItemHolder(root);
        }

        @Override
        protected void onBindViewHolder(WorkItemHolder holder, final HomeworkItem item) {

            Context context = holder.itemView.getContext();
            // Cover is derived from videoUrl at width 360. Unlike the image binder, the click is
            // set on the whole cell, not just the image.
            String url = StringUtil.videoCoverUrlWithWidth(item.videoUrl, 360);

            GlideApp
                    .with(context)
                    .load(url)
                    .placeholder(R.drawable.default_video)
                    .transforms(new CenterCrop(), new GlideRoundTransform(SystemManage.dip2px(context, 12f)))
                    .into(holder.urlIv);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPlayActivity.externalPictureVideo(v.getContext(), item.videoUrl);
                }
            });

            holder.nameTv.setText("材料" + (holder.getAdapterPosition() + 1));
        }
    }

    public static class ItemAudioAdapter extends ItemViewBinder<HomeworkItem, WorkItemHolder> {
        @Override
        protected WorkItemHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            View root = layoutInflater.inflate(R.layout.homework_conversation_header_audio_item, viewGroup, false);
            return new WorkItemHolder(root);
        }

        @Override
        protected void onBindViewHolder(WorkItemHolder holder, final HomeworkItem item) {
            Context context = holder.itemView.getContext();
            // Without a cover URL the text view stands in for the image. INVISIBLE rather than
            // GONE keeps both views occupying their layout space either way.
            if (com.mitanix.g3.framework.util.StringUtil.isEmpty(item.audioCoverUrl)) {
                holder.urlIv.setVisibility(View.INVISIBLE);
                holder.mp3Tv.setVisibility(View.VISIBLE);
            } else {
                holder.urlIv.setVisibility(View.VISIBLE);
                holder.mp3Tv.setVisibility(View.INVISIBLE);

                GlideApp
                        .with(context)
                        .load(item.audioCoverUrl)
                        .transforms(new CenterCrop(), new GlideRoundTransform(SystemManage.dip2px(context, 12f)))
                        .into(holder.urlIv);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the audio URL and the cover URL are passed, and the cover may be empty
                    // here.
                    VideoPlayActivity.externalAudio(v.getContext(), item.audioUrl, item.audioCoverUrl);

                }
            });
            holder.nameTv.setText("材料" + (holder.getAdapterPosition() + 1));
        }
    }

    public static class WorkItemHolder extends RecyclerView.ViewHolder {

        public ImageView urlIv;
        public TextView mp3Tv, nameTv;

        /**
         * All three binders read urlIv and nameTv, so every material layout needs file_iv and
         * name_tv. Only the audio binder reads mp3Tv.
         */
        public WorkItemHolder(View itemView) {
            super(itemView);
            urlIv = itemView.findViewById(R.id.file_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
            mp3Tv = itemView.findViewById(R.id.text_tv);
        }
    }

}
