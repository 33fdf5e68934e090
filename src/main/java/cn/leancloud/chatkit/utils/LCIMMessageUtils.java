/*
 * Reads and writes string attributes on IM messages, mainly under "status", and sets or checks a
 * "status" field on conversations. The message helpers act only on AVIMTextMessage and
 * AVIMImageMessage; other message types read as "" and ignore writes. open and close set the
 * conversation status and then push it to the server in the background. The result of that update
 * is not passed back to callers.
 */
package cn.leancloud.chatkit.utils;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.mitanix.g3.framework.collect.Maps;

import java.util.Map;

public class LCIMMessageUtils {

  public static final String MSG_COMMENT = "comment";
  public static final String MSG_OVER = "over";
  public static final String MSG_INVALID = "invalid";

  /**
   * 会话窗口状态
   */
  public static final String CONVERSATION_OPEN = "open";
  /**
   * Has the same value "over" as MSG_OVER.
   */
  public static final String CONVERSATION_OVER = "over";

  public static String getStatus(AVIMMessage message) {
    return getValue(message, "status");
  }

  /**
   * Returns "" rather than null when the message type is unsupported, attrs is null or the key is
   * absent, so callers can use equals without a null check; a non-String value under key fails the
   * cast.
   */
  public static String getValue(AVIMMessage message, String key) {
    if (message instanceof AVIMTextMessage) {
      Map<String, Object> map = ((AVIMTextMessage) message).getAttrs();
      if (null != map && null != map.get(key)) {
        return (String) map.get(key);
      }
    } else if (message instanceof AVIMImageMessage) {
      Map<String, Object> map = ((AVIMImageMessage) message).getAttrs();
      if (null != map && null != map.get(key)) {
        return (String) map.get(key);
      }
    }
    return "";
  }

  /**
   * Creates and attaches an attrs map on the first write, so a later getValue on the same message
   * finds the key.
   */
  public static void setValue(AVIMMessage message, String key, String value) {
    if (message instanceof AVIMTextMessage) {
      Map<String, Object> map = ((AVIMTextMessage) message).getAttrs();
      if (null == map) {
        map = Maps.newHashMap();
        ((AVIMTextMessage) message).setAttrs(map);
      }
      map.put(key, value);
    } else if (message instanceof AVIMImageMessage) {
      Map<String, Object> map = ((AVIMImageMessage) message).getAttrs();
      if (null == map) {
        map = Maps.newHashMap();
        ((AVIMImageMessage) message).setAttrs(map);
      }
      map.put(key, value);
    }
  }


  /**
   * 评论信息处理
   */
  public static void setStatus(AVIMMessage message, String value) {
    setValue(message, "status", value);
  }

  /**
   * 会话处理
   */
  public static void open(AVIMConversation conv) {
    // The empty callback means a failed server update is not reported anywhere.
    conv.set("status", CONVERSATION_OPEN);
    conv.updateInfoInBackground(new AVIMConversationCallback() {
      @Override public void done(AVIMException e) {

      }
    });
  }

  public static void close(AVIMConversation conv) {
    conv.set("status", CONVERSATION_OVER);
    conv.updateInfoInBackground(new AVIMConversationCallback() {
      @Override public void done(AVIMException e) {

      }
    });
  }

  /**
   * Calls equals on the constant, so a conversation with no status reads as not closed instead of
   * throwing.
   */
  public static boolean isClose(AVIMConversation conv) {
    return CONVERSATION_OVER.equals(conv.get("status"));
  }

}
