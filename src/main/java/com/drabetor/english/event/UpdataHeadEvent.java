/*
 * Empty marker event posted through the inherited post() with no payload.
 */
package com.drabetor.english.event;

public class UpdataHeadEvent extends BaseEventBus {

}
