/*
 * Avatar screen used both in the sign-up flow (login extra true) and from the profile: it shows
 * the student's avatar, falls back to a default image when none is set, and lets the user pick and
 * crop a photo. A picked image goes from onActivityResult to updateAvatar, which uploads it behind
 * a progress dialog, then to requestUpdateUserInfo, which saves the URL on the server and on
 * success refreshes the image and the session copy. In sign-up mode the finish button reloads the
 * student, and gotoNext picks the next screen from the profile and the session's service state.
 */
package com.drabetor.english.busiz.mine;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.framework.util.SystemManage;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.imagepicker.PictureUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitanix.g3.Config;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.busiz.glide.GlideRoundTransform;
import com.drabetor.english.busiz.home.MainAty;
import com.drabetor.english.busiz.home.MainNoClassAty;
import com.drabetor.english.dialog.LoadingDialog;
import com.drabetor.english.meta.req.UpdateUserInfoReq;
import com.drabetor.english.meta.resp.ServiceState;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.PermissionUtil;
import com.drabetor.english.util.StringUtil;
import com.drabetor.english.util.ToastUtils;
import com.drabetor.english.util.aliyun.AliyunFileUploaderUtils;
import com.drabetor.english.util.aliyun.UploaderCallback;

import java.util.List;

/**
 * 修改头像
 */
public class UpdateAvatarAty extends BaseToolBarActivity {

    private ImageView mHeadIv;
    private Button mModifyBtn;
    /**
     * Set from the login intent extra; true means sign-up mode, which shows the finish button and
     * changes the pick button's text.
     */
    private boolean login;
    private TextView mFinishBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_update_avatar_aty);
        hideToolBar();
        login = getIntent().getBooleanExtra("login", false);
        mHeadIv = findViewById(R.id.preview_iv);
        mModifyBtn = findViewById(R.id.modify_btn);
        mFinishBtn = findViewById(R.id.finish);
        if (login) {
            mModifyBtn.setText("选择头像");
            mFinishBtn.setVisibility(View.VISIBLE);
        } else {
            mModifyBtn.setText("修改头像");
            mFinishBtn.setVisibility(View.GONE);
        }
        String avatarUrl = SSession.getInstance().getStudent().avatarUrl;
        // An empty URL, or one containing the placeholder image name, counts as no avatar; the
        // default URL is both shown now and written to the server at once.
        if (StringUtil.isStringEmpty(avatarUrl) || avatarUrl.contains("avatar_placeholder%402x")) {
            // 设置默认头像
            String defaultAvatar = Config.OSS_URL + "user/avatar/images/default_avatar.png";
            avatarUrl = defaultAvatar;
            requestUpdateUserInfo(defaultAvatar);
        }
        GlideApp.with(this).load(avatarUrl)
                .transform(new GlideRoundTransform(SystemManage.dip2px(this, 12)))
                .into(mHeadIv);
        mModifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks share request code 1003 and return early while a permission is not
                // held, so the picker opens only on a tap when storage read and camera are both
                // already granted.
                if (!PermissionUtil.checkPermissions(UpdateAvatarAty.this, 1003, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    return;
                }
                if (!PermissionUtil.checkPermissions(UpdateAvatarAty.this, 1003, Manifest.permission.CAMERA)) {
                    return;
                }
                // Configures a single image selector with cropping and preview, then forResult
                // launches it; the chosen file comes back through onActivityResult.
                PictureUtil.getSingleSelector(UpdateAvatarAty.this, PictureMimeType.ofImage())
                        .theme(R.style.picture_minnie_style)
                        .enableCrop(true)
                        .previewImage(true);
                PictureUtil.forResult(UpdateAvatarAty.this);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK is returned on every back press, whether or not the avatar was
                // changed.
                setResult(RESULT_OK);
                finish();
            }
        });
        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only in sign-up mode, where the button is visible, does finishing reload the
                // student and move on.
                if (login) {
                    ToastUtils.shortShow("恭喜！注册完成");
                    getStudent();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked; any result with non-null data is read as a
        // picker result, and the first item's cropped path is uploaded.
        if (data != null) {
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            LocalMedia localMedia = localMedias.get(0);
            updateAvatar(localMedia.getCutPath(), true);
        }
    }

    private void updateAvatar(String filePath, boolean showProgress) {
        // The dialog comes from getInstance; showing it is posted to the UI thread, and the upload
        // starts right after on the calling thread.
        LoadingDialog dialog = LoadingDialog.getInstance();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (showProgress) {
                    dialog.show(getSupportFragmentManager(), "upload");
                    dialog.setCancelable(true);
                    // Cancelling only closes the dialog; the upload keeps going and its callbacks
                    // still run.
                    dialog.setmCancelListener(new LoadingDialog.OnCancelListener() {
                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
        // Uploads under the user/avatar/ prefix as JPEG; every UI change in the callbacks is
        // posted through runOnUiThread rather than made directly.
        AliyunFileUploaderUtils.uploadImage("user/avatar/", filePath, "JPEG", new UploaderCallback() {
            @Override
            public void onProgress(Integer progress) {
                if (showProgress) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.setProgress(progress);
                            Log.d("阿里云上传进度", "阿里云progress: " + String.valueOf(progress));
                        }
                    });
                }
            }

            @Override
            public void onSuccess(String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (showProgress) {
                            dialog.dismiss();
                        }
                        Log.d("阿里云上传成功", "onSuccess: " + url);
                        // The uploaded file's URL, not the local path, is what gets saved to the
                        // profile.
                        requestUpdateUserInfo(url);
                    }
                });
            }

            @Override
            public void onError(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (showProgress) {
                            dialog.dismiss();
                        }
                        // On upload failure nothing is sent to the server, and the previous avatar
                        // stays shown.
                        Toast.makeText(getContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * The image view and session change only after the server accepts the new URL; on failure both
     * keep the old value and a toast is shown.
     */
    private void requestUpdateUserInfo(String avatarUrl) {
        UpdateUserInfoReq req = new UpdateUserInfoReq();
        req.avatarUrl = avatarUrl;
        BusizTask.updateUserInfo(req).subscribe(new NetSubscriber<ResponseYY>() {
            @Override
            public void onNext(ResponseYY o) {
                GlideApp.with(getContext()).load(req.avatarUrl)
                        .transform(new GlideRoundTransform(SystemManage.dip2px(getContext(), 12)))
                        .into(mHeadIv);
                SSession.getInstance().updateAvatar(req.avatarUrl);
            }

            @Override
            protected void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                Toast.makeText(getContext(), "发送失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getStudent() {
        // Reloads the student by the session's username, so gotoNext decides on server data rather
        // than on the copy held before this call.
        BusizTask.student(SSession.getInstance().getStudent().username).subscribe(new NetSubscriber<Student>() {
            @Override
            public void onNext(Student student) {
                SSession.getInstance().setStudent(student);
                gotoNext(student);
            }
        });
    }

    /**
     * Picks the next screen from the student's profile and the session's service state; if either
     * is null no intent is built and the user stays on this screen.
     */
    private void gotoNext(Student student) {
        ServiceState serviceState = SSession.getInstance().getServiceState();
        Intent intent = null;
        if (serviceState != null && student != null) {
            // Any missing profile field, an infoSet of 0 or the placeholder avatar sends the user
            // to CityInfoAty, and this check runs before any class or service checks.
            if (student.infoSet == 0 || StringUtil.isStringEmpty(student.citySet)
                    || StringUtil.isStringEmpty(student.gradeSet) || StringUtil.isStringEmpty(student.schoolSet)
                    || StringUtil.isStringEmpty(student.nickname) || StringUtil.isStringEmpty(student.avatarUrl)
                    || student.avatarUrl.contains("avatar_placeholder%402x")) {
                // 未完善信息
                intent = new Intent(this, CityInfoAty.class);
            } else if (student.classStatus != 2) {
                // A classStatus other than 2 goes to MainNoClassAty with isService true, before
                // any service state is consulted.
                intent = new Intent(this, MainNoClassAty.class);
                intent.putExtra("isService", true);
            } else if (serviceState.basicServiceState == 1) {
                intent = new Intent(this, MainAty.class);
                intent.putExtra("isService", false);
            } else {
                // Example: classStatus 2 with basicServiceState 0, advanceServiceState 0 and state
                // 3 reaches MainAty with isService false; the same with state 1 goes to
                // MainNoClassAty with isService true, as does any nonzero advanceServiceState.
                if (serviceState.basicServiceState == 0 && serviceState.advanceServiceState == 0) {
                    if (serviceState.state == 3) {
                        intent = new Intent(this, MainAty.class);
                        intent.putExtra("isService", false);
                    } else {
                        intent = new Intent(this, MainNoClassAty.class);
                        intent.putExtra("isService", true);
                    }
                } else {
                    intent = new Intent(this, MainNoClassAty.class);
                    intent.putExtra("isService", true);
                }

            }

        }
        if (intent == null) {
            return;
        }
        // Clearing the task makes the chosen screen the only one on the back stack, so back cannot
        // return to this screen or the ones before it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
