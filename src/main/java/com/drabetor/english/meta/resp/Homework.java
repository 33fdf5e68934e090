/*
 * Describes one homework or test entry: its creator, two lists of HomeworkItem content, creation
 * time, tags, form and style codes, grade, term, attempt limit, attached file info and media
 * counts. It is Parcelable, with the Parcel constructor and writeToParcel covering all seventeen
 * fields in declaration order. Nested items go through HomeworkItem.CREATOR and the file info
 * through HomeworkFileDto.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Homework implements Parcelable {
    public int id;
    public User createTeacher;
    /**
     * items and otherItem are parceled as two separate typed lists and read back in the same
     * order; a null list stays null rather than becoming empty.
     */
    public List<HomeworkItem> items;
    public List<HomeworkItem> otherItem;
    public long createTime;
    public List<String> tags;
    public int category;//作业形式（类型）  1 作业 2 计测
    public int style;//作业样式  1 例题 2 习题 3 真题 4 ETESTComment 5 FileSingle 6 FileFolder 7 LearnTask
    public int level;//年级
    public String formTag;//学期
    public int limitTimes;//限制次数
    public HomeworkFileDto fileInfos;//作业文件类
    public String typeName;
    public String relateUrl;
    public int examType;//考试类型1、入学诊断考 2、阶段考 3、月考 4、升学考 5、其他
    public int pictureCount;
    public int videoCount;

    protected Homework(Parcel in) {
        id = in.readInt();
        createTeacher = in.readParcelable(User.class.getClassLoader());
        items = in.createTypedArrayList(HomeworkItem.CREATOR);
        otherItem = in.createTypedArrayList(HomeworkItem.CREATOR);
        createTime = in.readLong();
        // createStringArrayList pairs with writeStringList and returns null if a null list was
        // written.
        tags = in.createStringArrayList();
        category = in.readInt();
        style = in.readInt();
        level = in.readInt();
        formTag = in.readString();
        limitTimes = in.readInt();
        // A null fileInfos round-trips as null through readParcelable.
        fileInfos = in.readParcelable(HomeworkFileDto.class.getClassLoader());
        typeName = in.readString();
        relateUrl = in.readString();
        examType = in.readInt();
        pictureCount = in.readInt();
        videoCount = in.readInt();
    }

    public static final Creator<Homework> CREATOR = new Creator<Homework>() {
        @Override
        public Homework createFromParcel(Parcel in) {
            return new Homework(in);
        }

        @Override
        public Homework[] newArray(int size) {
            return new Homework[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeParcelable(createTeacher, flags);
        dest.writeTypedList(items);
        dest.writeTypedList(otherItem);
        dest.writeLong(createTime);
        dest.writeStringList(tags);
        dest.writeInt(category);
        dest.writeInt(style);
        dest.writeInt(level);
        dest.writeString(formTag);
        dest.writeInt(limitTimes);
        dest.writeParcelable(fileInfos, flags);
        dest.writeString(typeName);
        dest.writeString(relateUrl);
        dest.writeInt(examType);
        dest.writeInt(pictureCount);
        dest.writeInt(videoCount);
    }
}
