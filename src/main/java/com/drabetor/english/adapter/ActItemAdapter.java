/*
 * Binds the material items of an activity task into a multitype list, with one binder per item
 * kind. All three kinds share ChallengeTaskAdapter's WorkItemHolder and the cover helper, and each
 * installs its own tap action. Images open the picture viewer over every image item in the same
 * adapter. Videos and audios hand their URL to VideoPlayActivity.
 */
package com.drabetor.english.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mitanix.g3.framework.util.SystemManage;
import com.mitanix.g3.yuanyires.imagepicker.VideoPlayActivity;
import com.drabetor.english.R;
import com.drabetor.english.activity.PictureShowActivity;
import com.drabetor.english.adapter.ChallengeTaskAdapter.WorkItemHolder;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.busiz.glide.GlideRoundTransform;
import com.drabetor.english.meta.resp.ActworkItem;
import com.drabetor.english.util.StringUtil;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binders for an activity's task materials ("材料N"): image (opens the viewer over all images),
 * video (plays it) and the rest (audio plays; an item without audio shows its text).
 */
public class ActItemAdapter {

    /**
     * Loads url centre-cropped and then rounded by 12dp, with default_video as placeholder. It
     * numbers the row from one using the position at bind time, so the first row reads 材料1.
     */
    static void cover(WorkItemHolder holder, String url) {
        Context context = holder.itemView.getContext();
        GlideApp.with(context).load(url).placeholder(R.drawable.default_video)
                .transforms(new CenterCrop(), new GlideRoundTransform(SystemManage.dip2px(context, 12)))
                .into(holder.urlIv);
        holder.nameTv.setText("材料" + (holder.getAdapterPosition() + 1));
    }

    public static class ItemImageAdapter extends ItemViewBinder<ActworkItem, WorkItemHolder> {
        @Override
        protected WorkItemHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            return new WorkItemHolder(inflater.inflate(R.layout.homework_conversation_header_image_item, parent, false));
        }

        @Override
        protected void onBindViewHolder(WorkItemHolder holder, final ActworkItem item) {
            cover(holder, StringUtil.imageUrlWithWidth(item.imageUrl, 200));
            holder.urlIv.setOnClickListener(v -> {
                ArrayList<String> pics = new ArrayList<>();
                // The list is rebuilt from the adapter's items at tap time and keeps only
                // ActworkItems of type "image". The viewer therefore pages through images in list
                // order, skipping any videos or audios between them.
                for (Object o : getAdapter().getItems()) {
                    if (o instanceof ActworkItem && "image".equals(((ActworkItem) o).type)) {
                        pics.add(((ActworkItem) o).imageUrl);
                    }
                }
                Intent intent = new Intent(v.getContext(), PictureShowActivity.class);
                intent.putStringArrayListExtra("picList", pics);
                // indexOf returns the first match, so when two items share a URL the viewer opens
                // at the earlier one.
                intent.putExtra("index", pics.indexOf(item.imageUrl));
                v.getContext().startActivity(intent);
            });
        }
    }

    public static class ItemVideoAdapter extends ItemViewBinder<ActworkItem, WorkItemHolder> {
        @Override
        protected WorkItemHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            return new WorkItemHolder(inflater.inflate(R.layout.homework_conversation_header_video_item, parent, false));
        }

        @Override
        protected void onBindViewHolder(WorkItemHolder holder, final ActworkItem item) {
            // The cover is derived from the video URL at width 360, and the whole row, not just
            // the picture, starts playback.
            cover(holder, StringUtil.videoCoverUrlWithWidth(item.videoUrl, 360));
            holder.itemView.setOnClickListener(v -> VideoPlayActivity.externalPictureVideo(v.getContext(), item.videoUrl));
        }
    }

    public static class ItemAudioAdapter extends ItemViewBinder<ActworkItem, WorkItemHolder> {
        @Override
        protected WorkItemHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            return new WorkItemHolder(inflater.inflate(R.layout.homework_conversation_header_audio_item, parent, false));
        }

        @Override
        protected void onBindViewHolder(WorkItemHolder holder, final ActworkItem item) {
            // Without an audio cover the picture is hidden and mp3Tv shown instead. INVISIBLE
            // rather than GONE keeps the row's size the same either way.
            boolean noCover = StringUtil.isStringEmpty(item.audioCoverUrl);
            cover(holder, item.audioCoverUrl);
            holder.urlIv.setVisibility(noCover ? View.INVISIBLE : View.VISIBLE);
            holder.mp3Tv.setVisibility(noCover ? View.VISIBLE : View.INVISIBLE);
            boolean audio = !StringUtil.isStringEmpty(item.audioUrl);
            // The text is MP3 when an audio URL exists, else the item's text. Its visibility
            // follows only the cover check, so an item with a cover shows neither.
            holder.mp3Tv.setText(audio ? "MP3" : item.text);
            // Items without audio get a null listener, so a recycled row does not keep the
            // previous item's playback.
            holder.itemView.setOnClickListener(audio
                    ? v -> VideoPlayActivity.externalAudio(v.getContext(), item.audioUrl, item.audioCoverUrl) : null);
        }
    }
}
