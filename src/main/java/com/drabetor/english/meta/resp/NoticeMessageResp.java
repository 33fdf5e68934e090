/*
 * Reuses every NoticeMessage field unchanged as a response type.
 */
package com.drabetor.english.meta.resp;

public class NoticeMessageResp extends NoticeMessage {
}
