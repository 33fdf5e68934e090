/*
 * Wraps a list of ChallengeDetailItem records alongside top-level supports and joinFlag values.
 * Each record pairs a ChallengeSubmit with an Avatar, two avatar lists, several support counters
 * and a rank. No method does more than get or set the list.
 */
package com.drabetor.english.meta.resp;

import cn.leancloud.meta.Avatar;
import cn.leancloud.meta.WeiXinAvatar;

import java.util.List;

public class ChallengeDetail {
    public int supports;
    public boolean joinFlag;

    private List<ChallengeDetailItem> list;

    public List<ChallengeDetailItem> getList() {
        return list;
    }

    public void setList(List<ChallengeDetailItem> list) {
        this.list = list;
    }

    public static class ChallengeDetailItem {
        public ChallengeSubmit submit;
        public Avatar avatar;
        public List<Avatar> avatars;
        public List<WeiXinAvatar> weixinAvatars;
        public boolean supported;
        public int supportCount;
        public int weixinSupportCount;
        public int appSupportCount;
        public int rank;
    }
}
