package com.drabetor.english.meta.resp;

import java.io.Serializable;

/**
 * A prize that can be exchanged for price stars.
 */
public class Award implements Serializable {
    public int id;
    public String name;
    public String imageUrl;
    public int price;
}
