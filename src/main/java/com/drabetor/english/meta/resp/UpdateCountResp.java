/*
 * A single public integer count with no methods and no parceling.
 */
package com.drabetor.english.meta.resp;

//返回更新总数
public class UpdateCountResp {
    public int count;
}
