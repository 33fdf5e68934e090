/*
 * Holds a level from a response as a string, not as an int like the level in WordChallengeInfo.
 */
package com.drabetor.english.meta.resp;

public class WordLevelResp {
    public String level;
}
