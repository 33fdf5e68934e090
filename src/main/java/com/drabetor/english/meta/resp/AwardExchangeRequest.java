/*
 * Plain public-field record joining two users, an award, a state and a time.
 */
package com.drabetor.english.meta.resp;

public class AwardExchangeRequest {
    public int id;
    public User teacher;
    public User user;
    public Award award;
    public int state;
    public long time;
}
