package com.drabetor.english.meta.req;

/**
 * Field names are kept as spelled, sencondFlag included.
 */
public class UpdateMedalFlagReq {

    /**
     * changeFlag : 0
     * firstFlag : 0
     * id : 0
     * medalType : string
     * sencondFlag : 0
     * thirdFlag : 0
     */

    public int changeFlag;
    public int firstFlag;
    public int id;
    public String medalType;
    public int sencondFlag;
    public int thirdFlag;
}
