/*
 * Shows the current media selection as a four-column grid whose adapter shares the selectList
 * object, so changes made to that list and followed by a notify redraw the grid. Tapping a cell
 * previews it as an image, video or audio, based on pictureToVideo. The add cell opens an
 * image-only gallery picker limited to the remaining slots. Results come back through
 * onActivityResult and are appended. The host reads and seeds the same list through getSelectList
 * and setSelectList.
 */
package com.mitanix.g3.yuanyires.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.yuanyires.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends Fragment {

  private static final String TAG = "PhotoFragment";
  private RecyclerView recyclerView;
  private GridImageAdapter adapter;
  private List<LocalMedia> selectList = new ArrayList<>();
  private int maxSelectNum = 3;
  private View rootView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The inflated view is kept and reused, but init still runs on each call and binds a new
    // adapter to the same selectList.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.imagepicker_frag, container, false);
    }
    init();
    return rootView;
  }

  protected void init() {
    recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
    FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(manager);
    // The adapter receives selectList itself, not a copy made here.
    adapter = new GridImageAdapter(getActivity(), onAddPicClickListener);
    adapter.setList(selectList);
    adapter.setSelectMax(maxSelectNum);
    adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position, View v) {
        // Grid positions index selectList directly.
        LocalMedia media = selectList.get(position);
        String pictureType = media.getPictureType();
        int mediaType = pictureToVideo(pictureType);
        switch (mediaType) {
          case 1:
          case 4:
            // 预览图片
            PictureSelector.create(PhotoFragment.this).externalPicturePreview(position, selectList);
            break;
          case 2:
            // 预览视频
            PictureSelector.create(PhotoFragment.this).externalPictureVideo(media.getPath());
            break;
          case 3:
            // 预览音频
            PictureSelector.create(PhotoFragment.this).externalPictureAudio(media.getPath());
            break;
        }
      }
    });
    recyclerView.setAdapter(adapter);
  }

  /**
   * 判断资源类型
   */
  public static int pictureToVideo(String pictureType) {
    // Mapping: empty type gives 1, "video…" gives 2, "audio…" gives 3, and any other non-empty
    // type gives 4. The item click handler previews both 1 and 4 as images.
    if (!TextUtils.isEmpty(pictureType)) {
      if (pictureType.startsWith("video")) {
        return 2;
      } else if (pictureType.startsWith("audio")) {
        return 3;
      } else {
        return 4;
      }
    }
    return 1;
  }

  /**
   * 删除图片回调接口
   */
  public void setOnDelPicClickListener(GridImageAdapter.onDelPicClickListener onDelPicClickListener) {
    // Before onCreateView has created the adapter, the listener is dropped, not stored.
    if (adapter != null) {
      adapter.setOnDelPicClickListener(onDelPicClickListener);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK for CHOOSE_REQUEST changes the list; a cancelled picker leaves it unchanged.
    switch (resultCode) {
      case Activity.RESULT_OK:
        switch (requestCode) {
          case PictureUtil.CHOOSE_REQUEST:
            // 图片选择结果回调
            List<LocalMedia> li = PictureSelector.obtainMultipleResult(data);
            // New picks are appended, so earlier items stay in the grid.
            selectList.addAll(li);
            adapter.notifyDataSetChanged();
            break;
        }
        break;
    }
  }

  protected void add(LocalMedia data) {
    selectList.add(data);
    adapter.notifyItemChanged(selectList.size() - 1);
  }

  /**
   * 选择结果
   */
  public List<LocalMedia> getSelectList() {
    return selectList;
  }

  /**
   * 设置选择结果
   */
  public void setSelectList(List<LocalMedia> data) {
    // Appends rather than replaces, and uses the adapter, so it needs init to have run.
    selectList.addAll(data);
    adapter.notifyDataSetChanged();
  }

  public void setMaxSelectNum(int maxSelectNum) {
    // Saved for the add-click check, and also handed to init when it runs later.
    this.maxSelectNum = maxSelectNum;
    if (adapter != null)
      adapter.setSelectMax(maxSelectNum);
  }

  public void setEditable(boolean editable){
    // Needs the adapter, so it must come after onCreateView.
    adapter.setEditable(editable);
  }

  protected GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
    @Override
    public void onAddPicClick() {
      // With maxSelectNum 3 and one item selected, the picker allows 2 more; at 3 only the toast
      // shows.
      if (selectList.size() >= maxSelectNum) {
        CustomToast.longShow("最多只能选择" + maxSelectNum + "张");
        return;
      }
      int selectPictureNum = maxSelectNum - selectList.size();
      // The picker is started from the activity, not the fragment, so its result reaches the host
      // activity, which must forward it to onActivityResult here.
      PictureSelector.create(PhotoFragment.this.getActivity())
        .openGallery(PictureMimeType.ofImage())
        .theme(R.style.picture_white_style)
        .selectionMode(2)
        .imageSpanCount(3)
        .maxSelectNum(selectPictureNum)
        .previewImage(true)
        .enableCrop(false)
        .showCropFrame(true)
        .scaleEnabled(true)
        .forResult(PictureUtil.CHOOSE_REQUEST);//结果回调onActivityResult code
    }
  };
}
