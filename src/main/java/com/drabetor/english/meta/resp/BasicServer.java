/*
 * Plain record of a name, an id, an integer price and a pay type.
 */
package com.drabetor.english.meta.resp;

public class BasicServer {
    public String name;
    public int serverId;
    public int price;
    public String paytype;
}
