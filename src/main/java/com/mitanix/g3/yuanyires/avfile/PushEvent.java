/*
 * Declares an empty class with no fields or methods.
 */
package com.mitanix.g3.yuanyires.avfile;

public class PushEvent {
}
