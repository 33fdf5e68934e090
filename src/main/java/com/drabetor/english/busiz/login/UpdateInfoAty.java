/*
 * Collects a student's avatar, gender, grade and name on one form, uploads the chosen avatar image
 * through AliyunFileUploaderUtils, then sends the profile update and opens the main screen. All
 * clicks arrive in onViewClicked: the avatar opens a picture picker whose result comes back in
 * onActivityResult, gender and grade open single-choice dialogs, and the next button starts
 * submission. Values are carried between steps as each view's center text plus a tag stored under
 * R.id.view_tag, where the avatar tag holds an image path or URL and the gender tag an Integer.
 * Submission runs update, updateAvatar, then requestUpdateUserInfo on upload success and gotoNext
 * on server success; a failure shows a toast and stops the chain.
 */
package com.drabetor.english.busiz.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitanix.g3.framework.collect.Lists;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.widget.CheckUtil;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.CommonEditText;
import com.mitanix.g3.yuanyires.CommonText;
import com.mitanix.g3.yuanyires.imagepicker.PictureUtil;
import com.mitanix.g3.yuanyires.meta.Dict;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.busiz.home.MainAty;
import com.drabetor.english.dialog.LoadingDialog;
import com.drabetor.english.dialog.SingleDialog;
import com.drabetor.english.meta.req.UpdateUserInfoReq;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.aliyun.AliyunFileUploaderUtils;
import com.drabetor.english.util.aliyun.UploaderCallback;

import java.util.ArrayList;
import java.util.List;

public class UpdateInfoAty extends BaseToolBarActivity {

    @BindView(R.id.avatar_stv)
    ImageView avatarStv;
    @BindView(R.id.name_til)
    CommonEditText nameTil;
    @BindView(R.id.gender_til)
    CommonText genderTil;
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.grade_til)
    CommonText gradeTil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_aty);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout and a missing required view makes binding fail.
        ButterKnife.bind(this);
        setTitle("完善资料");
    }


    /**
     * Prefills the form from the session's Student; storing a remote avatar URL in the tag lets
     * update's avatar check pass without picking a new image.
     */
    private void initView() {
        Student student = SSession.getInstance().getStudent();
        if (StringUtil.isNotEmpty(student.avatarUrl)) {
            GlideApp.with(this).load(student.avatarUrl).placeholder(R.drawable.mine_head_default)
                    .circleCrop().into(avatarStv);
            avatarStv.setTag(R.id.view_tag, student.avatarUrl);
        }
        if (StringUtil.isNotEmpty(student.nickname)) {
            nameTil.setCenterString(student.nickname);
        }
        if (StringUtil.isNotEmpty(student.grade)) {
            gradeTil.setCenterString(student.grade);
        }

        // 0 = 未设置, -1 = 女, 其他 = 男
        genderTil.setCenterString(student.gender == 0 ? "未设置" : student.gender == -1 ? "女" : "男");
        // The raw int is tagged so requestUpdateUserInfo can cast the tag back to Integer.
        genderTil.setTag(R.id.view_tag, student.gender);
    }


    private void update() {
        // The tag is null when no image was picked and none was prefilled; checks run in order
        // avatar, gender, grade, name, and the first empty value returns with its prompt.
        String avatarUrl = (String) avatarStv.getTag(R.id.view_tag);
        String gender = genderTil.getCenterString();
        String grade = gradeTil.getCenterString();
        String name = nameTil.getCenterString();
        if (CheckUtil.isEmpty(avatarUrl, "请选择头像")) {
            return;
        } else if (CheckUtil.isEmpty(gender, "请选择性别")) {
            return;
        } else if (CheckUtil.isEmpty(grade, "请选择年级")) {
            return;
        } else if (CheckUtil.isEmpty(name, "请填写真实姓名")) {
            return;
        }

        // Only the avatar path is passed on; gender, grade and name are read from the views again
        // in requestUpdateUserInfo once the upload finishes.
        updateAvatar(avatarUrl, true);


    }

    private void gotoNext() {
        Student student = SSession.getInstance().getStudent();

        Intent intent= new Intent(this, MainAty.class);
        // classStatus 2 adds no extra; any other value, -1 included, puts isService=true.
        if (student.classStatus != 2) {
            if (student.classStatus == -1) {
                intent.putExtra("isService",true);
            } else {
                intent.putExtra("isService",true);
            }
        }

        startActivity(intent);
        // Finishing here removes the form, so going back from the main screen does not return to
        // it.
        finish();
    }


    //选择年级
    private void classDialog() {
        // Only dictname goes into the center text, and requestUpdateUserInfo sends that text;
        // picking id "3" sends 小学3年级, not "3".
        ArrayList<Dict> classList = Lists.newArrayList();
        classList.add(new Dict("0", "学前"));
        classList.add(new Dict("1", "小学1年级"));
        classList.add(new Dict("2", "小学2年级"));
        classList.add(new Dict("3", "小学3年级"));
        classList.add(new Dict("4", "小学4年级"));
        classList.add(new Dict("5", "小学5年级"));
        classList.add(new Dict("6", "小学6年级"));
        classList.add(new Dict("7", "初中1年级"));
        classList.add(new Dict("8", "初中2年级"));
        classList.add(new Dict("9", "初中3年级"));
        SingleDialog singleDialog = SingleDialog.getInstance(classList);
        singleDialog.setOnClickListener(new SingleDialog.OnClickListener() {
            @Override
            public void onItemClick(Dict dict) {
                gradeTil.setCenterString(dict.dictname);
                gradeTil.setTag(R.id.view_tag, dict);
            }
        });
        singleDialog.show(getSupportFragmentManager(), "single");
    }



    //选择性别
    private void genderDialog() {
        ArrayList<Dict> classList = Lists.newArrayList();
        classList.add(new Dict("-1", "女"));
        classList.add(new Dict("1", "男"));
        SingleDialog singleDialog = SingleDialog.getInstance(classList);
        singleDialog.setOnClickListener(new SingleDialog.OnClickListener() {
            @Override
            public void onItemClick(Dict dict) {
                genderTil.setCenterString(dict.dictname);
                // dictid is parsed to Integer, "-1" giving -1 and "1" giving 1, the codes initView
                // reads and the Integer cast in requestUpdateUserInfo expects.
                genderTil.setTag(R.id.view_tag, Integer.valueOf(dict.dictid));
            }
        });
        singleDialog.show(getSupportFragmentManager(), "single");
    }


    /*
    * 监听*/

    @OnClick({R.id.avatar_stv, R.id.gender_til, R.id.grade_til, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avatar_stv:
                // The chosen picture comes back through onActivityResult with
                // PictureUtil.CHOOSE_REQUEST.
                PictureUtil.singleImage(this , R.style.picture_minnie_style);
                break;
            case R.id.gender_til:
                genderDialog();
                break;
            case R.id.grade_til:
                classDialog();
                break;
            case R.id.next_btn:
                update();
                break;
        }
    }

    /*
     * 监听回调*/


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureUtil.CHOOSE_REQUEST) {
            if (resultCode == RESULT_OK && data != null) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                // Only the first selected item's cropped path is used; it replaces any earlier URL
                // in the tag and becomes the file updateAvatar uploads.
                String cutPath = result.get(0).getCutPath();
                GlideApp.with(this).load(cutPath).circleCrop().into(avatarStv);
                avatarStv.setTag(R.id.view_tag, cutPath);
            }
        }
    }


    /*
     * 上传阿里云
     * */


    private void updateAvatar(final String url , final boolean showProgress){

        // One dialog instance is shared by the show step and every uploader callback below.
        final LoadingDialog dialog=  LoadingDialog.getInstance();

        // Showing the dialog is posted to the UI thread, as are the callback updates below, so
        // fragment and view work stays off other threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(showProgress){
                    dialog.show(getSupportFragmentManager(),"upload");
                    //设置是否可以取消
                    dialog.setCancelable(true);
                    // Cancelling only dismisses the dialog; the upload keeps running and a later
                    // onSuccess still calls requestUpdateUserInfo.
                    dialog.setmCancelListener(new LoadingDialog.OnCancelListener() {
                        @Override
                        public void onCancel() {

                            dialog.dismiss();
                        }
                    });
                }
            }
        });
        // Uploads the local file under the "user/avatar/" prefix as JPEG; the callback reports
        // progress, the uploaded address, or an error message.
        AliyunFileUploaderUtils.uploadImage("user/avatar/", url, "JPEG", new UploaderCallback() {
            @Override
            public void onProgress(final Integer progress) {

                if(showProgress){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.setProgress(progress);
                            Log.d("阿里云上传进度","阿里云progress: " + String.valueOf(progress) );
                        }
                    });

                }
            }

            @Override
            public void onSuccess(final String url) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(showProgress){
                            dialog.dismiss();
                        }
                        Log.d("阿里云上传成功","onSuccess: " + url );
                        // The dialog is dismissed before the request starts, so no progress is
                        // shown while the profile is sent.
                        requestUpdateUserInfo(url);
                    }
                });



            }

            @Override
            public void onError(String errorMsg) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(showProgress){
                            dialog.dismiss();
                        }
                        // Nothing is retried; the user has to press next again to upload anew.
                        Toast.makeText(getContext(),"图片上传失败",Toast.LENGTH_SHORT).show();

                    }
                });

            }
        });
    }


    /*
    * 发送
    * */

    private void requestUpdateUserInfo(String avatarUrl) {
        UpdateUserInfoReq req = new UpdateUserInfoReq();
        req.avatarUrl = avatarUrl;
        // Cast works because both initView and genderDialog store an Integer under this tag.
        req.gender = (Integer) genderTil.getTag(R.id.view_tag);
        req.grade = gradeTil.getCenterString();
        req.nickname = nameTil.getCenterString();
        BusizTask.updateUserInfo(req).subscribe(new NetSubscriber<ResponseYY>() {
            @Override
            public void onNext(ResponseYY response) {
                // Only a successful response leaves the screen.
                gotoNext();
            }

            @Override
            protected void onError(String code, String message) {
                // The base handler runs first, then the fixed failure message is shown.
                super.onError(code, message);

                Toast.makeText(getContext(),"发送失败，请稍后再试",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
