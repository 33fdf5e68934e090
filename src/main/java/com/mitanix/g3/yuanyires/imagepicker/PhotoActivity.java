/*
 * Edits a set of up to three photos and uploads them. A comma-separated "url" extra preloads
 * existing items into the PhotoFragment. Pressing Done uploads each selected item as an AVFile,
 * swaps its path for the remote URL on success, and counts each finished attempt in total. Once
 * the count reaches the list size, the activity returns every path joined with commas as the
 * "result" extra with RESULT_OK and finishes.
 */
package com.mitanix.g3.yuanyires.imagepicker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.SaveCallback;
import com.mitanix.g3.framework.collect.Lists;
import com.mitanix.g3.framework.util.FileUtil;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.framework.util.log.LogUtil;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.toolbarmenu.DoneMenuImpl;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.FileNotFoundException;
import java.util.List;

public class PhotoActivity extends BaseToolBarActivity {
  PhotoFragment upload;
  /**
   * The fragment's own selection list, so paths rewritten in upload callbacks are what
   * notifyUploadResult later joins.
   */
  List<LocalMedia> datas;
  /**
   * Finished upload attempts, successful or not, counted by notifyUploadResult.
   */
  int total = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.imagepicker_aty);
    setTitle(getIntent().getStringExtra("title"));

    upload = (PhotoFragment) getSupportFragmentManager().findFragmentById(R.id.upload);
    upload.setMaxSelectNum(3);
    String url = getIntent().getStringExtra("url");
    if (StringUtil.isNotEmpty(url)) {
      // "a,b" gives two items with paths a and b; String.split drops trailing empty strings, so a
      // previous result such as "a,b," also gives two.
      String[] urls = url.split(",");
      List<LocalMedia> ms = Lists.newArrayList();
      for (int i = 0; i < urls.length; i++) {
        LocalMedia m = new LocalMedia();
        m.setPath(urls[i]);
        ms.add(m);
      }

      upload.setSelectList(ms);
    }

    ((DoneMenuImpl) mToolMenuDelegate).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        //上传
        showProgressDialog();

        datas = upload.getSelectList();
        // With nothing selected, one call makes total 1, which is at least the size 0, so the
        // activity returns an empty result at once.
        if (datas.isEmpty()) {
          notifyUploadResult();
        }
        for (int i = 0; i < datas.size(); i++) {
          LocalMedia item = datas.get(i);
          try {
            // The index lets the asynchronous callback write the URL back into the right list
            // element.
            uploadFile(i, item.getPath());
          } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing local file still counts as finished, so total can reach the list size;
            // that item keeps its local path.
            notifyUploadResult();
          }
        }
      }
    });
  }

  private void uploadFile(final int index, String path) throws FileNotFoundException {
    // withAbsoluteLocalPath throws FileNotFoundException before any upload starts;
    // saveInBackground reports later through done.
    final AVFile file = AVFile.withAbsoluteLocalPath(FileUtil.getFileName(path), path);
    file.saveInBackground(new SaveCallback() {
      @Override
      public void done(AVException e) {
        if (e == null) {
          String url = file.getUrl().toString();
          datas.get(index).setPath(url);
        }
        notifyUploadResult();
      }
    });
  }

  private void notifyUploadResult() {
    ++total;
    LogUtil.i(this, "notifyUploadResult total:" + total);
    // With three items, the third finished attempt makes total 3 and ends the screen, giving
    // "u1,u2,u3," with a trailing comma.
    if (total >= upload.getSelectList().size()) { //全部传完
      dismissProgressDialog();
      //返回上一层，更新
      StringBuffer sb = new StringBuffer();
      for (LocalMedia item : upload.getSelectList()) {
        sb.append(item.getPath());
        sb.append(",");
      }
      setResult(RESULT_OK, getIntent().putExtra("result", sb.toString()));
      finish();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The fragment opens the picker from its activity, so picker results arrive here and must be
    // passed on for the grid to update.
    upload.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected ToolMenuDelegate getMenuDelegate() {
    // The cast to DoneMenuImpl in onCreate depends on this delegate type.
    return new DoneMenuImpl();
  }
}
