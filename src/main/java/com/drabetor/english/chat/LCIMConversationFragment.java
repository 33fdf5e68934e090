/*
 * Shows one homework task's conversation between the session student and the task's correcting
 * teacher in a RecyclerView, and sends new text, image, video and audio messages. The list's first
 * item is the task header and every later item is a message. setHomeworkTask must run after
 * onCreateView; it places the header and fetches the newest page. Pull-to-refresh then inserts
 * older pages right after the header, and mPageOffset counts every message shown so both kinds of
 * paging ask the server from the right offset. Media goes through local processing, upload and
 * sendMessage, while input bar, click, long-click, resend and incoming-message events arrive
 * through EventBus between onCreateView and onDestroyView.
 */
package com.drabetor.english.chat;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarRecordEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarTextEvent;
import cn.leancloud.chatkit.event.LCIMItemClickEvent;
import cn.leancloud.chatkit.event.LCIMItemLongClickEvent;
import cn.leancloud.chatkit.event.LCIMMessageResendEvent;
import cn.leancloud.chatkit.event.PicSpeakItem;
import cn.leancloud.chatkit.event.WordItem;
import cn.leancloud.chatkit.utils.LCIMAudioHelper;
import cn.leancloud.chatkit.view.PopupWindowList;
import cn.leancloud.meta.TaskMessageData;
import cn.leancloud.meta.TaskMessageDo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mitanix.g3.framework.collect.Maps;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.mitanix.g3.yuanyires.PicPreviewAty;
import com.mitanix.g3.yuanyires.imagepicker.VideoPlayActivity;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.homework.PicSpeakReplayActivity;
import com.drabetor.english.busiz.homework.TaskConversationAty;
import com.drabetor.english.busiz.homework.TaskHeaderAdapter;
import com.drabetor.english.busiz.homework.WordSpeakReplayActivity;
import com.drabetor.english.dialog.ConfirmExitDialog;
import com.drabetor.english.dialog.LoadingDialog;
import com.drabetor.english.event.SubmitEvent;
import com.drabetor.english.event.UploadSuccessEvent;
import com.drabetor.english.meta.req.BaiduImgeParseReq;
import com.drabetor.english.meta.req.BaiduTokenReq;
import com.drabetor.english.meta.resp.HomeworkItem;
import com.drabetor.english.meta.resp.HomeworkTask;
import com.drabetor.english.meta.resp.SendMessageResp;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.meta.resp.TaskMessageDataResp;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.ContextUtils;
import com.drabetor.english.util.FileUtil;
import com.drabetor.english.util.ImageUtils;
import com.drabetor.english.util.MediaConvertUtil;
import com.drabetor.english.util.PermissionUtil;
import com.drabetor.english.util.TimeUtils;
import com.drabetor.english.util.ToastUtils;
import com.drabetor.english.util.VideoUtils;
import com.drabetor.english.util.aliyun.AliyunFileUploaderUtils;
import com.drabetor.english.util.aliyun.CompressionCallback;
import com.drabetor.english.util.aliyun.FileCompressionUtil;
import com.drabetor.english.util.aliyun.UploaderCallback;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

import org.apache.commons.lang3.StringEscapeUtils;

public class LCIMConversationFragment extends Fragment {
    /**
     * 表示别人发送的文本消息
     */
    static final int TYPE_LEFT_TEXT = 0;
    /**
     * 表示自己发送的文本消息
     */
    static final int TYPE_RIGHT_TEXT = 1;
    /**
     * 表示别人发送的图片消息
     */
    static final int TYPE_LEFT_IMAGE = 2;
    /**
     * 表示自己发送的图片消息
     */
    static final int TYPE_RIGHT_IMAGE = 3;
    /**
     * 表示别人发送的语音消息
     */
    static final int TYPE_LEFT_AUDIO = 4;
    /**
     * 表示自己发送的语音消息
     */
    static final int TYPE_RIGHT_AUDIO = 5;

    /**
     * 表示别人发送的视频消息
     */
    static final int TYPE_LEFT_VIDEO = 6;
    /**
     * 表示自己发送的视频消息
     */
    static final int TYPE_RIGHT_VIDEO = 7;
    /**
     * 表示别人已撤回的消息
     */
    static final int TYPE_LEFT_DELETE_TEXT = 8;
    /**
     * 表示自己已撤回的消息
     */
    static final int TYPE_RIGHT_DELETE_TEXT = 9;


    /**
     * adapter shares the same Items list as items once onCreateView has run. Index 0 is the
     * HomeworkTask header and every later index is a TaskMessageData, which setHeaderCount,
     * getFirstMessage and the item-click handler rely on.
     */
    MultiTypeAdapter adapter;
    Items items;
    protected LinearLayoutManager layoutManager;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    HomeworkTask homeworkTask;
    /**
     * Only one copy/withdraw popup is kept; showDeleteSelectPopWindows hides the previous one
     * before building a new one.
     */
    PopupWindowList mPopupWindowList;

    public static final String TAG = "BaiduImg";

    /**
     * Tracks the image-processing pipeline started by sendImage, so the loading dialog's cancel
     * action and onDestroy can dispose it; each sendImage call overwrites it.
     */
    Disposable disposable;

    /**
     * Number of messages already loaded, used as the server offset for the next older page.
     * fetchMessages adds 5 and each refresh adds 20 per response whatever its size, and addMessage
     * adds 1 per message received or sent, so new messages do not push the next older page back
     * onto ones already shown. updateHomeworkTask resets it to 0.
     */
    private int mPageOffset = 0;

    /**
     * Shrinks an image file into a JPEG in the external cache directory's imge folder and returns
     * that new path. If the file does not exist or any step throws, the original path is returned
     * unchanged, so callers always get a path back.
     */
    public static String smallBitmap(String path) {
        Bitmap bitmap = null;
        FileOutputStream fOut = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                Log.e(TAG, "=========ASDFSADFAS=============");
                return path;
            }
            //设置压缩参数
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode reads the image size without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int origHeight = options.outWidth;
            int origWidth = options.outHeight;
            Log.e(TAG, "原始数据：" + "width = " + origHeight + ",height=" + origWidth);

            int compress = 1;// 默认缩放比例 = 1
            // Limits are one million pixels in total and 4000 pixels on either side.
            int PIXEL_MAX = 1000000;
            int MAX_SIZE = 4000;
            if(origHeight * origWidth > PIXEL_MAX || origHeight > MAX_SIZE || origWidth > MAX_SIZE) {
                // Tries scale factors 2 to 5 and stops at the first whose divided size fits.
                // Example: 3000 by 2000 is 6,000,000 pixels; at 2 it is 1500 by 1000, still
                // 1,500,000; at 3 it is 1000 by 666, 666,000 pixels, so compress ends at 3. An
                // image still too large at 5 keeps 5.
                for(int i = 1; i < 5; i++) {
                    compress = compress + 1;
                    int tmpWidth = origHeight / compress;
                    int tmpHeight = origWidth / compress;
                    if(tmpWidth * tmpHeight <= PIXEL_MAX && tmpWidth < MAX_SIZE && tmpHeight < MAX_SIZE) break;
                }
                Log.e(TAG, "===== compress compress = " + compress + ", width = " + (origHeight/compress) + ", height = " + (origWidth/compress));
            }
            // 需要将其重新打开成流才能生效，否则设置的inSampleSize参数不生效。
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inJustDecodeBounds = false;
            options2.inSampleSize = compress;//设置缩放比例
            // This second, full decode uses the chosen factor as inSampleSize.
            bitmap = BitmapFactory.decodeFile(path, options2);

            File file1 = new File(ContextUtils.getInstance().getContext().getExternalCacheDir(), "imge");
            if (!file1.exists()) file1.mkdirs();
            // Timestamped names keep repeated sends from overwriting an earlier compressed file.
            file1 = new File(file1, "compress_" + System.currentTimeMillis() + ".jpg");
            fOut = new FileOutputStream(file1);
            // Quality 100 keeps JPEG quality at maximum; the size reduction comes from the
            // sampling above.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            return file1.getAbsolutePath();

        } catch (Exception e) {
            Log.e(TAG, "异常 e = " + e);
            return path;

        } finally {
            try {
                // Freed in finally, so the bitmap is released on success and on failure; the
                // output stream is closed after it.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle(); //回收图片所占的内存
                }
            } catch (Exception e) {
            }
            FileUtil.closeStream(fOut);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homework_conversation_frag, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_chat_rv_chat);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.content_parent);
        // refreshLayout starts disabled; fetchMessages and the refresh callback enable it only
        // when a full page came back, meaning older messages may remain.
        refreshLayout.setEnabled(false);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging the list hides the input area of the host activity, which must be a
                // TaskConversationAty for this cast to succeed.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ((TaskConversationAty) getActivity()).hideInputLayout();
                }
            }
        });
        TaskHeaderAdapter headerAdapter = new TaskHeaderAdapter(new TaskHeaderAdapter.OnItemTextAdapterListener() {

            @Override
            public void onItemClicked() {
                // Tapping the header only requests the record-audio permission; nothing else is
                // started from this fragment.
                PermissionUtil.checkPermissions(getActivity(), 1012, Manifest.permission.RECORD_AUDIO);

            }
        });
        adapter = new MultiTypeAdapter();
        adapter.register(HomeworkTask.class, headerAdapter);
        // The ten binders are registered in the same order as the TYPE_ constants, so each
        // constant the linker returns is the index of its binder. Even values are the other
        // sender's side and odd values the student's own side. Reordering either the constants or
        // this list breaks the mapping.
        adapter.register(TaskMessageData.class)
                .to(new ItemTextHolderBinder(true),
                        new ItemTextHolderBinder(false),
                        new ItemImageHolderBinder(true),
                        new ItemImageHolderBinder(false),
                        new ItemAudioHolderBinder(true),
                        new ItemAudioHolderBinder(false),
                        new ItemVideoHolderBinder(true),
                        new ItemVideoHolderBinder(false),
                        new ItemDeleteTextHolderBinder(true),
                        new ItemDeleteTextHolderBinder(false)
                ).withLinker(new Linker<TaskMessageData>() {
            @Override
            public int index(int position, TaskMessageData data) {

                // A withdrawn message (isDelete == 1) is checked before type, so it uses the
                // withdrawn layout whatever its type. Types 3 and 5 share the audio layout. A null
                // item or any other type falls back to TYPE_LEFT_TEXT.
                if (data != null) {
                    boolean fromMe = fromMe(data);
                    if (data.isDelete == 1) {
                        return fromMe ? TYPE_RIGHT_DELETE_TEXT : TYPE_LEFT_DELETE_TEXT;
                    }
                    if (data.type == 1) {
                        return fromMe ? TYPE_RIGHT_TEXT : TYPE_LEFT_TEXT;
                    } else if (data.type == 3 || data.type == 5) {
                        return fromMe ? TYPE_RIGHT_AUDIO : TYPE_LEFT_AUDIO;
                    } else if (data.type == 2) {
                        return fromMe ? TYPE_RIGHT_IMAGE : TYPE_LEFT_IMAGE;
                    } else if (data.type == 4) {
                        return fromMe ? TYPE_RIGHT_VIDEO : TYPE_LEFT_VIDEO;
                    }
                }

                return TYPE_LEFT_TEXT;
            }
        });
        recyclerView.setAdapter(adapter);
        // items is created here, so setHomeworkTask and every method that reads the list must be
        // called after onCreateView.
        items = new Items();
        adapter.setItems(items);

        // Registered here and unregistered in onDestroyView, so the onEvent handlers only run
        // while the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending image correction step, so its result cannot start an upload
        // after the fragment is destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Compares the message sender's id with the session student's id. With no student in the
     * session, every message is treated as someone else's.
     */
    protected boolean fromMe(TaskMessageData data) {
        Student student = SSession.getInstance().getStudent();
        if (student != null) {
            return data.fromUser.id == student.id;
        }
        return false;
    }

    /**
     * Gives the status stored on each message when it is added: 2 for the student's own text sent
     * within the last 5 minutes (300,000 ms), 1 for any other own message, and 0 for messages from
     * others. Example: an own text from 4 minutes ago differs by 240,000 ms, so 2; the same text
     * at 6 minutes gives 1. The value is computed once at insertion and is not refreshed as time
     * passes.
     */
    protected int deleteMessageStatus(TaskMessageData data) {
        long now = System.currentTimeMillis();
        long then = TimeUtils.stringToTimestamp(data.createTime);
        long diffValue = now - then;
        if (fromMe(data)) {
            if (data.type == 1 && diffValue <= 5 * 60 * 1000) {
                return 2;
            }
            return 1;
        }
        return 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no older message to anchor on, the spinner is stopped and no request is
                // made.
                TaskMessageData firstMessageData = getFirstMessage();
                if (firstMessageData == null) {
                    refreshLayout.setRefreshing(false);
                    return;
                }
                // Loads older history in pages of 20. mPageOffset is shared with fetchMessages and
                // addMessage, so it counts the messages already shown, including new ones.
                BusizTask.getTaskMessage(homeworkTask.id, mPageOffset, 20)
                        .subscribe(new NetSubscriber<TaskMessageDataResp>() {
                            @Override
                            public void onNext(TaskMessageDataResp resp) {
                                // The offset advances before the null check, so even a null
                                // response moves it by 20.
                                mPageOffset += 20;
                                refreshLayout.setRefreshing(false);
                                if (resp != null) {
                                    List<TaskMessageData> list = resp.getList();
                                    // The page is reversed, then inserted at index 1, so it sits
                                    // between the header and the messages already shown.
                                    Collections.reverse(list);
                                    addMessages(1, list);
                                    setHeaderCount();
                                    // Keeps the view on the last inserted older message, just
                                    // above what was on screen before, instead of jumping to the
                                    // top.
                                    layoutManager.scrollToPositionWithOffset(list.size() - 1, 0);
                                    // A full page of 20 means more history may exist, so
                                    // pull-to-refresh stays enabled; a short page disables it.
                                    // Example: 13 messages returned disables further refresh.
                                    if (resp.getList().size() == 20) {
                                        refreshLayout.setEnabled(true);
                                    } else {
                                        refreshLayout.setEnabled(false);
                                    }
                                }
                            }

                            @Override
                            protected void onError(String code, String msg) {
                                super.onError(code, msg);
                                // On failure refresh is left enabled, so the user can pull again.
                                refreshLayout.setEnabled(true);
                                refreshLayout.setRefreshing(false);
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                            }
                        });
            }
        });
    }

    /**
     * Returns the item at index 1, right after the header, only when the list holds more than two
     * items, that is the header plus at least two messages. With a single message it returns null
     * and the refresh is skipped.
     */
    public TaskMessageData getFirstMessage() {
        if (adapter.getItemCount() > 2) {
            Object object = adapter.getItems().get(1);
            if (object instanceof TaskMessageData) {
                return (TaskMessageData) object;
            }
        }
        return null;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here keeps a voice message from playing on after the fragment pauses.
        LCIMAudioHelper.getInstance().stopPlayer();// 停止播放音频
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads a page of 5 from mPageOffset, appends it after whatever is shown, scrolls to the end
     * and updates the header counts. Refresh is then enabled or disabled by whether a full page of
     * 5 came back.
     */
    private void fetchMessages() {
        refreshLayout.setEnabled(true);
        BusizTask.getTaskMessage(homeworkTask.id, mPageOffset, 5)
                .subscribe(new NetSubscriber<TaskMessageDataResp>() {

                    @Override
                    public void onNext(TaskMessageDataResp resp) {
                        // As in the refresh path, the offset moves by the page size even when
                        // fewer messages return.
                        mPageOffset += 5;
                        if (resp != null) {
                            List<TaskMessageData> list = resp.getList();
                            Collections.reverse(list);
                            addMessages(list);
                            scrollToBottom();
                            setHeaderCount();
                            if (resp.getList().size() == 5) {
                                refreshLayout.setEnabled(true);
                            } else {
                                refreshLayout.setEnabled(false);
                            }
                        }

                    }

                    @Override
                    protected void onError(String code, String msg) {
                        super.onError(code, msg);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                    }
                });
    }

    /**
     * Text messages (type 1) get the copy/withdraw popup anchored on the pressed view. Every other
     * type goes straight to the withdraw confirmation, which applies its own checks.
     */
    public void onEvent(LCIMItemLongClickEvent longClickEvent) {
        if (longClickEvent.message.type == 1) {
            showDeleteSelectPopWindows(longClickEvent.view, longClickEvent.message);
        } else {
            showDeleteMessagePopWindows(longClickEvent.message);
        }
    }

    /**
     * Shows a withdraw confirmation only when all guards pass: the task is not yet scored, the
     * message is at most 3 hours (10,800,000 ms) old, it was sent by the session student, and its
     * type is 5 or lower. Failing any guard returns silently after hiding the input area.
     */
    private void showDeleteMessagePopWindows(final TaskMessageData message) {
        (((TaskConversationAty) getActivity())).hideInputLayout();
        if (homeworkTask.score >= 0) {
            return;// 任务已经被批改，不能进行删除操作
        }
        //如果超过3小时就不能执行删除
        if (System.currentTimeMillis() - TimeUtils.stringToTimestamp(message.createTime) > 180 * 60 * 1000) {
            return;
        }

        if (SSession.getInstance().getStudent().id != message.fromUser.id) {
            return;// 不是本学生操作的，不能删除
        }
        if (message.type > 5) {
            return;
        }
        // The prompt names an image for type 2, a video for type 4, and a generic message
        // otherwise.
        ConfirmExitDialog dialog = ConfirmExitDialog.getInstance(
                "是否撤回该" + (message.type == 2 ? "图片" : (message.type == 4 ? "视频" : "消息")) + "？",
                "取消", "确认");
        dialog.setOnClickListener(new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                BusizTask.deleteMessage(message.id).subscribe(new NetSubscriber<ResponseYY>() {
                    @Override
                    public void onNext(ResponseYY responseYY) {
                        // Success is a response with code "0". The message is then marked
                        // withdrawn in place, and the linker switches it to a withdrawn layout on
                        // the next bind.
                        if (responseYY != null && "0".equals(responseYY.code)) {
                            ToastUtils.shortShow("撤回成功");
                            message.isDelete = 1;
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.shortShow("撤回失败，请稍后再试");
                        }
                    }
                });

            }
        });
        dialog.show(getFragmentManager(), "deleteMessage");
    }

    /**
     * Builds a popup with copy as item 0. Withdraw is added as item 1 only for the student's own
     * message in an unscored task (score -1) that is at most 3 hours old.
     */
    private void showDeleteSelectPopWindows(View view, final TaskMessageData message) {
        List<String> items = new ArrayList<String>();
        items.add("复制");
        long now = System.currentTimeMillis();
        long then = TimeUtils.stringToTimestamp(message.createTime);
        long diffValue = now - then;
        boolean fromMe = fromMe(message);
        boolean deleteTime = diffValue <= 180 * 60 * 1000;//超过3小时就不能执行删除
        if (homeworkTask.score == -1 && fromMe && deleteTime) {
            items.add("撤回");
        }
        if (mPopupWindowList != null && mPopupWindowList.isShowing()) {
            mPopupWindowList.hide();
        }
        mPopupWindowList = null;
        mPopupWindowList = new PopupWindowList(view.getContext());
        mPopupWindowList.setAnchorView(view);
        mPopupWindowList.setItemData(items);
        mPopupWindowList.setModal(true);
        mPopupWindowList.show();
        mPopupWindowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int arg2,
                                    long arg3) {

                mPopupWindowList.hide();
                // Position 0 is always copy, so any other position means withdraw; the withdraw
                // dialog repeats its guards before acting.
                if (arg2 == 0) {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies message.content exactly as it is stored on the item.
                    clipboard.setText(message.content);
                    Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                } else {
                    showDeleteMessagePopWindows(message);
                }

            }
        });
    }


    /**
     * 在 fragment 中直接接受事件
     *
     * @param event 具体的事件
     */
    public void onEvent(LCIMItemClickEvent event) {
        // Videos (type 4) open the player with the content URL. Images (type 2) open the preview
        // only when checkPermissions returns true for storage write.
        if (event.message.type == 4) {
            Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
            intent.putExtra("video_path", event.message.content);
            startActivity(intent);
        } else if (event.message.type == 2) {
            if (PermissionUtil.checkPermissions(getActivity(), 1013, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Intent intent = new Intent(getActivity(), PicPreviewAty.class);
                intent.putExtra("title", "预览");
                intent.putExtra("url", event.message.content);
                startActivity(intent);
            }
        } else if (event.message.type == 5) {
            // Type 5 is an exercise recording. Its attributes JSON, written by sendAudio, carries
            // typeName, randomWords and recognitionTimes, and the replay screen is rebuilt from
            // these.
            final String audiourl = event.message.content;
            JSONObject obj = JSON.parseObject(event.message.attributes);
            String typeName = obj.getString("typeName");

            List<WordItem> words = new ArrayList<>();
            List<PicSpeakItem> pics = new ArrayList<>();
            List<Integer> iatTimes = new ArrayList<>();
            Object randomWords = obj.get("randomWords");
            Object recognitionTimes = obj.get("recognitionTimes");
            // A recording without a typeName opens nothing.
            if (StringUtil.isEmpty(typeName)) return;
            // randomWords may come back as a plain ArrayList or as a fastjson JSONArray. A
            // JSONArray is serialized again and parsed into the item class for the matching
            // typeName. Any other shape leaves the lists empty.
            if (randomWords instanceof ArrayList) {
                if (typeName.equals("单词记忆")) {
                    words = (List<WordItem>) randomWords;
                } else if (typeName.equals("看图说")) {
                    pics = (List<PicSpeakItem>) randomWords;
                }
            } else if (randomWords instanceof JSONArray) {
                String json = JSONObject.toJSONString(randomWords);
                if (typeName.equals("单词记忆")) {
                    words = JSONObject.parseArray(json, WordItem.class);
                } else if (typeName.equals("看图说")) {
                    pics = JSONObject.parseArray(json, PicSpeakItem.class);
                }
            }

            if (recognitionTimes instanceof ArrayList) {
                if (typeName.equals("单词记忆") || typeName.equals("看图说")) {
                    iatTimes = (List<Integer>) recognitionTimes;
                }
            } else if (recognitionTimes instanceof JSONArray) {
                String json = JSONObject.toJSONString(recognitionTimes);
                if (typeName.equals("单词记忆") || typeName.equals("看图说")) {
                    iatTimes = JSONObject.parseArray(json, Integer.class);
                }
            }

            // 这里需要标明activity -- typeName
            int activity = 0;
            // activity starts at 0, so any typeName other than the three listed is handled like
            // word memory.
            if (typeName.equals("单词记忆")) activity = 0;
            else if (typeName.equals("跟读")) activity = 1;
            else if (typeName.equals("看图说")) activity = 2;

            // Index 0 is always the HomeworkTask header, whose homework items supply fallbacks
            // when the recording carried no word or picture list.
            HomeworkTask task = (HomeworkTask) items.get(0);
            String audioCoverUrl = null;

            List<WordItem> words_v2 = new ArrayList<>();
            List<PicSpeakItem> pics_v2 = new ArrayList<>();
            int duration = 1000;

            if (activity == 0) {// 单词记忆
                // The fallback word list is the last homework item's words, or the first
                // otherItem's words when those are empty.
                if (words == null || words.size() == 0) {
                    // words 为空，将其重置一下
                    words_v2 = task.homework.items.get(task.homework.items.size() - 1).words;
                    if (words_v2.size() == 0) {
                        words_v2 = task.homework.otherItem.get(0).words;
                    }
                    words = words_v2;
                } else {
                    words_v2 = words;
                }
            } else if (activity == 1) {// 跟读
                audioCoverUrl = task.homework.otherItem.get(0).audioCoverUrl;
            } else if (activity == 2) {// 看图说
                // The fallback picture list is built from each otherItem's text and image URL.
                if (pics == null || pics.size() == 0) {// pics 为空，将其重置一下
                    for (HomeworkItem homeworkItem : task.homework.otherItem) {
                        PicSpeakItem item = new PicSpeakItem();
                        item.text = homeworkItem.text;
                        item.imageUrl = homeworkItem.imageUrl;
                        pics_v2.add(item);
                    }
                    pics = pics_v2;
                } else {
                    pics_v2 = pics;
                }
            }
            // The interval passed to the replay screen is the last item's playtime for word memory
            // (the first otherItem's when that is 0), the first otherItem's playtime for picture
            // talk, and 1000 otherwise.
            if (activity == 0) {// 单词记忆
                duration = task.homework.items.get(task.homework.items.size() - 1).playtime;
                if (duration == 0)
                    duration = task.homework.otherItem.get(0).playtime;
            } else if (activity == 2) {// 看图说
                duration = task.homework.otherItem.get(0).playtime;
            }

            Intent intent = new Intent();
            if (activity == 0) {// 单词记忆
                intent.setClass(getActivity(), WordSpeakReplayActivity.class);
                intent.putExtra("audiourl", audiourl);
                intent.putExtra("interval", duration);
                intent.putParcelableArrayListExtra("words", (ArrayList) words);
                intent.putIntegerArrayListExtra("recogTimes", (ArrayList) iatTimes);
                startActivity(intent);
            } else if (activity == 1) {// 跟读
                // Read-aloud recordings go to VideoPlayActivity.externalAudio with the first
                // otherItem's cover URL instead of a replay activity.
                VideoPlayActivity.externalAudio(getActivity(), audiourl, audioCoverUrl);
            } else if (activity == 2) {// 看图说
                intent.setClass(getActivity(), PicSpeakReplayActivity.class);
                intent.putExtra("audiourl", audiourl);
                intent.putExtra("interval", duration);
                intent.putParcelableArrayListExtra("pics", (ArrayList) pics);
                intent.putIntegerArrayListExtra("recogTimes", (ArrayList) iatTimes);

                startActivity(intent);
            }

        }
    }

    public void onEvent(LCIMInputBottomBarTextEvent textEvent) {
        // Acts only for this task (tag must equal the task id) and non-empty content. eventAction
        // 3 sends the content as text, 9 treats it as a video path and 10 as an image path; other
        // actions are ignored.
        if (null != textEvent && null != homeworkTask
                && !TextUtils.isEmpty(textEvent.sendContent) && (homeworkTask.id == (int) (textEvent.tag))) {
            if (textEvent.eventAction == 3) {
                this.sendText(textEvent.sendContent);
            } else if (textEvent.eventAction == 9) {
                this.sendVideo(textEvent.sendContent);
            } else if (textEvent.eventAction == 10) {
                this.sendImage(textEvent.sendContent);
            }
        }
    }

    public void onEvent(final LCIMIMTypeMessageEvent messageEvent) {
        if (null != messageEvent
                && null != homeworkTask
                && homeworkTask.id == (messageEvent.message.taskId)) {
            // runOnUiThread puts the list change on the main thread, whatever thread posted the
            // event.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    addMessage(messageEvent.message);
                    scrollToBottom();
                }
            });
        }
    }

    /**
     * Appends one message at the end and counts it in mPageOffset, so the next older-page request
     * skips past it. It is used for incoming messages and for the server copy returned after a
     * send.
     */
    public void addMessage(TaskMessageData message) {
        Items items = (Items) adapter.getItems();
        message.deleteMessageStatus = deleteMessageStatus(message);
        items.add(message);
        mPageOffset++;
        adapter.notifyDataSetChanged();
    }

    /**
     * Inserts older messages at the given position, computing each one's withdraw status first.
     */
    private void addMessages(int position, List<TaskMessageData> messages) {
        Items oldItems = (Items) adapter.getItems();
        Items newItems = new Items();
        for (TaskMessageData message : messages) {
            int status = deleteMessageStatus(message);
            message.deleteMessageStatus = status;
            newItems.add(message);
        }
        oldItems.addAll(position, newItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends a page at the end without touching mPageOffset; fetchMessages adjusts the offset by
     * page size instead.
     */
    private void addMessages(List<TaskMessageData> messages) {
        Items items = (Items) adapter.getItems();
        for (TaskMessageData message : messages) {
            message.deleteMessageStatus = deleteMessageStatus(message);
            items.add(message);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 重新发送
     */
    public void onEvent(LCIMMessageResendEvent messageResendEvent) {
        if (null != homeworkTask
                && null != messageResendEvent
                && null != messageResendEvent.message
                && (homeworkTask.id == (messageResendEvent.message.taskId))) {
            // A resent message is already in the list, so sendMessage is told not to add it again;
            // the list is still redrawn when the send succeeds.
            sendMessage(messageResendEvent.message, false);
        }
    }

    /**
     * 发送语音信息
     */
    public void onEvent(LCIMInputBottomBarRecordEvent recordEvent) {
        // Only recordings for this task with a path and a positive duration are sent; a
        // zero-length recording is dropped.
        if (null != homeworkTask && null != recordEvent
                && !TextUtils.isEmpty(recordEvent.audioPath) && (homeworkTask.id == (int) (recordEvent.tag)) && recordEvent.audioDuration > 0) {
            sendAudio(recordEvent.audioPath, recordEvent.audioDuration, recordEvent.interval, recordEvent.text, recordEvent.wordList, recordEvent.picList, recordEvent.iatList, recordEvent.iatTimeList);
        }
    }

    public void scrollToBottom() {
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * 发送文本消息
     */
    protected void sendText(String content) {
        TaskMessageDo msg = new TaskMessageDo();
        msg.content = StringEscapeUtils.escapeJava(content);
        msg.type = 1;
        sendMessage(msg, true);
    }

    /**
     * Returns the cached session token. When it is empty, the token is fetched synchronously and
     * cached. If the fetch returns null, the empty value is returned and correctImgDegree skips
     * orientation correction.
     */
    private String loadBaiduToken() {
        String baiduToken = SSession.getInstance().baiduToken;
        if (TextUtils.isEmpty(baiduToken)) {
            // 主动获取一下baidu-token
            BaiduTokenReq resp = BusizTask.getBaiduToken();
            if (resp != null) {
                baiduToken = resp.access_token;
                SSession.getInstance().baiduToken = baiduToken;
            }
        }
        return baiduToken;
    }

    /**
     * Runs on the io scheduler from sendImage. The image is always shrunk first. When a token
     * exists, the direction returned for it is turned into a rotation and a rotated copy is saved.
     * A failed save keeps the shrunk path.
     */
    private String correctImgDegree(String localPath) {
        String baiduToken = loadBaiduToken();
        localPath = smallBitmap(localPath);
        if (!TextUtils.isEmpty(baiduToken)) {
            BaiduImgeParseReq resp = BusizTask.loadImgeParseReq(localPath, baiduToken);
            if (resp != null && resp.direction > 0) {
                // 作图片方向校正
                int degree = resp.direction * 90;
                Bitmap src = BitmapFactory.decodeFile(localPath);
                Bitmap target = ImageUtils.rotateAndMirror(src, degree, false, false);
                File file1 = new File(ContextUtils.getInstance().getContext().getExternalCacheDir(), "imge");
                if (!file1.exists()) file1.mkdirs();
                file1 = new File(file1, "correct_" + System.currentTimeMillis() + ".jpg");
                boolean isSave = ImageUtils.saveBmp(target, file1.getAbsolutePath());
                Log.e(TAG, "send to  mini  file.length = " + file1.length());
                try {
                    if (target != null && !target.isRecycled()) {
                        target.recycle(); //回收图片所占的内存
                    }
                } catch (Exception e) {
                    Log.e(TAG, "============>异常  = " + e);
                }
                if (isSave) {
                    localPath = file1.getAbsolutePath();
                }
            }
        }
        return localPath;
    }

    /**
     * 发送语音消息
     */
    protected void sendAudio(String localPath, int audioDuration, int interval, String text,
                             List<WordItem> wordItemList, List<PicSpeakItem> picSpeakItemList,
                             List<String> iatItemList, List<Integer> iatTimeList) {
        String filePath = null;
        // A null text means a plain voice message: type 3, attributes with only the duration,
        // stored under user/taskmessage/audios. Otherwise it is an exercise recording: type 5,
        // stored under student/taskrecord/audios, with the attributes that
        // onEvent(LCIMItemClickEvent) reads back for replay.
        if (null == text) {
            Map<String, Object> map = Maps.newHashMap();
            map.put("audioDuration", audioDuration);// 语音时长
            JSONObject jsonObject = new JSONObject(map);
            String fileName = AliyunFileUploaderUtils.generateFileName();
            filePath = "user/taskmessage/";
            // Example target: user/taskmessage/audios/<generated name>.wav.
            String targetPath = String.format("%s%s/%s.%s", filePath, "audios", fileName, "wav");
            uploadAudioToAliyun(localPath, targetPath, 3, jsonObject.toString());
        } else {
            Map<String, Object> map = Maps.newHashMap();
            map.put("audioDuration", audioDuration);// 语音时长
            map.put("playtime", interval);
            map.put("typeName", text);
            // Only the two listed typeNames carry randomWords; other recordings, such as
            // read-aloud, store just the duration, playtime, typeName and recognition lists.
            if ("单词记忆".equals(text)) {
                map.put("randomWords", wordItemList);
            } else if ("看图说".equals(text)) {
                map.put("randomWords", picSpeakItemList);
            }
            map.put("recognitionWords", iatItemList);
            map.put("recognitionTimes", iatTimeList);
            JSONObject jsonObject = new JSONObject(map);
            String fileName = AliyunFileUploaderUtils.generateFileName();
            filePath = "student/taskrecord/";
            String targetPath = String.format("%s%s/%s.%s", filePath, "audios", fileName, "wav");
            uploadAudioToAliyun(localPath, targetPath, 5, jsonObject.toString());
        }
    }

    /**
     * Shows a non-cancelable loading dialog whose own cancel action disposes the pipeline.
     * Shrinking and orientation correction run on the io scheduler, and on the main thread the
     * result is uploaded as a type 2 message under user/taskmessage/images.
     */
    protected void sendImage(String localPath) {
        LoadingDialog loadingDialog = LoadingDialog.getInstance();
        loadingDialog.show(getChildFragmentManager(), "uploadFile");
        loadingDialog.setCancelable(false);
        loadingDialog.setmCancelListener(() -> {
            loadingDialog.dismiss();
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        });
        loadingDialog.setProgress(0, "处理中，请稍等...");
        disposable = Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // Exceptions from correction are caught here, so the original path is emitted and
            // uploaded instead.
            try {
                emitter.onNext(correctImgDegree(localPath));
            } catch (Exception e) {
                Log.e(TAG, "===Observable===" + e);
                loadingDialog.dismiss();
                emitter.onNext(localPath);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    Log.d(TAG, "===Observable===s:" + s);
                    String targetPath = getTargetPath("user/taskmessage/", s, "jpeg");
                    uploadFileToAliyun(s, targetPath, 2, false, loadingDialog);
                }, throwable -> {
                    Log.e(TAG, "===Observable===" + throwable);
                    String targetPath = getTargetPath("user/taskmessage/", localPath, "jpeg");
                    uploadFileToAliyun(localPath, targetPath, 2, false, loadingDialog);
                });
    }

    protected void sendVideo(String videoPath) {
        // Rejects videos at or over the task's time limit, then picks an upload route by file
        // size.
        double videoDurationInSeconds = VideoUtils.getVideoDurationInSeconds(videoPath);
        double maxTime = homeworkTask.homework.limitTimes;
        // A limit of 0 or over 300 seconds is replaced by 300. Example: limitTimes 90 lets an
        // 89-second video through and rejects 90 seconds with a toast reading 1分30秒 ((int) 90 / 60
        // = 1, 90 % 60 = 30).
        if (homeworkTask.homework.limitTimes == 0 || homeworkTask.homework.limitTimes > 300) {
            maxTime = 300;
        }
        if (videoDurationInSeconds >= maxTime) {
            Toast.makeText(getContext(), "本任务视频时长不能超过：" + (int) maxTime / 60 + "分" + (int) maxTime % 60 + "秒", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(videoPath);
        String targetPath = getTargetPath("user/taskmessage/", videoPath, "mp4");
        // A file under 20 MB uploads as is. A file over 300 MB uploads as is and is converted
        // after upload (isConvert true). A file from 20 to 300 MB is compressed locally first. The
        // first two routes pass no dialog, so uploadFileToAliyun creates one.
        if (file.length() < 20 * 1024 * 1024) {
            uploadFileToAliyun(videoPath, targetPath, 4, false, null);
        } else if (file.length() > 300 * 1024 * 1024) {
            uploadFileToAliyun(videoPath, targetPath, 4, true, null);
        } else {
            // This flag is shared between the cancel action and the compression callbacks.
            // Cancelling does not stop compression; it only keeps the result from being uploaded.
            AtomicBoolean isCancel = new AtomicBoolean(false);
            Log.d("===videoCompression===", String.valueOf(isCancel.get()));
            LoadingDialog loadingDialog = LoadingDialog.getInstance();
            loadingDialog.show(getChildFragmentManager(), "uploadFile");
            loadingDialog.setCancelable(false);
            loadingDialog.setmCancelListener(() -> {
                loadingDialog.dismiss();
                isCancel.set(true);
                Log.d("===videoCompression===", String.valueOf(isCancel.get()));
            });
            loadingDialog.setProgress(0, "压缩中，请稍等...");

            FileCompressionUtil.videoCompression(videoPath, getContext(), new CompressionCallback() {
                @Override
                public void onSuccess(long fileSize, String filePath) {
                    Log.d("===videoCompression===", String.valueOf(isCancel.get()));
                    if (!isCancel.get()) {
                        // The compressed file is uploaded to the target path chosen above, reusing
                        // this dialog.
                        uploadFileToAliyun(filePath, targetPath, 4, false, loadingDialog);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    Log.e("===videoCompression===", errorMsg);
                    if (!isCancel.get()) {
                        // If compression fails, the original file is uploaded instead.
                        uploadFileToAliyun(videoPath, targetPath, 4, false, loadingDialog);
                    }
                }

                @Override
                public void onProgress(int progress) {
                    if (getActivity() != null) {
                        // The dialog update is posted to the UI thread and skipped once the
                        // fragment is detached.
                        getActivity().runOnUiThread(() -> loadingDialog.setProgress(progress, "压缩中"));
                    }
                }
            });
        }
    }

    /**
     * Uploads a recording without any dialog or progress display. On success the URL and the
     * prepared attributes become a message of the given type; on failure a toast is shown if the
     * fragment is still attached.
     */
    private void uploadAudioToAliyun(String path, String targetPath, int type, String attrs) {
        AliyunFileUploaderUtils.uploadFile(path, targetPath, new UploaderCallback() {
            @Override
            public void onProgress(Integer currentOffset) {
            }

            @Override
            public void onSuccess(String url) {
                uploadFileFinished(url, type, attrs);
            }

            @Override
            public void onError(String message) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> Toast.makeText(getContext(), "上传失败", Toast.LENGTH_SHORT).show());
                }
            }
        });
    }

    /**
     * Uploads a file, then sends a message of the given type with the resulting URL. A per-call
     * isCancel flag is set by the dialog's cancel action. The upload itself keeps running after a
     * cancel, but a cancelled upload never becomes a message.
     */
    private void uploadFileToAliyun(String path, String targetPath, int type, boolean isConvert, LoadingDialog dialog) {
        AtomicBoolean isCancel = new AtomicBoolean(false);
        Log.d("===uploadFileToAliyun===", String.valueOf(isCancel.get()));
        // A dialog passed in is used as it is. Only a new dialog is shown here; either one
        // gets a cancel listener tied to this isCancel.
        LoadingDialog loadingDialog = dialog;
        if (dialog == null) {
            loadingDialog = LoadingDialog.getInstance();
        }
        LoadingDialog finalLoadingDialog = loadingDialog;
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (dialog == null) {
                    finalLoadingDialog.show(getChildFragmentManager(), "uploadFile");
                    finalLoadingDialog.setCancelable(false);
                }
                finalLoadingDialog.setmCancelListener(() -> {
                    finalLoadingDialog.dismiss();
                    isCancel.set(true);
                    Log.d("===uploadFileToAliyun===", String.valueOf(isCancel.get()));
                });
            });
        }
        AliyunFileUploaderUtils.uploadFile(path, targetPath, new UploaderCallback() {
            @Override
            public void onProgress(Integer currentOffset) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        // currentOffset is passed straight to the dialog as its progress value.
                        finalLoadingDialog.setProgress(currentOffset, "上传中");
                        Log.d("===uploadFileToAliyun===", String.valueOf(isCancel.get()));
                    });
                }
            }

            @Override
            public void onSuccess(String url) {
                // Videos over 300 MB take this branch: the uploaded file is converted remotely and
                // the converted path is sent. If conversion fails, the original upload URL is sent
                // instead.
                if (isConvert) {
                    Log.d("===uploadFileToAliyun===", String.valueOf(isCancel.get()));
                    // Checked before conversion, so a cancelled upload starts no conversion.
                    if (isCancel.get()) {
                        return;
                    }
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> finalLoadingDialog.setProgress(0, "处理中，请稍等..."));
                    }
                    MediaConvertUtil.mediaConvert(url, new MediaConvertUtil.MediaConvertCallback() {
                        @Override
                        public void onSuccess(String filePath) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> finalLoadingDialog.dismiss());
                            }
                            Log.d("阿里云转码成功", "onSuccess: " + filePath);
                            Log.d("===uploadFileToAliyun===", String.valueOf(isCancel.get()));
                            if (!isCancel.get()) {
                                uploadFileFinished(filePath, type, null);
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> finalLoadingDialog.dismiss());
                            }
                            Log.d("===uploadFileToAliyun===", String.valueOf(isCancel.get()));
                            if (!isCancel.get()) {
                                uploadFileFinished(url, type, null);
                            }
                        }
                    });
                } else {
                    // On the direct route the dialog closes and the uploaded URL is sent unless
                    // the upload was cancelled.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> finalLoadingDialog.dismiss());
                    }
                    Log.d("===uploadFileToAliyun===", String.valueOf(isCancel.get()));
                    if (!isCancel.get()) {
                        uploadFileFinished(url, type, null);
                    }
                }
            }

            @Override
            public void onError(String message) {
                // Upload failures close the dialog and show a toast; no message is sent.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        finalLoadingDialog.dismiss();
                        Toast.makeText(getContext(), "上传失败", Toast.LENGTH_SHORT).show();
                    });
                }
            }
        });
    }

    /**
     * Turns an uploaded file into a message. Attributes are kept only for audio types 3 and 5;
     * other types are sent without them. After starting the send it posts a SubmitEvent with the
     * same path, without waiting for the send result.
     */
    private void uploadFileFinished(String filePath, int type, String attrs) {
        TaskMessageDo msg = new TaskMessageDo();
        msg.content = filePath;
        msg.type = type; // 1 文字 2 图片 3 语音
        if (type == 3 || type == 5) {
            msg.attributes = attrs; // extra
        }
        sendMessage(msg, true);

        new SubmitEvent(filePath).post();
    }

    /**
     * Fills in the task, the sender from the session student and the recipient from the task's
     * correcting teacher, then sends. With addToList true, the server's returned TaskMessageData
     * is appended rather than msg, so the list shows the server's record. UploadSuccessEvent is
     * posted on every non-null response. A null response or an error shows a toast only while a
     * context exists.
     */
    public void sendMessage(TaskMessageDo msg, boolean addToList) {
        msg.taskId = homeworkTask.id;
        msg.fromUser = SSession.getInstance().getStudent().id;
        msg.toUser = homeworkTask.correctTeacher.id;
        BusizTask.sendMessage(msg).subscribe(new NetSubscriber<SendMessageResp>() {
            @Override
            public void onNext(SendMessageResp sendMessageResp) {
                if (sendMessageResp != null) {
                    if (addToList) {
                        addMessage(sendMessageResp.taskMessageData);
                        scrollToBottom();
                        setHeaderCount();
                    }
                    new UploadSuccessEvent().post();
                    adapter.notifyDataSetChanged();
                } else {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "发送失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
                if (getContext() != null) {
                    Toast.makeText(getContext(), "发送失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });

    }

    /**
     * Must be called once after onCreateView. It puts the task header at index 0 and loads the
     * first page from mPageOffset.
     */
    public void setHomeworkTask(HomeworkTask homework) {
        this.homeworkTask = homework;
        items.add(0, homeworkTask);
        adapter.notifyDataSetChanged();
        fetchMessages();
    }

    /**
     * Replaces the header at index 0, clears the loaded messages and fetches the first page again.
     */
    public void updateHomeworkTask(HomeworkTask homework) {
        this.homeworkTask = homework;
        // A header must already be at index 0, so setHomeworkTask must have run first.
        items.remove(0);
        items.add(0, homeworkTask);
        items.subList(1, items.size()).clear();
        // The offset goes back to 0, so the refetch starts from the newest messages rather than
        // after the cleared ones.
        mPageOffset = 0;
        adapter.notifyDataSetChanged();
        fetchMessages();
    }

    /**
     * Recounts images (type 2) and videos (type 4) among the items after the header and stores the
     * totals on the header task. Example: messages of types 1, 2, 2 and 4 give curPicCount 2 and
     * curVideoCount 1. Any exception, such as a non-message item after index 0, leaves the stored
     * counts unchanged.
     */
    private void setHeaderCount() {
        try {
            int curPicCount = 0;
            int curVideoCount = 0;
            for (int i = 1; i < adapter.getItemCount(); i++) {
                TaskMessageData message = (TaskMessageData) ((Items) adapter.getItems()).get(i);
                if (message.type == 2) {
                    curPicCount = curPicCount + 1;
                } else if (message.type == 4) {
                    curVideoCount = curVideoCount + 1;
                }
            }
            homeworkTask.curPicCount = curPicCount;
            homeworkTask.curVideoCount = curVideoCount;
            // Removing and re-adding the same header object and notifying index 0 makes the header
            // binder redraw with the new counts.
            items.remove(0);
            items.add(0, homeworkTask);
            adapter.notifyItemChanged(0);
        } catch (Exception ignore) {

        }

    }

    /**
     * Builds <prefix><folder>/<generated name>.<extension>. The callers here pass the literals
     * "jpeg" and "mp4", giving the images and videos folders, e.g.
     * user/taskmessage/videos/<name>.mp4.
     */
    private String getTargetPath(String targetPath, String localPath, String file) {
        String fileName = AliyunFileUploaderUtils.generateFileName();
        targetPath = String.format("%s%s/%s.%s", targetPath, file == "wav" ? "audios" : (file == "mp4" ? "videos" : "images"), fileName, file);
        return targetPath;
    }
}
