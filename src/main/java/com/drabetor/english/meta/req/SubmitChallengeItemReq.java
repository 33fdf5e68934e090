/*
 * Holds a challenge task submission: task id, video URL, task type, and a nested ExtInfo.
 */
package com.drabetor.english.meta.req;

public class SubmitChallengeItemReq {

    /**
     * ctaskId : 1
     * videoUrl : string
     * taskType : 0
     * extInfo : {"timeCost":0,"wordCount":0}
     */

    public int ctaskId;
    public String videoUrl;
    public int taskType;
    /**
     * Nests as an object holding timeCost and wordCount, matching the extInfo sample.
     */
    public ExtInfo extInfo;

    public static class ExtInfo {
        /**
         * timeCost : 50
         * wordCount : 55
         */

        public int timeCost;
        public int wordCount;
    }
}
