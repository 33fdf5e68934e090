/*
 * Starts a remote media conversion task, then polls its status until it reports "Succeeded" or the
 * attempt limit is hit. mediaConvert creates the task and hands its id to mediaConvertResult,
 * which counts each query in the shared counts map keyed by task id. On a non-success status or a
 * query error, startConversion waits three seconds on a new background thread and calls
 * mediaConvertResult again. A task gets at most ten status queries before its counter is removed
 * and a timeout error is reported.
 */
package com.drabetor.english.util;

import android.util.Log;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.drabetor.english.meta.resp.MediaConvertResp;
import com.drabetor.english.meta.resp.MediaConvertResultResp;
import com.drabetor.english.service.BusizTask;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MediaConvertUtil {
    /**
     * 最大查询次数
     */
    private static final int MAX_QUERY_ATTEMPTS = 10;
    /**
     * 重试延迟秒数
     */
    private static final int RETRY_DELAY_SECONDS = 3;
    /**
     * 查询次数计数器
     */
    private static AtomicInteger count = new AtomicInteger(0);
    /**
     * 每个任务各自的查询次数计数器
     */
    private static final ConcurrentHashMap<String, AtomicInteger> counts = new ConcurrentHashMap<>();

    public static void mediaConvert(String userMedia, MediaConvertCallback callback) {
        BusizTask.createMediaConvertTask(userMedia).subscribe(new NetSubscriber<MediaConvertResp>() {
                                                                  @Override
                                                                  public void onNext(MediaConvertResp mediaConvertResp) {
                                                                      // Resets the counter for this task id, so a repeated
                                                                      // id starts again from zero attempts.
                                                                      counts.put(mediaConvertResp.taskId, new AtomicInteger(0));
                                                                      // 请求转码结果
                                                                      mediaConvertResult(mediaConvertResp.taskId, new MediaConvertResultCallback() {
                                                                          @Override
                                                                          public void onSuccess() {
                                                                              // The URI reported to the caller comes from the
                                                                              // creation response; the status response is only
                                                                              // checked for its status.
                                                                              callback.onSuccess(mediaConvertResp.targetUri);
                                                                          }

                                                                          @Override
                                                                          public void onError(String errorMessage) {
                                                                              callback.onError(errorMessage);
                                                                          }
                                                                      });


                                                                      // Logged from the creation response; it does not
                                                                      // mean the conversion has finished.
                                                                      Log.d("阿里云转码成功", "onSuccess: " + mediaConvertResp.targetUri);
                                                                  }

                                                                  @Override
                                                                  protected void onError(String code, String msg) {
                                                                      // A failure to create the task is reported once,
                                                                      // with no retry.
                                                                      super.onError(code, msg);
                                                                      callback.onError(msg);
                                                                      Log.d("阿里云转码失败", "onError: " + msg);
                                                                  }
                                                              }
        );
    }


    public static void mediaConvertResult(String taskId, MediaConvertResultCallback callback) {
        // 检查是否达到最大查询次数
        AtomicInteger taskCount = counts.get(taskId);
        // Covers callers that poll a task id not started through mediaConvert; putIfAbsent
        // followed by get makes concurrent first calls share one counter instance.
        if (taskCount == null) {
            counts.putIfAbsent(taskId, new AtomicInteger(0));
            taskCount = counts.get(taskId);
        }
        // Attempts are counted before each query, so queries 1 to 10 run and the next entry,
        // seeing 10, removes the entry and reports a timeout; with 3-second delays that is about
        // 30 seconds of waiting plus query time.
        if (taskCount.get() >= MAX_QUERY_ATTEMPTS) {
            counts.remove(taskId);
            callback.onError("查询超时");
            return;
        }
        taskCount.incrementAndGet();
        Log.d("阿里云转码查询", "count: " + taskCount);
        BusizTask.getMediaTaskWithOptions(taskId).subscribe(new NetSubscriber<MediaConvertResultResp>() {
                                                                @Override
                                                                public void onNext(MediaConvertResultResp mediaConvertResultResp) {
                                                                    Log.d("阿里云转码查询成功", "status: " + mediaConvertResultResp.status);
                                                                    // Only the exact status "Succeeded" ends polling;
                                                                    // any other status keeps polling until the limit.
                                                                    if (mediaConvertResultResp.status.equals("Succeeded")) {
                                                                        // Removing the entry keeps finished tasks out of the
                                                                        // shared map.
                                                                        counts.remove(taskId);
                                                                        callback.onSuccess();
                                                                    } else {
                                                                        // 转码尚未成功，延迟后重新查询
                                                                        startConversion(taskId, callback);
                                                                    }
                                                                }

                                                                @Override
                                                                protected void onError(String code, String msg) {
                                                                    // Query errors use the same retry path and count
                                                                    // toward the same ten-attempt limit.
                                                                    super.onError(code, msg);
                                                                    Log.d("阿里云转码查询失败", "status: " + msg);
                                                                    // 查询失败，延迟后重新查询
                                                                    startConversion(taskId, callback);
                                                                }
                                                            }
        );
    }


    public static void startConversion(String taskId, MediaConvertResultCallback callback) {
        // A fresh single-thread scheduler is made per retry; shutdown right after schedule still
        // lets the delayed task run, since delayed tasks run after shutdown by default, and the
        // thread then ends.
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.schedule(() -> {
            mediaConvertResult(taskId, callback);
        }, RETRY_DELAY_SECONDS, TimeUnit.SECONDS);
        executor.shutdown();
    }


    /**
     * Reports only whether polling reached success; the target URI is added by mediaConvert.
     */
    public interface MediaConvertResultCallback {
        void onSuccess();

        void onError(String errorMessage);
    }

    public interface MediaConvertCallback {
        void onSuccess(String targetUri);

        void onError(String errorMessage);
    }
}
