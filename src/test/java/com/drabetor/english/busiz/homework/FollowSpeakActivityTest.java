/*
 * Follows a 跟读 homework from its card on the done tab into its conversation, then through
 * FollowSpeakActivity and back. ShadowMediaPlayer reports every source as 3000 ms long, so the
 * reference ends after 3 s, the recording stops and the hand-in dialog appears. Submitting posts a
 * type 5 message whose content is an uploaded audio path and whose bubble reads 跟读 3". Tapping the
 * bubble opens VideoPlayActivity with that path's "@/" prefix resolved against the server url.
 */
package com.drabetor.english.busiz.homework;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.VideoView;

import com.drabetor.english.R;
import com.mitanix.g3.yuanyires.imagepicker.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Follow-read from a 跟读 homework: the reference plays while the mic records, then it goes back to the conversation. */
public class FollowSpeakActivityTest extends HomeworkTestBase {

    @Test
    public void recordingIsSentToTheConversation() {
        // MediaInfo(3000, 0) is a 3000 ms duration with no preparation delay, which fixes the 3"
        // shown on the bubble.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        startMain();
        // Page 1 is the done tab, which holds one card.
        RecyclerView done = tab(1, 1);
        row(done, "5星").performClick();
        TaskConversationAty conv = (TaskConversationAty) next(main);
        RecyclerView chat = chat(conv);
        waitUntil(() -> texts(chat).contains("开始任务"));
        ((android.view.View) find(chat, "开始任务").getParent()).performClick();
        FollowSpeakActivity follow = (FollowSpeakActivity) next(conv);
        assertTrue(follow.getIntent().getStringExtra("audiourl").endsWith("/oss/seed/unit1.mp3"));

        follow.findViewById(R.id.start).performClick();
        // The 3 s reference ends, recording stops and the dialog asks to hand it in.
        waitUntil(() -> dialog(follow, "followspeak") != null);
        find(dialog(follow, "followspeak"), "立即提交").performClick();
        assertTrue(follow.isFinishing());

        waitUntil(() -> texts(chat).contains("跟读 3\""));
        // Messages are appended, so the last one is the recording just sent.
        State.Msg sent = server.state.messages.get(server.state.messages.size() - 1);
        assertEquals(5, sent.type);
        assertTrue(sent.content, sent.content.contains("/oss/student/taskrecord/audios/"));
        assertTrue(sent.attributes, sent.attributes.contains("\"typeName\":\"跟读\""));

        // Tapping it replays the recording as audio over the reference's cover.
        find(chat, "跟读 3\"").performClick();
        VideoPlayActivity replay = (VideoPlayActivity) next(conv);
        assertEquals(sent.content.replace("@/", server.url()),
                shadowOf(replay.<VideoView>findViewById(R.id.video_view)).getVideoPath());
        assertEquals(View.VISIBLE, replay.findViewById(R.id.pic).getVisibility());
    }
}
