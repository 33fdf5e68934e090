// Stand-in for Getui's GTCmdMessage (push service, not available here): type only.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
