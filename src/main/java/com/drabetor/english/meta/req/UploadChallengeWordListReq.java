/*
 * Holds a type string and the list of challenge word ids.
 */
package com.drabetor.english.meta.req;

import java.util.List;

public class UploadChallengeWordListReq {

    /**
     * wordIdList : [0]
     * type : string
     */

    public String type;
    public List<Integer> wordIdList;
}
