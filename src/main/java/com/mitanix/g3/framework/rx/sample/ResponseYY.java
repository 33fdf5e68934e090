/*
 * Response envelope; RespParseYY accepts only code "0" and then yields data.
 */
package com.mitanix.g3.framework.rx.sample;

public class ResponseYY<T> {
    public String code;
    public String message;
    public T data;
}
