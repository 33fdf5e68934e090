package com.drabetor.english.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.drabetor.english.util.ToastUtils;

/**
 * Picks and uploads a challenge video. A tap on the picture answers 0 (the caller opens the video
 * picker and then calls setImg); 上传 answers 1 once a video is chosen; 取消 only closes.
 */
public class UploadVideoDialog extends CommonDialog {
    private String path;

    public UploadVideoDialog() {
        with(android.R.drawable.ic_menu_gallery, "上传作品", "点击图片选择视频", "取消", "上传", null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iconIv.setOnClickListener(v -> onClickListener.onClick(getDialog(), 0));
    }

    /**
     * Shows the chosen video's first frame.
     */
    public void setImg(String path) {
        this.path = path;
        Glide.with(this).load(path).into(iconIv);
        contentTv.setText("已选择视频，点击上传");
    }

    @Override
    void onButton(int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) dismiss();
        else if (path == null) ToastUtils.shortShow("请先选择视频");
        else onClickListener.onClick(getDialog(), 1);
    }
}
