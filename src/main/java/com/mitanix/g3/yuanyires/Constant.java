/*
 * Shared constants: request code 8888 and the "region" extra key used together for a region
 * result, plus three dictionary names.
 */
package com.mitanix.g3.yuanyires;

public class Constant {
    /**请求编码*/
    public static final int REQ_CODE_REGION = 8888;

    /**返回数据区域*/
    public static final String EXTRA_REGION = "region";

    //字典表
    public static final String DICT_CLASS = "md_class";
    public static final String DICT_K_CLASS = "knowledge_class";
    public static final String DICT_K_TYPE = "knowledge_type";
}
