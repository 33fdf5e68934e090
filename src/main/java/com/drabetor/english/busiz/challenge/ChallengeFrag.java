/*
 * Drives the word-challenge home screen. On view creation it reads the session student, binds
 * views and click listeners, and requests the banner, the recommended teachers and, when a student
 * is present, the recommended courses. Each onResume re-fetches the general challenge stats, the
 * student's selected exam word level (which chains into that level's stats) and the task list.
 * Every request is a BusizTask observable whose NetSubscriber.onNext writes straight into the
 * views. Fields such as currentWordLevel and the word counts are shared between those callbacks,
 * the lock check and the click listeners that open MyWordsAty or start a challenge.
 */
package com.drabetor.english.busiz.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.leancloud.chatkit.view.PopupWindowList;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.framework.util.SystemManage;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.widget.toolbar.BaseToolBarFragment;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.adapter.ChallengeTaskAdapter;
import com.drabetor.english.adapter.CourseBannerAdapter;
import com.drabetor.english.adapter.RecommendCourseInfoAdapter;
import com.drabetor.english.adapter.RecommendTeacherAdapter;
import com.drabetor.english.busiz.awards.StarRankAty;
import com.drabetor.english.busiz.course.CourseAllAty;
import com.drabetor.english.busiz.course.CourseDetailAty;
import com.drabetor.english.busiz.course.TeacherDetailAty;
import com.drabetor.english.busiz.homework.DictionaryActivity;
import com.drabetor.english.event.HomeworkByScoreEvent;
import com.drabetor.english.event.UpdataCityEvent;
import com.drabetor.english.meta.resp.ChallengeTaskList;
import com.drabetor.english.meta.resp.ChallengeWordItemList;
import com.drabetor.english.meta.resp.ClassSubjectInfo;
import com.drabetor.english.meta.resp.Recommend;
import com.drabetor.english.meta.resp.RecommendList;
import com.drabetor.english.meta.resp.RecommendTeacher;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.meta.resp.StudentLessonPage;
import com.drabetor.english.meta.resp.TeacherRecommendResp;
import com.drabetor.english.meta.resp.WordChallengeInfo;
import com.drabetor.english.meta.resp.WordLevelResp;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.ToastUtils;
import com.drabetor.english.util.WordLevelUtils;
import com.drabetor.english.widget.AutoScrollViewPager;
import com.drabetor.english.widget.LastSpacingTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Fragment whose layout comes from getContainerView. The base toolbar is hidden in onViewCreated,
 * and an EventBus registration lasts from onCreateView to onDestroyView.
 */
public class ChallengeFrag extends BaseToolBarFragment {

  private RecyclerView mRecyclerView;
  private TextView mRankSmall; //排名
  private TextView mChallengeTitle;
  private TextView capabilityGrade; //能力等级
  private int courseType = 1;

  private TextView mWordTotal;
  private TextView mMineWords; //我的生词

  /**
   * Filled by getWordChallengeInfo and forwarded to MyWordsAty from the mMineWords click. Both
   * counts stay 0 if the user taps before the first response arrives.
   */
  private int mWordsNow; //当前掌握单词数量
  private int mWordsTotal; //总共单词数量

  private TextView mChallenge;//挑战
  private ProgressBar mProgressBar;
  //学生信息
  private Student student;
  private MultiTypeAdapter mAdapter;

  /**
   * The initial 6 is only a placeholder. updateBannerView and refreshDotsLayout overwrite it with
   * the real banner count, and onPageSelected uses it as the modulus for the dot index.
   */
  private int mBannerCount = 6;
  /**
   * Index of the highlighted dot, kept in the range 0..mBannerCount-1 by onPageSelected.
   */
  private int mCurrentItemIndex = 0;
  private AutoScrollViewPager mAutoScrollViewPager;
  private CourseBannerAdapter mImagePagerAdapter;
  private LinearLayout mDotsLinearLayout;
  private TextView courseTypeTv,teacherTv;
  private RecyclerView courseRecyclerView,teacherRecyclerView;
  private RelativeLayout mBannerLayout,courseLayout;
  /**
   * Banner list owned by this fragment. refreshDotsLayout reads its size, so it must be filled
   * before the dots are rebuilt.
   */
  private List<Recommend> bannerData = new ArrayList<>();
  private List<String> popWindowDataList = new ArrayList<>();
  /**
   * Merged course list shown in courseRecyclerView and handed to CourseAllAty. It is created as an
   * ArrayList, which is what lets the Parcelable ArrayList cast in the course_all click succeed.
   */
  private List<ClassSubjectInfo> allCourseList = new ArrayList<>();

  /**
   * elapsedRealtime of the last accepted challenge click, used by getTaskWords for a one-second
   * debounce.
   */
  private long mClickTime = 0;

  /**
   * Code of the selected exam word level. It starts at a default and is replaced by the server
   * value in getWordLevel, or by the user's choice only after updateWordLevel succeeds. It drives
   * the exam labels, checkLevelWordUnlocked, the challenge request and the MyWordsAty type extra.
   */
  private String currentWordLevel = "VMTE";
  private PopupWindowList mPopupWindowList;
  private LinearLayout selectLevelLayout,mWordRankLayout;
  private TextView examinationCapabilityGrade;
  private TextView examinationMChallenge;
  private View middleSchoolChallengeGroup;
  private TextView tvMiddleWordsTitle;
  private LastSpacingTextView mChallengeTimes,mTodayWordCount,capability,examinationCapability,examinationMTodayWordCount,examinationMChallengeTimes;  //单词挑战根据参考线调整间距
  private TextView examinationMWordTotal, examinationMMineWords;
  /**
   * Exam-level counterparts of mWordsNow and mWordsTotal, written by getWordChallengeExamination
   * and read by the examination my-words click.
   */
  private int examinationMWordsNow,examinationMWordsTotal; //当前掌握单词数量
  private ProgressBar examinationMProgressBar;

  @Override
  protected int getContainerView() {
    return R.layout.challenge_frag;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // initView must run before any request, because every response callback writes into the views
    // it looks up.
    super.onViewCreated(view, savedInstanceState);
    hideToolBar();
    student = SSession.getInstance().getStudent();
    initView();
    getBannerInfo();
    getRecommendTeacher();
    // Courses are requested and the course divider is added only when the session has a student.
    // Otherwise the course section keeps its layout defaults.
    if (student != null ) {
      getRecommendCourse(student.citySet,student.gradeSet);
      courseRecyclerView.addItemDecoration(new RecycleViewDivider(getContext(), 0, SystemManage.dip2px(getContext(), 12), getContext().getResources()
              .getColor(R.color.colorBg)));
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    getWordChallengeInfo();
    getWordLevel();
    getChallengeTaskList();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = super.onCreateView(inflater, container, savedInstanceState);
    // Registering here and unregistering in onDestroyView keeps exactly one registration per view
    // lifetime. EventBus finds onEvent(UpdataCityEvent) by its method name.
    EventBus.getDefault().register(this);
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  private void initView() {
    // Tapping the rank block opens StarRankAty with position 2 as an extra.
    mWordRankLayout = findViewById(R.id.word_rank);
    mWordRankLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), StarRankAty.class);
        intent.putExtra("position", 2);
        startActivity(intent);
      }
    });
    mRankSmall = findViewById(R.id.rank_small);
    mChallengeTimes = findViewById(R.id.challenge_times);
    mTodayWordCount = findViewById(R.id.today_word_count);
    capability = findViewById(R.id.capability);
    capabilityGrade = findViewById(R.id.capability_grade);
    mWordTotal = findViewById(R.id.word_total);
    mMineWords = findViewById(R.id.mine_words);
    mProgressBar = findViewById(R.id.progressbar);
    mChallenge = findViewById(R.id.challenge);
    middleSchoolChallengeGroup = findViewById(R.id.middleSchoolChallengeGroup);
    examinationMChallenge = findViewById(R.id.examination_challenge);
    tvMiddleWordsTitle = findViewById(R.id.tvMiddleWordsTitle);
    examinationMChallengeTimes = findViewById(R.id.examination_challenge_times);
    examinationMTodayWordCount = findViewById(R.id.examination_today_word_count);
    examinationCapability = findViewById(R.id.examination_capability);
    examinationMProgressBar = findViewById(R.id.examination_progressbar);
    examinationCapabilityGrade = findViewById(R.id.examination_capability_grade);
    examinationMWordTotal = findViewById(R.id.examination_word_total);
    examinationMMineWords = findViewById(R.id.examination_mine_words);
    //切换等级的布局
    selectLevelLayout = findViewById(R.id.select_level_words);

    Log.e("ChallengeFrag","学生信息："+SSession.getInstance().getStudent());

    // The exam challenge group is forced visible. The lock check then runs against the default
    // currentWordLevel until the server's level arrives.
    middleSchoolChallengeGroup.setVisibility(View.VISIBLE);
    checkLevelWordUnlocked();

    // The general my-words entry sends an empty type, while the examination entry below sends
    // currentWordLevel. That type is the only thing telling MyWordsAty which word set to show.
    mMineWords.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        Intent intent = new Intent();
        intent.setClass(getActivity(), MyWordsAty.class);
        intent.putExtra("wordsNow", mWordsNow);
        intent.putExtra("wordsTotal", mWordsTotal);
        intent.putExtra("type","");
        startActivity(intent);
      }
    });

    examinationMMineWords.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        Intent intent = new Intent();
        intent.setClass(getActivity(), MyWordsAty.class);
        intent.putExtra("wordsNow", examinationMWordsNow);
        intent.putExtra("wordsTotal", examinationMWordsTotal);
        intent.putExtra("type",currentWordLevel);
        startActivity(intent);
      }
    });

    // The exam challenge asks for words of the selected level. The general challenge below passes
    // an empty level instead.
    examinationMChallenge.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getTaskWords(currentWordLevel);
      }
    });

    selectLevelLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showPopWindows(v);
      }
    });

    mChallenge.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        //进入单词挑战页面
        getTaskWords("");
      }
    });

    mRecyclerView = findViewById(R.id.recyclerView);
    mChallengeTitle = findViewById(R.id.challenge_title);
    mAdapter = new MultiTypeAdapter();
    mAdapter.register(ChallengeTaskList.ChallengeTaskItem.class, new ChallengeTaskAdapter());

    // Orientation 0 with a 12dp divider in colorBg separates the task cards.
    mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), 0,
        SystemManage.dip2px(getActivity(), 12), getResources().getColor(R.color.colorBg)));
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(mAdapter);
    // Disabling nested scrolling stops this list from scrolling on its own inside the page.
    mRecyclerView.setNestedScrollingEnabled(false);

    mBannerLayout = findViewById(R.id.banner_layout);
    teacherTv = findViewById(R.id.teacher_tv);
    mAutoScrollViewPager = findViewById(R.id.autoScrollViewPager);
    // The banner auto-advances every 3000 ms. Because the adapter loops infinitely, page positions
    // can exceed the banner count, which is why onPageSelected reduces them with a modulus.
    mAutoScrollViewPager.addOnPageChangeListener(new MyOnPageChangeListener());
    mAutoScrollViewPager.setInterval(3000);
    mImagePagerAdapter = new CourseBannerAdapter(getActivity());
    mImagePagerAdapter.setInfiniteLoop(true);
    mDotsLinearLayout = findViewById(R.id.view_pager_indicator);
    courseTypeTv = findViewById(R.id.course_type_tv);
      courseLayout = findViewById(R.id.course_layout);
    //添加课程
    courseRecyclerView = findViewById(R.id.course_recycler);
    //添加老师
    teacherRecyclerView = findViewById(R.id.teacher_recycler);

    // Labels start from the default level's name list: entry 0 is the title, 2 the my-words text
    // and 3 the challenge text. getWordChallengeExamination later refreshes them with the same
    // indexes.
    tvMiddleWordsTitle.setText(WordLevelUtils.getWordLevelName(currentWordLevel).get(0));
    examinationMMineWords.setText(WordLevelUtils.getWordLevelName(currentWordLevel).get(2) + " >");
    examinationMChallenge.setText(WordLevelUtils.getWordLevelName(currentWordLevel).get(3));
    findViewById(R.id.course_all).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent=new Intent();
        intent.setClass(getActivity(), CourseAllAty.class);
        // The list is passed as it is at click time, so it is empty if the course response has not
        // arrived yet.
        intent.putParcelableArrayListExtra("courseInfoList", (ArrayList<? extends Parcelable>) allCourseList);
        startActivity(intent);
      }
    });
  }

  private void getBannerInfo() {
    BusizTask.getSubjectRecommendList()
        .subscribe(new NetSubscriber<RecommendList>() {
          @Override public void onNext(RecommendList raws) {
            // A null response or an empty list hides the whole banner area and leaves bannerData
            // untouched.
            if(raws == null || raws.getList().size() < 1){
              mBannerLayout.setVisibility(View.GONE);
              return;
            }
            mBannerLayout.setVisibility(View.VISIBLE);
            // Items are copied into bannerData before updateBannerView, because refreshDotsLayout
            // counts dots from bannerData rather than from its argument.
            bannerData.clear();
            for(Recommend banner : raws.getList()){
              bannerData.add(banner);
            }
            updateBannerView(bannerData);
          }
        });
  }

  private void updateBannerView(List<Recommend> bannerList) {
    // The index is reset to 0 so the first dot is highlighted, matching setCurrentItem(0) below.
    mBannerCount = bannerList.size();
    mCurrentItemIndex = 0;
    refreshDotsLayout();
    mImagePagerAdapter.setData(bannerList);
    mImagePagerAdapter.notifyDataSetChanged();

    mAutoScrollViewPager.setAdapter(mImagePagerAdapter);
    mAutoScrollViewPager.setCurrentItem(0);
    // Auto-scroll runs only with at least two banners. With one banner it is stopped, so a single
    // image stays still.
    if(mBannerCount > 1){
      mAutoScrollViewPager.startAutoScroll();
    }else{
      mAutoScrollViewPager.stopAutoScroll();
    }
  }

  class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
      // Maps a looping page position back onto a dot. With 3 banners, position 7 gives 7 % 3 = 1,
      // the second dot. The zero guard avoids a division by zero when there are no banners.
      if(mBannerCount > 0){
        mCurrentItemIndex = position % mBannerCount;
      }else{
        mCurrentItemIndex = 0;
      }
      refreshDotsLayout();
    }

  }

  /**
   * Treats index k of WordLevelUtils.wordLevelTypes() as unlocked from class level k+1. Class
   * level 5 or more unlocks everything, and anything below 1 locks everything. A locked level
   * disables the button and shows the class level it needs. For example, class level 3 with
   * currentWordLevel equal to wordLevelTypes().get(3) shows "需要级别 4 解锁". Without a student or
   * clazz nothing changes. If currentWordLevel matches no listed type in a locked branch, the
   * button is disabled but its text is left as it was.
   */
  private void checkLevelWordUnlocked(){
    if ((SSession.getInstance().getStudent() != null
            && SSession.getInstance().getStudent().clazz != null)) {
      int level = SSession.getInstance().getStudent().clazz.level;
      // Every level is open from class level 5, so only the label is refreshed here.
      if ( level >= 5) {
        examinationMChallenge.setText(WordLevelUtils.getWordLevelName(currentWordLevel).get(3));
        examinationMChallenge.setEnabled(true);
      } else if ( level == 4) {
        // Class level 4 opens indexes 0 to 3, and only index 4 stays locked.
        if (currentWordLevel .equals(WordLevelUtils.wordLevelTypes().get(3))
                || currentWordLevel .equals(WordLevelUtils.wordLevelTypes().get(2))
                || currentWordLevel .equals(WordLevelUtils.wordLevelTypes().get(1))
                || currentWordLevel .equals(WordLevelUtils.wordLevelTypes().get(0))) {
          examinationMChallenge.setText(WordLevelUtils.getWordLevelName(currentWordLevel).get(3));
          examinationMChallenge.setEnabled(true);
        } else {
          examinationMChallenge.setText("需要级别 5 解锁");
          examinationMChallenge.setEnabled(false);
        }
      } else if ( level == 3) {
        if (currentWordLevel .equals(WordLevelUtils.wordLevelTypes().get(2))
                || currentWordLevel .equals(WordLevelUtils.wordLevelTypes().get(1))
                || currentWordLevel .equals(WordLevelUtils.wordLevelTypes().get(0))) {
          examinationMChallenge.setText(WordLevelUtils.getWordLevelName(currentWordLevel).get(3));
          examinationMChallenge.setEnabled(true);
        } else {
          if (currentWordLevel .equals(WordLevelUtils.wordLevelTypes().get(4))) {
            examinationMChallenge.setText("需要级别 5 解锁");
          } else if (currentWordLevel .equals(WordLevelUtils.wordLevelTypes().get(3))) {
            examinationMChallenge.setText("需要级别 4 解锁");
          }
          examinationMChallenge.setEnabled(false);
        }
      } else if ( level == 2) {
        if (currentWordLevel .equals(WordLevelUtils.wordLevelTypes().get(1))
                || currentWordLevel .equals(WordLevelUtils.wordLevelTypes().get(0))) {
          examinationMChallenge.setText(WordLevelUtils.getWordLevelName(currentWordLevel).get(3));
          examinationMChallenge.setEnabled(true);
        } else {
          if (currentWordLevel .equals(WordLevelUtils.wordLevelTypes().get(4))) {
            examinationMChallenge.setText("需要级别 5 解锁");
          } else if (currentWordLevel .equals(WordLevelUtils.wordLevelTypes().get(3))) {
            examinationMChallenge.setText("需要级别 4 解锁");
          } else if (currentWordLevel .equals(WordLevelUtils.wordLevelTypes().get(2))) {
            examinationMChallenge.setText("需要级别 3 解锁");
          }
          examinationMChallenge.setEnabled(false);
        }
      } else if ( level == 1) {
        if (currentWordLevel .equals(WordLevelUtils.wordLevelTypes().get(0))) {
          examinationMChallenge.setText(WordLevelUtils.getWordLevelName(currentWordLevel).get(3));
          examinationMChallenge.setEnabled(true);
        } else {
          if (currentWordLevel .equals(WordLevelUtils.wordLevelTypes().get(4))) {
            examinationMChallenge.setText("需要级别 5 解锁");
          } else if (currentWordLevel .equals(WordLevelUtils.wordLevelTypes().get(3))) {
            examinationMChallenge.setText("需要级别 4 解锁");
          } else if (currentWordLevel .equals(WordLevelUtils.wordLevelTypes().get(2))) {
            examinationMChallenge.setText("需要级别 3 解锁");
          } else if (currentWordLevel .equals(WordLevelUtils.wordLevelTypes().get(1))) {
            examinationMChallenge.setText("需要级别 2 解锁");
          }
          examinationMChallenge.setEnabled(false);
        }
      } else {
        if (currentWordLevel .equals(WordLevelUtils.wordLevelTypes().get(4))) {
          examinationMChallenge.setText("需要级别 5 解锁");
        } else if (currentWordLevel .equals(WordLevelUtils.wordLevelTypes().get(3))) {
          examinationMChallenge.setText("需要级别 4 解锁");
        } else if (currentWordLevel .equals(WordLevelUtils.wordLevelTypes().get(2))) {
          examinationMChallenge.setText("需要级别 3 解锁");
        } else if (currentWordLevel .equals(WordLevelUtils.wordLevelTypes().get(1))) {
          examinationMChallenge.setText("需要级别 2 解锁");
        } else if (currentWordLevel .equals(WordLevelUtils.wordLevelTypes().get(0))) {
          examinationMChallenge.setText("需要级别 1 解锁");
        }
        examinationMChallenge.setEnabled(false);
      }
    }
  }

  /**
   * The student is re-read from the session because the city change has just updated it, and the
   * course list is then reloaded for the new citySet.
   */
  public void onEvent(UpdataCityEvent event) {
    student = SSession.getInstance().getStudent();
    if (student != null) {
      getRecommendCourse(student.citySet,student.gradeSet);
    }
  }

  private void refreshDotsLayout(){
    // The dots are built with the activity as context, so nothing is done while the fragment is
    // detached.
    if(getActivity() == null){
      return;
    }
    // All dots are rebuilt from scratch on each call. Each sits centred in an equal-weight cell
    // with a 10px left margin, and the one at mCurrentItemIndex gets the selected image.
    mBannerCount = bannerData.size();
    LinearLayout.LayoutParams params ;
    mDotsLinearLayout.removeAllViews();
    for(int i = 0; i < mBannerCount; i++){
      params = new LinearLayout.LayoutParams(
          0, ViewGroup.LayoutParams.MATCH_PARENT);
      params.weight = 1.0f;
      RelativeLayout pointLayout = new RelativeLayout(getActivity());
      ImageView dot = new ImageView(getActivity());
      if(i == mCurrentItemIndex){
        dot.setBackgroundResource(R.mipmap.ic_dot_page_selected);
      }else{
        dot.setBackgroundResource(R.mipmap.ic_dot_page_unselected);
      }
      RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params2.addRule(RelativeLayout.CENTER_IN_PARENT);
      params2.leftMargin = 10;
      pointLayout.addView(dot, params2);
      mDotsLinearLayout.addView(pointLayout, params);
    }
    // With one banner or none, the strip is INVISIBLE rather than GONE, so it still occupies its
    // space.
    if(mBannerCount > 1) {
      mDotsLinearLayout.setVisibility(View.VISIBLE);
    }else{
      mDotsLinearLayout.setVisibility(View.INVISIBLE);
    }
  }

  private void getRecommendTeacher() {
    BusizTask.getTeacherRecommendList()
        .subscribe(new NetSubscriber<TeacherRecommendResp>() {
          @Override public void onNext(TeacherRecommendResp raws) {
            // A null or empty teacher list returns early, leaving the teacher section as it was.
            if(raws == null || raws.getTeacherList().size() < 1){
              return;
            }
            refreshTeacher(raws.getTeacherList());
          }
        });
  }

  private void getRecommendCourse(String city, String grade) {
    if (SSession.getInstance().getStudent() == null) {
        return;
    }
    // Only city is sent with this request.
    BusizTask.getStudentLessonPage(city)
        .subscribe(new NetSubscriber<StudentLessonPage>() {
            @Override public void onNext(StudentLessonPage list) {
                if (list != null) {
                    // The list is cleared first, so a reload after a city change replaces the
                    // courses instead of appending. The four type lists are merged in order type1
                    // to type4, and a null response leaves the previous list in place.
                    allCourseList.clear();
                    if (list.type1List != null && list.type1List.size() > 0) allCourseList.addAll(list.type1List);
                    if (list.type2List != null && list.type2List.size() > 0) allCourseList.addAll(list.type2List);
                    if (list.type3List != null && list.type3List.size() > 0) allCourseList.addAll(list.type3List);
                    if (list.type4List != null && list.type4List.size() > 0) allCourseList.addAll(list.type4List);
                    refreshCourse(allCourseList);
                }
            }
        });
  }

  /**
   * Shows or hides the whole course section depending on whether there is data. It then builds a
   * fresh adapter on each call, and the vertical LinearLayoutManager assigned last is the one that
   * stays.
   */
  private void refreshCourse(final List<ClassSubjectInfo> data) {

      if(data == null || data.isEmpty()){
          courseTypeTv.setVisibility(View.GONE);
          courseLayout.setVisibility(View.GONE);
          courseRecyclerView.setVisibility(View.GONE);
      } else {
          courseTypeTv.setVisibility(View.VISIBLE);
          courseLayout.setVisibility(View.VISIBLE);
          courseRecyclerView.setVisibility(View.VISIBLE);
      }

    MultiTypeAdapter adapter = new MultiTypeAdapter();
    adapter.register(ClassSubjectInfo.class, new RecommendCourseInfoAdapter().setOnClickListener(new AbsHolderBinder.OnClickListener() {
            @Override
            public void onClick(Object item, int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CourseDetailAty.class);
                // position indexes the same list given to the adapter. The detail screen receives
                // the course, its classDto.schedule as a string and type 2.
                intent.putExtra("courseInfo", data.get(position));
                intent.putExtra("schedule", data.get(position).classDto.schedule.toString());
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        }));
    adapter.setItems(data);
    courseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    courseRecyclerView.setAdapter(adapter);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    courseRecyclerView.setLayoutManager(layoutManager);
  }

  /**
   * Fills the horizontal teacher strip. The title hides when the list is empty, and the divider
   * uses orientation 1 with 12dp spacing. A click opens TeacherDetailAty with the teacher under
   * the "courseInfo" key.
   */
  private void refreshTeacher(final List<RecommendTeacher> data) {

      if(data == null || data.isEmpty()){
          teacherTv.setVisibility(View.GONE);
      } else {
          teacherTv.setVisibility(View.VISIBLE);
      }

    MultiTypeAdapter adapter = new MultiTypeAdapter();
    adapter.register(RecommendTeacher.class, new RecommendTeacherAdapter().setOnClickListener(new AbsHolderBinder.OnClickListener() {
      @Override public void onClick(Object item, int position) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), TeacherDetailAty.class);
        intent.putExtra("courseInfo", data.get(position));
        startActivity(intent);
      }
    }));
    adapter.setItems(data);
    teacherRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    teacherRecyclerView.setAdapter(adapter);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    teacherRecyclerView.setLayoutManager(layoutManager);
    teacherRecyclerView.addItemDecoration(new RecycleViewDivider(getContext(), 1,SystemManage.dip2px(getContext(), 12),getContext().getResources().getColor(R.color.colorBg)));
  }

  /**
   * 获取单词等级
   */
  private void getWordLevel() {
    // On success the server's level replaces currentWordLevel and that level's stats are fetched.
    // On error the message is toasted before the base subscriber handles it.
    BusizTask.getWordLevel()
            .subscribe(new NetSubscriber<WordLevelResp>() {
              @Override
              public void onNext(WordLevelResp resp) {
                if(resp != null) {
                  currentWordLevel = resp.level;
                  getWordChallengeExamination(currentWordLevel);
                }
              }

              @Override
              protected void onError(String code, String msg) {
                ToastUtils.shortShow(msg);
                super.onError(code, msg);
              }
            });
  }

  /**
   * 更新单词等级
   */
  private void updateWordLevel(final String level) {
    // currentWordLevel changes only after the server accepts the new level. The lock state and
    // stats are then refreshed for it, so a failed update keeps the old level on screen.
    BusizTask.updateWordLevel(level)
            .subscribe(new NetSubscriber<ResponseYY>() {
              @Override
              public void onNext(ResponseYY responseYY) {
                if(responseYY != null) {
                  currentWordLevel = level;
                  checkLevelWordUnlocked();
                  getWordChallengeExamination(level);
                }
              }
            });
  }

  /**
   * 获取考试单词每个等级的相关数据
   */
  private void getWordChallengeExamination(String level) {
    // Loads stats for one exam level and fills the exam card. Ability counts above 99 shrink the
    // text to 24sp so it fits. Three or more tasks today turn the counter green; otherwise it uses
    // c0D3C5C. The progress bar is finished/total, so 120 of 800 words shows 120/800 with max 800
    // and progress 120.
    BusizTask.getWordChallengeInfo(level)
            .subscribe(new NetSubscriber<WordChallengeInfo>() {
              @Override
              public void onNext(WordChallengeInfo wordChallengeInfo) {
                if (wordChallengeInfo != null) {
                  examinationMWordsNow = wordChallengeInfo.finishWordCount;
                  examinationMWordsTotal = wordChallengeInfo.allWordCount;

                  examinationMChallengeTimes.setText(String.valueOf(wordChallengeInfo.allTaskCount));
                  examinationCapability.setText("+" + wordChallengeInfo.abilityCount);

                  if (wordChallengeInfo.abilityCount > 99) {
                    examinationCapability.setTextSize(24);
                  }
                  examinationMTodayWordCount.setText(String.valueOf(wordChallengeInfo.taskCount));

                  if (wordChallengeInfo.taskCount >= 3) {
                    examinationMTodayWordCount.setTextColor(getResources().getColor(R.color.green));
                  } else {
                    examinationMTodayWordCount.setTextColor(getResources()
                            .getColor(R.color.c0D3C5C));
                  }
                  setWordTotalExamination(String.valueOf(wordChallengeInfo.shortCount));
                  //当前背诵生词数量/单词总量
                  examinationMWordTotal.setText(examinationMWordsNow + "/" + examinationMWordsTotal);
                  //当前背诵生词进度
                  examinationMProgressBar.setMax(examinationMWordsTotal);
                  //当前背诵生词
                  examinationMProgressBar.setProgress(examinationMWordsNow);
                  //查看我的生词
                  tvMiddleWordsTitle.setText(WordLevelUtils.getWordLevelName(currentWordLevel)
                          .get(0));
                  examinationMMineWords.setText(WordLevelUtils.getWordLevelName(currentWordLevel)
                          .get(2) + " >");
                  examinationMChallenge.setText(WordLevelUtils.getWordLevelName(currentWordLevel)
                          .get(3));
                  // This must run after the labels above, because setting the challenge label
                  // would otherwise overwrite the lock message and leave a disabled button showing
                  // the normal text.
                  checkLevelWordUnlocked();
                }
              }
            });
  }

  private void getWordChallengeInfo() {
    // An empty level selects the general challenge stats rather than an exam level.
    BusizTask.getWordChallengeInfo("")
        .subscribe(new NetSubscriber<WordChallengeInfo>() {
          @Override public void onNext(WordChallengeInfo wordChallengeInfo) {
            if (wordChallengeInfo != null) {
              mWordsNow = wordChallengeInfo.finishWordCount;
              mWordsTotal = wordChallengeInfo.allWordCount;
              // Ordinal suffix for the rank: 1 becomes 1st, 22 becomes 22nd, 23 becomes 23rd. 11,
              // 12 and 13 are excluded and fall through to th, as does every other rank.
              if (wordChallengeInfo.rank % 10 == 1 && wordChallengeInfo.rank != 11) {
                mRankSmall.setText(wordChallengeInfo.rank+"st");
              } else if (wordChallengeInfo.rank % 10 == 2 && wordChallengeInfo.rank != 12) {
                mRankSmall.setText(wordChallengeInfo.rank+"nd");
              } else if (wordChallengeInfo.rank % 10 == 3 && wordChallengeInfo.rank != 13) {
                mRankSmall.setText(wordChallengeInfo.rank+"rd");
              } else {
                mRankSmall.setText(wordChallengeInfo.rank+"th");
              }

              mChallengeTimes.setText(String.valueOf(wordChallengeInfo.allTaskCount));
              capability.setText("+" + wordChallengeInfo.abilityCount);
              // The shown grade is the server's level prefixed with Lv, so 3 appears as Lv3.
              capabilityGrade.setText("Lv" + wordChallengeInfo.level);

              if (wordChallengeInfo.abilityCount > 99) {
                capability.setTextSize(24);
              }
              mTodayWordCount.setText(String.valueOf(wordChallengeInfo.taskCount));

              if (wordChallengeInfo.taskCount >= 3) {
                mTodayWordCount.setTextColor(getResources().getColor(R.color.green));
              } else {
                mTodayWordCount.setTextColor(getResources().getColor(R.color.c0D3C5C));
              }
              setWordTotal(String.valueOf(wordChallengeInfo.shortCount));

              // The bar shows progress within the current grade. With levelCount 500 and
              // shortCount 120, progress is 380 of 500, and 120 appears as the ability still
              // needed.
              mProgressBar.setMax(wordChallengeInfo.levelCount);
              mProgressBar.setProgress(wordChallengeInfo.levelCount - wordChallengeInfo.shortCount);
            }
          }
        });
  }

  private void setWordTotal(String wordNum) {
    // Html.fromHtml colours only the number inside the sentence.
    mWordTotal.setText(Html.fromHtml("升级还需 <font color=\"#0098FF\">"+ wordNum+"</font> 能力值"));
  }

  private void setWordTotalExamination(String wordNum) {
  }

  private void getChallengeTaskList() {
    BusizTask.getChallengeTaskList()
        .subscribe(new NetSubscriber<ChallengeTaskList>() {
          @Override public void onNext(ChallengeTaskList challengTaskList) {
            // A null or empty task list hides both the list and its title. Otherwise the shared
            // adapter gets the new items and is told to redraw.
            if (challengTaskList != null && challengTaskList.getList() != null && challengTaskList.getList().size() > 0) {
              mRecyclerView.setVisibility(View.VISIBLE);
              mChallengeTitle.setVisibility(View.VISIBLE);
              mAdapter.setItems(challengTaskList.getList());
              mAdapter.notifyDataSetChanged();
            } else {
              mRecyclerView.setVisibility(View.GONE);
              mChallengeTitle.setVisibility(View.GONE);
            }
          }
        });
  }

  private void getTaskWords(final String level) {
    //启动防抖策略
    if (SystemClock.elapsedRealtime() - mClickTime < 1000) {
      Log.e("Challenge", "click to much");
      return;
    }
    // The timestamp is taken before the request, so even a failed request blocks further clicks
    // for a second.
    mClickTime = SystemClock.elapsedRealtime();

    // A challenge asks for 20 words, or 10 when the student's class level is 0.
    int wordNum = 20;

    Student student = SSession.getInstance().getStudent();
    if (student != null && student.clazz != null && student.clazz.level == 0) {
      wordNum = 10;
    }
    BusizTask.getTaskWords(wordNum, level)
        .subscribe(new NetSubscriber<ChallengeWordItemList>() {
          @Override public void onNext(ChallengeWordItemList wordItemList) {
            // Only a non-empty word list opens DictionaryActivity. Otherwise the user is told the
            // challenge is not open yet.
            if (wordItemList != null && wordItemList.getList() != null && wordItemList.getList().size() > 0) {
              Intent intent = new Intent();
              intent.setClass(getActivity(), DictionaryActivity.class);
              intent.putParcelableArrayListExtra("challenge", (ArrayList<? extends Parcelable>) wordItemList.getList());
              // The level is passed as type, so an empty string marks the general challenge.
              intent.putExtra("type", level);
              startActivity(intent);
            } else {
              Toast.makeText(ChallengeFrag.this.getContext(),"单词挑战尚未开启", Toast.LENGTH_SHORT).show();
            }
          }
        });
  }

  /**
   * The popup is created once and reused, with data and listeners set again on every show. The
   * screen is dimmed to 0.5 alpha while it is open and restored to 1 on item click or dismiss.
   */
  private void showPopWindows(View v) {
    ArrayList<String> dataList = WordLevelUtils.getIndexNames();
    if (mPopupWindowList == null) {
      mPopupWindowList = new PopupWindowList(v.getContext());
    }
    mPopupWindowList.setAnchorView(v);
    mPopupWindowList.setItemData(dataList);
    mPopupWindowList.setModal(true);
    mPopupWindowList.show();
    mPopupWindowList.setWindowBackgroundAlpha(getActivity(),0.5f);
    mPopupWindowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        mPopupWindowList.hide();
        mPopupWindowList.setWindowBackgroundAlpha(getActivity(),1f);
        // The clicked row index is used directly as an index into wordLevelTypes(), so that list
        // must share its order with getIndexNames().
        String type = WordLevelUtils.wordLevelTypes().get(i);
        updateWordLevel(type);
        // The event carries the row index and is posted right away, before updateWordLevel's
        // response arrives.
        HomeworkByScoreEvent updateHomeworkEvent = new HomeworkByScoreEvent(i);
        updateHomeworkEvent.post();
      }
    });
    mPopupWindowList.setmOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        mPopupWindowList.hide();
        mPopupWindowList.setWindowBackgroundAlpha(getActivity(),1f);
      }
    });
  }

}
