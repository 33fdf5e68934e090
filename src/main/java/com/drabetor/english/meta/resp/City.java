package com.drabetor.english.meta.resp;

import java.util.List;

/**
 * A city the school teaches in, with the schools that can be chosen there.
 */
public class City {
    public String name;
    public List<String> schoolList;
}
