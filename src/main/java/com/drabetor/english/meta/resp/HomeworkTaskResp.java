/*
 * An empty response type with no fields of its own.
 */
package com.drabetor.english.meta.resp;

public class HomeworkTaskResp {
}
