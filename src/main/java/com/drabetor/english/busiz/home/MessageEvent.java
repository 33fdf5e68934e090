/*
 * Empty class with no fields or methods; only its type is carried.
 */
package com.drabetor.english.busiz.home;

public class MessageEvent {
}
