/*
 * Holds a day's task states together with today's earned points and the reward and task
 * description strings. The outer class is not itself Parcelable; only the nested TaskState is, and
 * the state list is reached only through getList and setList.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 任务及积分数据
 */
public class DailyTaskInfo {

    /**
     * Private, unlike the other fields, so outside code goes through getList and setList.
     */
    private List<TaskState> stateList;
    /**
     * 今日已获得积分
     */
    public  int point;

    /**
     * 奖励说明
     */
    public  String awardStr;
    /**
     * 任务说明
     */
    public String taskStr;

    public List<TaskState> getList() {
        return stateList;
    }

    public void setList(List<TaskState> list) {
        this.stateList = list;
    }

    public static class TaskState implements Parcelable {
        /**
         * 可领取积分
         */
        public boolean receiveAble;
        /**
         * 今日执行次数
         */
        public int count;

        protected TaskState(Parcel in) {
            // The boolean travels as a byte: writeToParcel stores 1 for true and 0 for false, and
            // any non-zero byte reads back as true.
            receiveAble = in.readByte() != 0;
            count = in.readInt();
        }

        public static final Creator<TaskState> CREATOR = new Creator<TaskState>() {
            @Override
            public TaskState createFromParcel(Parcel in) {
                return new TaskState(in);
            }

            @Override
            public TaskState[] newArray(int size) {
                return new TaskState[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeByte((byte) (receiveAble ? 1 : 0));
            parcel.writeInt(count);
        }
    }

}
