package com.drabetor.english.meta.req;

/**
 * Every value is a String, including sizes and colour. Unset fields stay null.
 */
public class TeacherIntroduceReq {

    /**
     * fontSize : string
     * imageHeight : string
     * imageUrl : string
     * imageWidth : string
     * text : string
     * textAlignment : string
     * textColor : string
     * type : string
     */

    public String fontSize;
    public String imageHeight;
    public String imageUrl;
    public String imageWidth;
    public String text;
    public String textAlignment;
    public String textColor;
    public String type;
}
