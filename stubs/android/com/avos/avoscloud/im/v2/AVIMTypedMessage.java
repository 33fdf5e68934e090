// Stand-in for LeanCloud 4.x's AVIMTypedMessage: base of the text/image/video messages.
package com.avos.avoscloud.im.v2;

public class AVIMTypedMessage extends AVIMMessage {
}
