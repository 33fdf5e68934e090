package com.drabetor.english.meta.req;

/**
 * The flag fields are ints; the sample shows 0 for each.
 */
public class CorrectHomeworkReq {

    /**
     * id : 1
     * score : 5
     * scope : 0
     * isCircle : 0
     * content : 作业优秀，棒！
     * isRedo : 0
     */

    public int id;
    public int score;
    public int scope;
    public int isCircle;
    public String content;
    public int isRedo;
}
