/*
 * Sends LeanCloud (AVOSCloud) pushes and keeps received messages as local PushInfo rows. chat
 * targets installations by channel, and by the "id" that saveDevice stores on this device's
 * installation. Unread counts live in PushInfo rows under a derived channel name, the channel plus
 * "count": the "answer" counter is the newest row of channel "answercount". getUnread, read and
 * countUnread all go through queryLatest, so only the newest counter row is ever read or changed.
 */
package com.mitanix.g3.yuanyires.database;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVPush;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.SendCallback;
import com.mitanix.g3.framework.collect.Lists;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.yuanyires.meta.PushInfo;
import com.mitanix.g3.yuanyires.meta.PushInfoDao;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushUtil {

  /**
   * chat writes ACTION_ALL into the payload's "action" field.
   */
  public static final String ACTION_ALL = "com.mitanix.push";
  public static final String ACTION_P = "com.mitanix.push.u";
  public static final String ACTION_D = "com.mitanix.push.d";

  public static final String CHANNEL_NORMAL = "normal";//普通信息通知
  public static final String CHANNEL_QUESTION = "question";//提问结果
  public static final String CHANNEL_ANSWER = "answer";//应答
  public static final String CHANNEL_ANNOUNCE = "announce";//公告
  public static final String CHANNEL_SYSTEM = "system";//系统消息
  public static final String CHANNEL_VERSION = "version";//新版本提示

  /**
   * The payload carries action, title and content. With an empty id it goes to every installation
   * subscribed to the channel; otherwise the installation's "id" must also equal id. Sending runs
   * in the background, and failures on the targeted path are only printed.
   */
  public static void chat(String id, String content, String channel) {
    JSONObject jo = new JSONObject();
    try {
      jo.put("action", ACTION_ALL);
      jo.put("title", "圆医");
      jo.put("content", content);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    if (StringUtil.isEmpty(id)) {
      AVQuery<AVInstallation> query = AVInstallation.getQuery();
      query.whereEqualTo("channels", channel);
      AVPush.sendDataInBackground(jo, query, new SendCallback() {
        @Override
        public void done(AVException avException) {

        }
      });
      return;
    }

    final AVQuery<AVInstallation> query = AVInstallation.getQuery();
    // Matches the value that saveDevice put on the receiving device's installation.
    query.whereEqualTo("id", id);
    query.whereEqualTo("channels", channel);
    AVPush.sendDataInBackground(jo, query, new SendCallback() {
      //发送信息
      @Override
      public void done(AVException avException) {
        if (avException != null) {
          avException.printStackTrace();
        }
      }
    });
  }

  /**
   * Tags this device's installation with the id so that chat can target it; an empty id leaves the
   * installation unchanged. The save is asynchronous and errors are only printed.
   */
  public static void saveDevice(String id) {
    if (StringUtil.isEmpty(id)) return;
    AVInstallation currentInstallation = AVInstallation.getCurrentInstallation();
    currentInstallation.put("id", id);

    currentInstallation.saveInBackground(new SaveCallback() {
      @Override
      public void done(AVException e) {
        if (e != null) {
          e.printStackTrace();
        }
      }
    });
  }

  public static void insert(PushInfo data) {
    GreenDaoManager.getInstance().getDaoSession().getPushInfoDao().insert(data);
  }

  public static void update(PushInfo data) {
    GreenDaoManager.getInstance().getDaoSession().getPushInfoDao().update(data);
  }

  /**
   * Newest first by CreateDate, which is what lets queryLatest take element 0 as the latest
   * message.
   */
  public static List<PushInfo> query(String _channel) {
    List<PushInfo> pids = GreenDaoManager.getInstance().getDaoSession().getPushInfoDao().queryBuilder()
      .where(PushInfoDao.Properties._channel.eq(_channel))
      .orderDesc(PushInfoDao.Properties.CreateDate)
      .list();
    return pids;
  }

  public static PushInfo queryLatest(String _channel) {
    List<PushInfo> pids = query(_channel);
    if (pids == null || pids.isEmpty()) return null;
    return pids.get(0);
  }

  /**
   * Returns 0 when no counter row exists yet for the channel.
   */
  public static int getUnread(String _channel) {
    PushInfo pi = queryLatest(_channel + "count");
    if (pi == null) return 0;
    return pi.count;
  }

  /**
   * Zeroes the existing counter row rather than deleting it, so later countUnread calls update it
   * again.
   */
  public static void read(String _channel) {
    PushInfo pi = queryLatest(_channel + "count");
    if (pi == null) return;
    pi.count = 0;
    update(pi);
  }

  /**
   * The first call for a channel creates the counter row, counting up from a fresh object's count;
   * later calls increment the newest counter row and update it.
   */
  public static void countUnread(String _channel) {
    PushInfo pi = queryLatest(_channel + "count");
    if (pi != null) {
      ++pi.count;
      update(pi);
    } else {
      pi = new PushInfo();
      pi._channel = _channel + "count";
      ++pi.count;
      insert(pi);
    }
  }

  /**
   * Keeps the fixed order system, announce, normal, with at most one newest message per channel
   * and channels without messages left out, so the list holds zero to three items; other channels
   * are not included.
   */
  public static List<PushInfo> querySort() {
    List<PushInfo> pis = Lists.newArrayList();
    PushInfo system = queryLatest(CHANNEL_SYSTEM);
    if (system != null) pis.add(system);
    PushInfo announce = queryLatest(CHANNEL_ANNOUNCE);
    if (announce != null) pis.add(announce);
    PushInfo normal = queryLatest(CHANNEL_NORMAL);
    if (normal != null) pis.add(normal);
    return pis;
  }
}
