/*
 * Reuses WordSpeakOrdActivity's timed recording with its own layout and title, turning either the
 * intent's words or its pics items into PicSpeakItem objects and showing each one's image instead
 * of text. The submitted event carries the shown items in a different argument than the word
 * version does.
 */
package com.drabetor.english.busiz.homework;

import android.os.Parcelable;
import android.widget.ImageView;

import cn.leancloud.chatkit.event.LCIMInputBottomBarRecordEvent;
import cn.leancloud.chatkit.event.PicSpeakItem;
import cn.leancloud.chatkit.event.WordItem;

import com.drabetor.english.R;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.meta.resp.HomeworkItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 看图说: like 单词记忆, but shows pictures: the words' pictures when words came, else the task's
 * picture items ("pics").
 */
public class PicSpeakOrdActivity extends WordSpeakOrdActivity {

    @Override
    protected int layoutId() {
        return R.layout.pic_speak_ord_aty;
    }

    @Override
    protected String typeName() {
        return "看图说";
    }

    @Override
    protected List<? extends Parcelable> loadItems() {
        List<PicSpeakItem> pics = new ArrayList<>();
        // words takes precedence: when that extra is present the pics extra is ignored, so an
        // empty words list yields no items at all.
        List<WordItem> words = getIntent().getParcelableArrayListExtra("words");
        List<HomeworkItem> items = getIntent().getParcelableArrayListExtra("pics");
        if (words != null) {
            for (WordItem word : words) pics.add(pic(word.english, word.photoUrl));
        } else if (items != null) {
            for (HomeworkItem item : items) pics.add(pic(item.text, item.imageUrl));
        }
        return pics;
    }

    private static PicSpeakItem pic(String text, String imageUrl) {
        PicSpeakItem item = new PicSpeakItem();
        item.text = text;
        item.imageUrl = imageUrl;
        return item;
    }

    @Override
    protected void show(Parcelable item) {
        ImageView pic = findViewById(R.id.pic);
        // Using the current drawable as placeholder keeps the previous picture on screen while the
        // next one loads.
        GlideApp.with(this).load(((PicSpeakItem) item).imageUrl).placeholder(pic.getDrawable()).into(pic);
    }

    @Override
    protected LCIMInputBottomBarRecordEvent recordEvent(String path, int duration, List shown, ArrayList<Integer> times) {
        // Same as the parent's event except that the shown items move from the sixth argument to
        // the seventh.
        return new LCIMInputBottomBarRecordEvent(4, path, duration, mInterval, typeName(), null, shown, null, times,
                mConversation);
    }
}
