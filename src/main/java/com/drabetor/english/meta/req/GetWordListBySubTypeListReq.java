/*
 * Holds the list of sub-type ids whose words are to be fetched.
 */
package com.drabetor.english.meta.req;

import java.util.List;

public class GetWordListBySubTypeListReq {
    public List<Integer> subTypeIds;
}
