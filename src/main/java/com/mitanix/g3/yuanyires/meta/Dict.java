/*
 * Plain holder with public fields and matching getters and setters. The two-argument constructor
 * leaves groupid and groupname null, for a value outside any group.
 */
package com.mitanix.g3.yuanyires.meta;

/**
 * A key/value row of table DICT (see DictDao): dictid is the key, dictname its value, optionally
 * inside a group.
 */
public class Dict {
    public String groupid;
    public String groupname;
    public String dictid;
    public String dictname;

    /**
     * Delegates to the four-argument constructor, so both paths set all four fields in one place.
     */
    public Dict(String dictid, String dictname) {
        this(null, null, dictid, dictname);
    }

    /**
     * Values are stored as given, with no null or empty check on the key.
     */
    public Dict(String groupid, String groupname, String dictid, String dictname) {
        this.groupid = groupid;
        this.groupname = groupname;
        this.dictid = dictid;
        this.dictname = dictname;
    }

    public String getGroupid() { return groupid; }
    public void setGroupid(String groupid) { this.groupid = groupid; }
    public String getGroupname() { return groupname; }
    public void setGroupname(String groupname) { this.groupname = groupname; }
    public String getDictid() { return dictid; }
    public void setDictid(String dictid) { this.dictid = dictid; }
    public String getDictname() { return dictname; }
    public void setDictname(String dictname) { this.dictname = dictname; }
}
