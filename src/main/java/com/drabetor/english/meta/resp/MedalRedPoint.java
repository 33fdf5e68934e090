/*
 * Wraps one integer medal flag returned as a response.
 */
package com.drabetor.english.meta.resp;

public class MedalRedPoint {
  public int medalFlag;
}
