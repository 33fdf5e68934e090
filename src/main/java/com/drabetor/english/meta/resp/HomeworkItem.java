/*
 * Describes one piece of homework content, which may carry text, video, an image, audio with a
 * cover and background music, and a word list. It also holds word-selection settings such as
 * sub-type choices, excluded word ids and a display count. It is Parcelable: most fields use plain
 * string and int calls, the word list goes through WordItem.CREATOR, and the two collection fields
 * use Java serialization, all in declaration order.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

import cn.leancloud.chatkit.event.WordItem;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class HomeworkItem implements Parcelable {
    public String type;//题类型
    public String text;//字符串（本值）
    public String videoUrl;//视频地址
    public String imageUrl;//图片地址
    public int imageWidth;//图片宽度
    public int imageHeight;//图片长度
    public int itemTime;//用时
    public String audioUrl;//语音地址
    public String audioCoverUrl;//语音封面地址
    public List<WordItem> words;//无状态的单词列表
    public int playtime;//播放时间（for语音）
    public String bgmusicUrl;//背景音乐（for语音）
    public int playMode;//播放模式0:主动播放;1:被动播放（for语音）
    /**
     * A raw Map list with no parcel support of its own, so it is written with writeSerializable.
     * The runtime list and its maps must be Serializable, or the cast or the write fails.
     */
    public List<Map> subTypeIds;//选择的小类列表
    public List<Integer> removeWordIds;//排除的单词id列表
    public int displayCount;//弹出个数
    public int maxTopTypeId;//最大的大类id，用于智能匹配选择了大类的情况，大类的id大于任意小类的id
    public int autoTaskType;//自动出题类型 1听写/自动出题 2 带例句  3 含释义
    public int wordSrcMode;

    /**
     * Public, unlike the Parcel constructors of the sibling classes; it reads each field in the
     * order writeToParcel writes it.
     */
    public HomeworkItem(Parcel in) {
        type = in.readString();
        text = in.readString();
        videoUrl = in.readString();
        imageUrl = in.readString();
        imageWidth = in.readInt();
        imageHeight = in.readInt();
        itemTime = in.readInt();
        audioUrl = in.readString();
        audioCoverUrl = in.readString();
        words = in.createTypedArrayList(WordItem.CREATOR);
        playtime = in.readInt();
        bgmusicUrl = in.readString();
        playMode = in.readInt();
        // Unchecked casts: readSerializable returns Object, and element types are only checked
        // later, when the elements are used.
        subTypeIds = (List<Map>) in.readSerializable();
        removeWordIds = (List<Integer>) in.readSerializable();
        displayCount = in.readInt();
        maxTopTypeId = in.readInt();
        autoTaskType = in.readInt();
        wordSrcMode = in.readInt();
    }

    public HomeworkItem() {

    }

    public static final Creator<HomeworkItem> CREATOR = new Creator<HomeworkItem>() {
        @Override
        public HomeworkItem createFromParcel(Parcel in) {
            return new HomeworkItem(in);
        }

        @Override
        public HomeworkItem[] newArray(int size) {
            return new HomeworkItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(text);
        dest.writeString(videoUrl);
        dest.writeString(imageUrl);
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
        dest.writeInt(itemTime);
        dest.writeString(audioUrl);
        dest.writeString(audioCoverUrl);
        dest.writeTypedList(words);
        dest.writeInt(playtime);
        dest.writeString(bgmusicUrl);
        dest.writeInt(playMode);
        // A null list passes the cast, and writeSerializable records it as null, so it reads back
        // as null.
        dest.writeSerializable((Serializable) subTypeIds);
        dest.writeSerializable((Serializable) removeWordIds);
        dest.writeInt(displayCount);
        dest.writeInt(maxTopTypeId);
        dest.writeInt(autoTaskType);
        dest.writeInt(wordSrcMode);
    }
}
