/*
 * Holds only the subjectId whose test state is being asked for.
 */
package com.drabetor.english.meta.req;

public class SubjectTestStateReq {

    /**
     * subjectId : 0
     */

    public int subjectId;
}
