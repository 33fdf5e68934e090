/*
 * Declares an empty subclass of the push SDK's PushService that inherits all of its behaviour.
 */
package com.drabetor.english.service;

public class PushService extends com.igexin.sdk.PushService {
}
