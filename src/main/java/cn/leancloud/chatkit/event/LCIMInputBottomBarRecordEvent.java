package cn.leancloud.chatkit.event;

import java.util.List;

/**
 * Input-bar event for a finished recording. audioDuration is in seconds. text names the task type
 * of a task recording ("跟读", "单词记忆", "看图说") and is null for a plain voice message.
 */
public class LCIMInputBottomBarRecordEvent extends LCIMInputBottomBarEvent {
    public String audioPath;
    public int audioDuration;
    public int interval;
    public String text;
    public List<WordItem> wordList;
    public List<PicSpeakItem> picList;
    public List<String> iatList;
    public List<Integer> iatTimeList;

    public LCIMInputBottomBarRecordEvent(int action, String path, int duration, int interval, String text,
                                         List<WordItem> wordList, List<PicSpeakItem> picList,
                                         List<String> iatList, List<Integer> iatTimeList, Object tag) {
        super(action, tag);
        this.audioPath = path;
        this.audioDuration = duration;
        this.interval = interval;
        this.text = text;
        this.wordList = wordList;
        this.picList = picList;
        this.iatList = iatList;
        this.iatTimeList = iatTimeList;
    }
}
