/*
 * Holds one homework task record and lets Android pass it between components as a Parcel. The
 * constructor reads fields back in the order writeToParcel writes them, which differs from the
 * declaration order. Nested Homework, User, TaskMessageData and SerialMap objects and the Comment
 * and User lists are flattened through their own Parcelable code.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

import cn.leancloud.meta.TaskMessageData;

import java.util.List;

public class HomeworkTask implements Parcelable {
  public int id;
  public Homework homework;
  public User student;
  public User correctTeacher;
  public String conversationId;
  public TaskMessageData taskMessage;
  public long updateTime;
  public long sendTime;
  public boolean liked;
  public int commentCount;
  public String content;
  public String videoUrl;
  public List<Comment> comments;
  public List<User> likeUsers;
  public int score;
  public int serialFlag;
  public SerialMap serialMap;
  public int isRedo;
  public int level;
  public String rankByDay;
  public int curPicCount;
  public int curVideoCount;
  public int rewardLevel;
  /**
   * Starts false on a new object; the Parcel constructor overwrites it with the stored byte.
   */
  public boolean isFinished = false;
  public int delayFlag;

  /**
   * Each read must match the write at the same position, so a new field goes in at the same point
   * in both methods, or every later value is read from the wrong offset.
   */
  protected HomeworkTask(Parcel in) {
    id = in.readInt();
    // The class loader lets Parcel resolve the class name written with the object; a null written
    // here reads back as null.
    homework = in.readParcelable(Homework.class.getClassLoader());
    student = in.readParcelable(User.class.getClassLoader());
    correctTeacher = in.readParcelable(User.class.getClassLoader());
    videoUrl = in.readString();
    sendTime = in.readLong();
    score = in.readInt();
    content = in.readString();
    // A list written as null comes back null, not empty.
    likeUsers = in.createTypedArrayList(User.CREATOR);
    // Booleans travel as one byte, 1 for true and 0 for false, and any non-zero byte reads as
    // true.
    liked = in.readByte() != 0;
    commentCount = in.readInt();
    updateTime = in.readLong();
    comments = in.createTypedArrayList(Comment.CREATOR);
    isRedo = in.readInt();
    level = in.readInt();
    rankByDay = in.readString();
    conversationId = in.readString();
    curPicCount = in.readInt();
    curVideoCount = in.readInt();
    taskMessage = in.readParcelable(TaskMessageData.class.getClassLoader());
    serialFlag = in.readInt();
    serialMap = in.readParcelable(SerialMap.class.getClassLoader());
    isFinished = in.readByte() != 0;
    delayFlag = in.readInt();
    rewardLevel = in.readInt();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(id);
    dest.writeParcelable(homework, flags);
    dest.writeParcelable(student, flags);
    dest.writeParcelable(correctTeacher, flags);
    dest.writeString(videoUrl);
    dest.writeLong(sendTime);
    dest.writeInt(score);
    dest.writeString(content);
    dest.writeTypedList(likeUsers);
    dest.writeByte((byte) (liked ? 1 : 0));
    dest.writeInt(commentCount);
    dest.writeLong(updateTime);
    dest.writeTypedList(comments);
    dest.writeInt(isRedo);
    dest.writeInt(level);
    dest.writeString(rankByDay);
    dest.writeString(conversationId);
    dest.writeInt(curPicCount);
    dest.writeInt(curVideoCount);
    dest.writeParcelable(taskMessage, flags);
    dest.writeInt(serialFlag);
    dest.writeParcelable(serialMap, flags);
    dest.writeByte((byte) (isFinished ? 1 : 0));
    dest.writeInt(delayFlag);
    dest.writeInt(rewardLevel);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Parcel and the readParcelable calls in enclosing types use this creator; newArray returns an
   * array of that size filled with nulls.
   */
  public static final Creator<HomeworkTask> CREATOR = new Creator<HomeworkTask>() {
    @Override
    public HomeworkTask createFromParcel(Parcel in) {
      return new HomeworkTask(in);
    }

    @Override
    public HomeworkTask[] newArray(int size) {
      return new HomeworkTask[size];
    }
  };
}
