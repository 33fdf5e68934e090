/*
 * Public-field holder for relateId, vocabType, an integer type and an abilityCount value.
 */
package com.drabetor.english.meta.req;

public class AddAbilityCountReq {
    /**
     * type : 1
     * abilityCount : 1
     */

    public String relateId;
    public String vocabType;
    public int type;
    public int abilityCount;
}
