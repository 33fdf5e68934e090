/*
 * Shows one homework task as a chat header: send time, time limit, description, delay marker,
 * required video and picture counts, and a horizontal strip of materials. onBindViewHolder picks a
 * mode from the homework type name and stores that mode and its parameters in static fields. It
 * then builds the strip's list: a start-task entry first for the five known types, followed by
 * every image, video and audio item. Each header owns a MultiTypeAdapter that routes entries to
 * four binders by type. Those binders read the static fields when bound or clicked, so they see
 * whatever the most recently bound header stored.
 */
package com.drabetor.english.busiz.homework;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.leancloud.chatkit.event.WordItem;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mitanix.g3.framework.collect.Lists;
import com.mitanix.g3.framework.util.DateUtil;
import com.mitanix.g3.framework.util.SystemManage;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.yuanyires.BannerAty;
import com.mitanix.g3.yuanyires.imagepicker.VideoPlayActivity;
import com.drabetor.english.R;
import com.drabetor.english.activity.PictureShowActivity;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.busiz.glide.GlideRoundTransform;
import com.drabetor.english.meta.resp.HomeworkItem;
import com.drabetor.english.meta.resp.HomeworkTask;
import com.drabetor.english.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

public class TaskHeaderAdapter extends ItemViewBinder<HomeworkTask, TaskHeaderAdapter.TextHolder> {
    /**
     * Passed to each holder and from there to the start-entry binder, which notifies it before
     * launching the task activity.
     */
    private OnItemTextAdapterListener onItemTextAdapterListener;
    /**
     * These fields are static, so every adapter instance and holder shares them. Each bind
     * overwrites them, and the item binders and click handlers read them later.
     */
    private static List<HomeworkItem> works;
    private static boolean isFinished;
    /**
     * Mode values: 0 word memorization, 1 follow-read, 2 picture talk, 3 automatic task, 4 link,
     * -1 unrecognised or none yet.
     */
    private static int mType = -1;
    /**
     * mInterval, mPlayMode, mLimitTime and mDisplayCount are only forwarded as intent extras by
     * the start entry, for modes 0 and 2.
     */
    private static int mInterval;
    private static int mPlayMode;
    private static int mLimitTime;
    private static int mDisplayCount;
    /**
     * Task id, added to every start-task intent as conversationId.
     */
    private static int mConversationId;
    private static List<WordItem> mWordItems;
    private static List<HomeworkItem> otherItems;
    private static String mAudioUrl;
    private static String mImageUrl;
    private static String weburl;

    public TaskHeaderAdapter(OnItemTextAdapterListener onItemTextAdapterListener) {
        this.onItemTextAdapterListener = onItemTextAdapterListener;
    }

    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View root = inflater.inflate(R.layout.homework_conversation_header, parent, false);
        return new TextHolder(root, onItemTextAdapterListener);
    }

    @Override
    protected void onBindViewHolder(TextHolder holder, HomeworkTask item) {
        // The task's regular items: scanned below for media, and the first one's text becomes the
        // description.
        works = item.homework.items;

        isFinished = item.isFinished;
        // Fresh list on every bind; it replaces the strip adapter's items below.
        List<HomeworkItem> data = Lists.newArrayList();
        // Type names are compared exactly. A null or unmatched name falls to mode -1 and gets no
        // start entry.
        if (item.homework.typeName != null && item.homework.typeName.equals("单词记忆")) {
            mType = 0;
            // Parameters come from the first other item when one exists, otherwise from the last
            // regular item. otherItems keeps whatever the homework holds, even null or empty.
            if (item.homework.otherItem != null && item.homework.otherItem.size() > 0) {
                mWordItems = item.homework.otherItem.get(0).words;
                mInterval = item.homework.otherItem.get(0).playtime;
                mPlayMode = item.homework.otherItem.get(0).playMode;
                mDisplayCount = item.homework.otherItem.get(0).displayCount;

                otherItems = item.homework.otherItem;
            } else {
                mWordItems = item.homework.items.get(works.size() - 1).words;
                mInterval = item.homework.items.get(works.size() - 1).playtime;
                mPlayMode = item.homework.items.get(works.size() - 1).playMode;
                mDisplayCount = item.homework.items.get(works.size() - 1).displayCount;

                otherItems = item.homework.otherItem;
            }
            mLimitTime = item.homework.limitTimes;

            // Synthetic start entry. Its type "word" matches no media type, so the linker sends it
            // to ItemTextAdapter, and it always sits at position 0.
            HomeworkItem item1 = new HomeworkItem();
            item1.type = "word";
            item1.text = "开始任务";
            data.add(item1);

        } else if (item.homework.typeName != null && item.homework.typeName.equals("链接")) {
            // Link mode keeps only the URL, which the start entry opens in BannerAty.
            mType = 4;
            weburl = item.homework.relateUrl;

            HomeworkItem item1 = new HomeworkItem();
            item1.type = "word";
            item1.text = "开始任务";
            data.add(item1);

        } else if (item.homework.typeName != null && item.homework.typeName.equals("跟读")) {
            mType = 1;
            // Follow-read takes the audio and cover URLs from the first other item, so otherItem
            // must have at least one element here.
            mAudioUrl = item.homework.otherItem.get(0).audioUrl;
            mImageUrl = item.homework.otherItem.get(0).audioCoverUrl;

            HomeworkItem item1 = new HomeworkItem();
            item1.type = "word";
            item1.text = "开始任务";
            data.add(item1);

        } else if (item.homework.typeName != null && item.homework.typeName.equals("看图说")) {
            // Picture talk uses the same parameters as word mode but only from the first other
            // item. Whether its word list is empty decides, at click time, whether words or
            // pictures are sent.
            mType = 2;
            mInterval = item.homework.otherItem.get(0).playtime;
            mPlayMode = item.homework.otherItem.get(0).playMode;

            otherItems = item.homework.otherItem;

            mWordItems = item.homework.otherItem.get(0).words;
            mDisplayCount = item.homework.otherItem.get(0).displayCount;

            mLimitTime = item.homework.limitTimes;

            HomeworkItem item1 = new HomeworkItem();
            item1.type = "word";
            item1.text = "开始任务";
            data.add(item1);

            //自动任务

        } else if (item.homework.typeName != null && item.homework.typeName.equals("自动任务")) {
            mType = 3;
            // Automatic task keeps only the other items; the start entry sends them as the word
            // list to DictionaryActivity.
            otherItems = item.homework.otherItem;

            HomeworkItem item1 = new HomeworkItem();
            item1.type = "word";
            item1.text = "开始任务";
            data.add(item1);
        } else {
            // An unrecognised type adds no start entry, which also shifts material numbering in
            // the media binders.
            mType = -1;
        }
        // Set for every type, including -1.
        mConversationId = item.id;
        // Only image, video and audio items join the strip, in their original order after any
        // start entry. Other item types in works are left out.
        for (HomeworkItem line : works) {
            if ("image".equals(line.type) || "video".equals(line.type) || "audio".equals(line.type)) {
                data.add(line);
            }
        }
        // Empty only for an unrecognised type with no media. The strip is hidden, and its adapter
        // keeps its previous items.
        if (data.isEmpty()) {
            holder.taskRv.setVisibility(View.GONE);
        } else {
            holder.taskRv.setVisibility(View.VISIBLE);
            // The cast holds because TextHolder's constructor installs a MultiTypeAdapter on every
            // strip.
            MultiTypeAdapter adapter = (MultiTypeAdapter) holder.taskRv.getAdapter();
            adapter.setItems(data);
            adapter.notifyDataSetChanged();
        }
        holder.nameTv.setText("任务详情");
        holder.contentTv.setText(works.get(0).text);
        // A limitTimes of exactly 300 hides the label. Above 60 it is split, e.g. 125 gives 125/60
        // = 2 and 125%60 = 5, shown as 规定时间:2分钟5秒内. At 60 or less it is shown whole, e.g. 45 gives
        // 规定时间:45秒内.
        if (item.homework.limitTimes == 300) {
            holder.durationTv.setVisibility(View.GONE);
        } else {
            holder.durationTv.setVisibility(View.VISIBLE);
            if (item.homework.limitTimes > 60) {
                holder.durationTv.setText("规定时间:" + (item.homework.limitTimes / 60) + "分钟" + (item.homework.limitTimes % 60) + "秒内");
            } else {
                holder.durationTv.setText("规定时间:" + item.homework.limitTimes + "秒内");
            }
        }
        holder.timeTv.setText(DateUtil.formatTimeString(item.sendTime));
        // delayFlag 0 makes the marker INVISIBLE, which keeps its space. Any other value shows it.
        if (item.delayFlag == 0) {
            holder.delayLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.delayLayout.setVisibility(View.VISIBLE);
        }
        // The whole count row is gone only when neither count is positive. Otherwise videos and
        // pictures are each shown or removed on their own.
        if (item.homework.videoCount <= 0 && item.homework.pictureCount <= 0) {//没有视频或图片
            holder.taskNumLayout.setVisibility(View.GONE);
        } else {
            holder.taskNumLayout.setVisibility(View.VISIBLE);
            if (item.homework.videoCount > 0) {
                //有视频
                holder.videoCount.setVisibility(View.VISIBLE);
                // Once the done count reaches or passes the required count, the text caps at
                // required/required in green with the done icon (e.g. 3 done of 2 shows 2/2).
                // Below that it shows done/required in red, e.g. 1/2, and the icon is invisible
                // but keeps its space.
                if (item.curVideoCount >= item.homework.videoCount) {
                    holder.videoCount.setText("视频 " + item.homework.videoCount + "/" + item.homework.videoCount);
                    holder.videoCount.setTextColor(Color.parseColor("#00CE00"));
                    holder.videoDownIv.setVisibility(View.VISIBLE);
                } else {
                    holder.videoCount.setText("视频 " + item.curVideoCount + "/" + item.homework.videoCount);
                    holder.videoCount.setTextColor(Color.parseColor("#FF4858"));
                    holder.videoDownIv.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.videoCount.setVisibility(View.GONE);
                holder.videoDownIv.setVisibility(View.GONE);
            }
            if (item.homework.pictureCount > 0) {
                //有照片
                holder.picCount.setVisibility(View.VISIBLE);
                // Same rule as videos: e.g. 0 of 3 pictures shows 0/3 in red, and 3 or more shows
                // 3/3 in green with the icon.
                if (item.curPicCount >= item.homework.pictureCount) {
                    holder.picCount.setText("图片 " + item.homework.pictureCount + "/" + item.homework.pictureCount);
                    holder.picCount.setTextColor(Color.parseColor("#00CE00"));
                    holder.picDownIv.setVisibility(View.VISIBLE);
                } else {
                    holder.picCount.setText("图片 " + item.curPicCount + "/" + item.homework.pictureCount);
                    holder.picCount.setTextColor(Color.parseColor("#FF4858"));

                    holder.picDownIv.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.picCount.setVisibility(View.GONE);
                holder.picDownIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Header views bound by ButterKnife, plus the material strip, which is set up once per holder
     * and only refilled on each bind.
     */
    public static class TextHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.duration_limit_tv)
        TextView durationTv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.task_rv)
        RecyclerView taskRv;

        @BindView(R.id.task_num_layout)
        RelativeLayout taskNumLayout;
        @BindView(R.id.pic_count)
        TextView picCount;
        @BindView(R.id.pic_done)
        ImageView picDownIv;
        @BindView(R.id.video_count)
        TextView videoCount;
        @BindView(R.id.video_done)
        ImageView videoDownIv;

        @BindView(R.id.delay_layout)
        RelativeLayout delayLayout;//延期

        private OnItemTextAdapterListener onItemTextAdapterListener;

        public TextHolder(View itemView, OnItemTextAdapterListener onItemTextAdapterListener) {
            super(itemView);
            // Binding must come first, because taskRv is used just below.
            ButterKnife.bind(this, itemView);

            this.onItemTextAdapterListener = onItemTextAdapterListener;

            // Every holder gets its own adapter, so each header's strip holds its own list, and
            // getAdapter() in the item binders returns this header's entries.
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            taskRv.setLayoutManager(linearLayoutManager);
            // Four binders share one item class. The linker's return value indexes the to() list:
            // image 0, video 1, audio 2, and anything else, including the "word" start entry, 3.
            adapter.register(HomeworkItem.class)
                    .to(new ItemImageAdapter(),
                            new ItemVideoAdapter(),
                            new ItemAudioAdapter(),
                            new ItemTextAdapter(this.onItemTextAdapterListener)
                    )
                    .withLinker(new Linker<HomeworkItem>() {
                        @Override
                        public int index(int position, HomeworkItem item) {
                            if ("image".equals(item.type)) {
                                return 0;
                            }
                            if ("video".equals(item.type)) {
                                return 1;
                            }
                            if ("audio".equals(item.type)) {
                                return 2;
                            }
                            return 3;
                        }
                    });
            taskRv.setAdapter(adapter);
            taskRv.addItemDecoration(new RecycleViewDivider(itemView.getContext(), LinearLayoutManager.VERTICAL, 20, itemView.getContext().getResources().getColor(R.color.white)));
        }


    }

    /**
     * Binds image entries as rounded, centre-cropped thumbnails; a tap opens a gallery of this
     * strip's images.
     */
    public static class ItemImageAdapter extends ItemViewBinder<HomeworkItem, WorkItemHolder> {

        @Override
        protected WorkItemHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View root = inflater.inflate(R.layout.homework_conversation_header_image_item, parent, false);
            return new WorkItemHolder(root);
        }

        @Override
        protected void onBindViewHolder(WorkItemHolder holder, HomeworkItem item) {
            Context context = holder.itemView.getContext();
            // The thumbnail request uses a URL built for width 200, while the gallery below
            // receives the raw imageUrl values.
            String url = StringUtil.imageUrlWithWidth(item.imageUrl, 200);
            GlideApp.with(context)
                    .load(url)
                    .placeholder(R.drawable.default_video)
                    .transforms(new CenterCrop(),
                            new GlideRoundTransform(SystemManage.dip2px(context, 12)))
                    .into(holder.urlIv);
            holder.urlIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> picturePath = new ArrayList<>();
                    // The gallery list is rebuilt from this header's own material list.
                    for (Object o : getAdapter().getItems()) {
                        HomeworkItem line = (HomeworkItem) o;
                        if ("image".equals(line.type)) {
                            picturePath.add(line.imageUrl);
                        }
                    }
                    Context context = holder.itemView.getContext();
                    // With no images collected the tap does nothing.
                    if (picturePath.size() > 0) {
                        Intent intent = new Intent(context, PictureShowActivity.class);
                        intent.putStringArrayListExtra("picList", picturePath);
                        // The start index is the first matching URL, so with duplicate URLs the
                        // gallery opens at the first copy.
                        intent.putExtra("index", picturePath.indexOf(item.imageUrl));
                        if (context != null) {
                            context.startActivity(intent);
                        }
                    }
                }
            });
            // With a start entry at position 0, the first material sits at position 1 and is
            // labelled 材料1. Without one, position 0 gets +1, also giving 材料1. mType is read at
            // bind time, so it reflects the last bound header.
            if (mType != -1) {
                holder.nameTv.setText("材料" + holder.getAdapterPosition());
            } else {
                holder.nameTv.setText("材料" + (holder.getAdapterPosition() + 1));
            }
        }
    }


    public static class ItemVideoAdapter extends ItemViewBinder<HomeworkItem, WorkItemHolder> {

        @Override
        protected WorkItemHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View root = inflater.inflate(R.layout.homework_conversation_header_video_item, parent, false);
            return new WorkItemHolder(root);
        }

        @Override
        protected void onBindViewHolder(WorkItemHolder holder, HomeworkItem item) {
            Context context = holder.itemView.getContext();
            // The cover URL is derived from the video URL at width 360. A tap anywhere on the item
            // plays the raw video URL.
            String url = StringUtil.videoCoverUrlWithWidth(item.videoUrl, 360);
            GlideApp.with(context)
                    .load(url)
                    .placeholder(R.drawable.default_video)
                    .transforms(new CenterCrop(),
                            new GlideRoundTransform(SystemManage.dip2px(context, 12)))
                    .into(holder.urlIv);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPlayActivity.externalPictureVideo(v.getContext(), item.videoUrl);
                }
            });
            // Same numbering rule as images: the start entry, when present, is not counted.
            if (mType != -1) {
                holder.nameTv.setText("材料" + holder.getAdapterPosition());
            } else {
                holder.nameTv.setText("材料" + (holder.getAdapterPosition() + 1));
            }
        }
    }

    public static class ItemAudioAdapter extends ItemViewBinder<HomeworkItem, WorkItemHolder> {

        @Override
        protected WorkItemHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View root = inflater.inflate(R.layout.homework_conversation_header_audio_item, parent, false);
            return new WorkItemHolder(root);
        }

        @Override
        protected void onBindViewHolder(WorkItemHolder holder, HomeworkItem item) {
            Context context = holder.itemView.getContext();
            // Without a cover, the image is made invisible but keeps its space, and the mp3 text
            // stands in. With one, the cover loads with no placeholder.
            if (com.mitanix.g3.framework.util.StringUtil.isEmpty(item.audioCoverUrl)) {
                holder.urlIv.setVisibility(View.INVISIBLE);
                holder.mp3Tv.setVisibility(View.VISIBLE);
            } else {
                holder.urlIv.setVisibility(View.VISIBLE);
                holder.mp3Tv.setVisibility(View.INVISIBLE);
                GlideApp.with(context)
                        .load(item.audioCoverUrl)
                        .transforms(new CenterCrop(),
                                new GlideRoundTransform(SystemManage.dip2px(context, 12)))
                        .into(holder.urlIv);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the cover URL even when it is empty, so the player gets the same
                    // value the strip showed.
                    VideoPlayActivity.externalAudio(v.getContext(), item.audioUrl, item.audioCoverUrl);
                }
            });
            // Same numbering rule as images and videos.
            if (mType != -1) {
                holder.nameTv.setText("材料" + holder.getAdapterPosition());
            } else {
                holder.nameTv.setText("材料" + (holder.getAdapterPosition() + 1));
            }
        }
    }

    /**
     * Binds the start entry. It sets no view content and only installs the tap handler that
     * launches the task.
     */
    public static class ItemTextAdapter extends ItemViewBinder<HomeworkItem, WorkItemHolder> {

        private OnItemTextAdapterListener onItemTextAdapterListener;

        public ItemTextAdapter(OnItemTextAdapterListener onItemTextAdapterListener) {
            this.onItemTextAdapterListener = onItemTextAdapterListener;
        }

        @Override
        protected WorkItemHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View root = inflater.inflate(R.layout.homework_conversation_header_text_item, parent, false);
            return new WorkItemHolder(root);
        }

        @Override
        protected void onBindViewHolder(WorkItemHolder holder, HomeworkItem item) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is notified first, before the intent is built and started.
                    if (onItemTextAdapterListener != null) {
                        onItemTextAdapterListener.onItemClicked();
                    }
                    Context context = holder.itemView.getContext();
                    Intent intent = new Intent();
                    // The mode is read from static mType at tap time: 1 FollowSpeakActivity, 0
                    // WordSpeakOrdActivity, 3 DictionaryActivity, 4 BannerAty. Any other value,
                    // including 2, opens PicSpeakOrdActivity.
                    if (mType == 1) {
                        intent.setClass(context, FollowSpeakActivity.class);
                        intent.putExtra("audiourl", mAudioUrl);
                        intent.putExtra("imageurl", mImageUrl);
                    } else if (mType == 0) {
                        intent.setClass(context, WordSpeakOrdActivity.class);
                        intent.putExtra("interval", mInterval);
                        // playMode travels under the key "isRandom".
                        intent.putExtra("isRandom", mPlayMode);
                        intent.putExtra("displayCount", mDisplayCount);
                        intent.putExtra("limitTime", mLimitTime);
                        intent.putParcelableArrayListExtra("words", (ArrayList<? extends Parcelable>) mWordItems);
                        intent.putParcelableArrayListExtra("otherItems", (ArrayList<? extends Parcelable>) otherItems);
                    } else if (mType == 3) {
                        intent.setClass(context, DictionaryActivity.class);
                        intent.putParcelableArrayListExtra("words", (ArrayList<? extends Parcelable>) otherItems);
                        intent.putExtra("challengeFrag", false);

                    } else if (mType == 4) {
                        intent.setClass(context, BannerAty.class);
                        intent.putExtra("url", weburl);

                    } else {
                        intent.setClass(context, PicSpeakOrdActivity.class);
                        intent.putExtra("interval", mInterval);
                        intent.putExtra("isRandom", mPlayMode);
                        intent.putExtra("displayCount", mDisplayCount);
                        intent.putExtra("limitTime", mLimitTime);
                        // Picture talk sends words when the word list has any, otherwise the other
                        // items under "pics".
                        if (mWordItems != null && mWordItems.size() > 0) {
                            intent.putParcelableArrayListExtra("words", (ArrayList<? extends Parcelable>) mWordItems);
                        } else {
                            intent.putParcelableArrayListExtra("pics", (ArrayList<? extends Parcelable>) otherItems);
                        }
                    }
                    // Added on every path, so each task activity receives the last bound task id.
                    intent.putExtra("conversationId", mConversationId);
                    if (context != null) {
                        context.startActivity(intent);
                    }
                }
            });
        }
    }


    /**
     * One holder type serves all four binders. findViewById returns null for ids a given layout
     * lacks, and the start-entry binder reads none of these fields.
     */
    public static class WorkItemHolder extends RecyclerView.ViewHolder {

        public ImageView urlIv;
        public TextView nameTv;
        public TextView mp3Tv;//mp3的替代显示
        public WorkItemHolder(View itemView) {
            super(itemView);
            urlIv = itemView.findViewById(R.id.file_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
            mp3Tv = itemView.findViewById(R.id.text_tv);
        }
    }

    /**
     * Callback fired when the start entry is tapped, just before its task activity starts.
     */
    public interface OnItemTextAdapterListener {
        void onItemClicked();
    }

}
