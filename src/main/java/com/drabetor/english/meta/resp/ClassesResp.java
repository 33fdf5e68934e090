/*
 * Response wrapper holding the list of class records from one reply.
 */
package com.drabetor.english.meta.resp;

import java.util.List;

public class ClassesResp {
    public List<ClassInfo> list;
}
