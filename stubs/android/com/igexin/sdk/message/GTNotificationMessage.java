// Stand-in for Getui's GTNotificationMessage (push service, not available here): type only.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
