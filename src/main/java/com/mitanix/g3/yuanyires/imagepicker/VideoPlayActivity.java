/*
 * Plays a video or audio source in a VideoView, with an optional cover image, and caches remote
 * http(s) media through DownLoadHelper, storing each URL's download id with DictUtil. onCreate
 * wires the views and listeners, then download() picks a local path, a finished cached file or the
 * stream URL, and enqueues a download when the URL has no record. onError falls back to the URL
 * and discards the cache, and onPause/onResume keep the playback position.
 */
package com.mitanix.g3.yuanyires.imagepicker;

import android.app.DownloadManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.mitanix.g3.busiz.download.DownLoadHelper;
import com.mitanix.g3.busiz.download.FileInfo;
import com.mitanix.g3.framework.util.FileUtil;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.database.DictUtil;
import com.mitanix.g3.yuanyires.meta.Dict;
import com.luck.picture.lib.PictureBaseActivity;

public class VideoPlayActivity extends PictureBaseActivity implements
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, View.OnClickListener {
    private ImageView picture_left_back;
    private VideoView mVideoView;
    private ImageView mPicView;
    private String video_path = "";
    private String pic_path = "";
    private ImageView iv_play;
    private MediaController mMediaController;
    /**
     * Position in milliseconds saved by onPause; -1 means onResume has nothing to restore.
     */
    private int mPositionWhenPaused = -1;

    //外部视频播放
    public static void externalPictureVideo(Context context, String video_path) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("video_path", video_path);
        context.startActivity(intent);
    }

    //外部音频播放
    public static void externalAudio(Context context, String video_path, String pic_path) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("video_path", video_path);
        intent.putExtra("pic_path", pic_path);
        context.startActivity(intent);
    }

    @Override
    public boolean isImmersive() {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_activity_video_play);
        video_path = getIntent().getStringExtra("video_path");
        pic_path = getIntent().getStringExtra("pic_path");

        picture_left_back = (ImageView) findViewById(R.id.picture_left_back);
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mPicView = (ImageView) findViewById(R.id.pic);
        // The black background covers the view until onPrepared's info listener sees the first
        // rendered frame and makes it transparent.
        mVideoView.setBackgroundColor(Color.BLACK);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        mMediaController = new MediaController(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setMediaController(mMediaController);
        picture_left_back.setOnClickListener(this);
        iv_play.setOnClickListener(this);
        // An absent or empty pic_path hides the cover; otherwise Glide loads it.
        if (StringUtil.isEmpty(pic_path)) {
            mPicView.setVisibility(View.GONE);
        } else {
            mPicView.setVisibility(View.VISIBLE);
            Glide.with(this).load(pic_path).into(mPicView);
        }

        // Runs last because it may start playback, which needs mVideoView and its listeners set up
        // above.
        download();
    }


    @Override
    public void onPause() {
        // Stop video when the activity is pause.
        mPositionWhenPaused = mVideoView.getCurrentPosition();
        mVideoView.stopPlayback();

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMediaController = null;
        mVideoView = null;
        iv_play = null;
        super.onDestroy();

    }

    @Override
    public void onResume() {
        // Resetting to -1 keeps a later resume from seeking to a stale position.
        if (mPositionWhenPaused >= 0) {
            mVideoView.seekTo(mPositionWhenPaused);
            mPositionWhenPaused = -1;
        }

        super.onResume();
    }

    private void play(String path) {
        mVideoView.setVideoPath(path);
        mVideoView.start();

    }

    /**
     * When a download id is stored for the URL, switches to streaming video_path and drops both
     * the download and its record, returning true to mark the error handled; with no record it
     * returns false and leaves the error to VideoView's default handling.
     */
    @Override
    public boolean onError(MediaPlayer player, int arg1, int arg2) {
        //播放缓存错误 自动切换在线播放
        Toast.makeText(this, "播放缓存出错了，自动切换为在线播放", Toast.LENGTH_SHORT).show();
        if (StringUtil.getLong(DictUtil.queryName(video_path)) > 0) {
            play(video_path);
            DownLoadHelper.getInstance().remove(StringUtil.getLong(DictUtil.queryName(video_path)));
            DictUtil.deleteByDictid(DictUtil.queryName(video_path));
            return true;
        }
        return false;
    }

    /**
     * Shows the play button so onClick can restart playback; iv_play is null once onDestroy has
     * run.
     */
    @Override
    public void onCompletion(MediaPlayer arg0) {
        if (iv_play != null) {
            iv_play.setVisibility(View.VISIBLE);
        }
    }

    /**
     * AUDIO_SERVICE is served from the application context, so the AudioManager that VideoView
     * obtains is not tied to this activity; other services resolve as usual.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        ContextWrapper wrapper = new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        };
        super.attachBaseContext(wrapper);
    }

    /**
     * MEDIA_INFO_VIDEO_RENDERING_START fires when the first video frame is drawn; returning true
     * marks it handled.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mVideoView.setBackgroundColor(Color.TRANSPARENT);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.picture_left_back) {
            finish();
        } else if (id == R.id.iv_play) {
            mVideoView.start();
            iv_play.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 下载
     */
    private void download() {
        Log.e("Video", "===============》" + video_path);
        if (StringUtil.isEmpty(video_path)) {
            Toast.makeText(this, "链接异常", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        if (video_path.startsWith("http://") || video_path.startsWith("https://")) {

        } else {
            play(video_path);
            return;
        }


        if (VideoUtil.getAllowType() == VideoUtil.ALLOW_NONE) {
            play(video_path);
            return;
        }


        // A stored value above zero is the id returned by an earlier enqueue for this URL.
        String id = DictUtil.queryName(video_path);
        long Id = StringUtil.getLong(id);

        Log.e("Video", "======DictUtil===id === " + "" + Id);
        if (Id > 0) {
            int status = DownLoadHelper.getInstance().queryStatus(Id);

            // A finished download plays from its local file; if no file path can be read, the
            // download and its record are dropped and the URL streams instead, so the next open
            // enqueues a fresh download.
            if (status == DownloadManager.STATUS_SUCCESSFUL) {

                String localUri = null;
                try {
                    localUri = DownLoadHelper.getInstance().getFilepath(Id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (StringUtil.isEmpty(localUri)) {
                    DownLoadHelper.getInstance().remove(Id);
                    DictUtil.deleteByDictid(id);
                    play(video_path);
                } else {
                    play(localUri);
                }
                return;

            } else if (status == DownloadManager.STATUS_FAILED) {
                try {
                    DownLoadHelper.getInstance().remove(Id);
                    DictUtil.deleteByDictid(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            // No record yet: enqueue a download limited to the network types chosen in VideoUtil,
            // save the URL-to-id record and stream meanwhile; exceptions here are only logged.
            try {
                DownLoadHelper.Builder builder = new DownLoadHelper.Builder();
                builder.setTitle("米一视频材料下载");
                builder.setUrl(video_path);
                builder.setFilename("." + FileUtil.getFileName(video_path));
                builder.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                builder.setAllowedNetworkTypes(VideoUtil.getAllowType());
                FileInfo info = builder.build();
                long ptr = DownLoadHelper.getInstance().enqueue(info);
                DictUtil.insert(new Dict(video_path, ptr + ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        play(video_path);
    }
}
