/*
 * Runs a timed vocabulary drill: it shows one word at a time with a countdown, takes the learner's
 * answer, then scores the session and reports the result to the server. Words come from intent
 * extras. The first HomeworkItem either carries its words inline (wordSrcMode 1) or names sub-type
 * ids that getWords fetches (wordSrcMode 2); otherwise setTaskWords converts the challenge items.
 * Each source path filters the list into mWords, sets mCount and calls refreshUI, which shows the
 * word at mCurrentIndex in the style chosen by mType and wires up a choice list, an image grid or
 * a spelling box. Answers go through playSound, which advances mCurrentIndex and schedules the
 * next refreshUI, until refreshUI finds the index past the end and calls showResult. tryMap
 * (attempts per word) and mTotalTime (seconds used) are shared by every answer path, read by
 * showResult and reset by doRetry and getTaskWords.
 */
package com.drabetor.english.busiz.homework;

import android.Manifest;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.leancloud.chatkit.event.LCIMInputBottomBarTextEvent;
import cn.leancloud.chatkit.event.WordItem;
import cn.leancloud.chatkit.utils.LCIMAudioHelper;

import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.framework.util.SystemManage;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.widget.wrap.WrapperCompatActivity;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.drabetor.english.R;
import com.drabetor.english.SApplication;
import com.drabetor.english.SSession;
import com.drabetor.english.adapter.DictionaryGridAdapter;
import com.drabetor.english.adapter.DictionaryTextAdapter;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.busiz.glide.GlideRoundTransform;
import com.drabetor.english.event.HideInputEvent;
import com.drabetor.english.event.RefreshEvent;
import com.drabetor.english.meta.resp.ChallengeWordItemList;
import com.drabetor.english.meta.resp.GetWordListBySubTypeListResp;
import com.drabetor.english.meta.resp.HomeworkItem;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.DeviceUtils;
import com.drabetor.english.util.KeyboardUtils;
import com.drabetor.english.util.PermissionUtil;
import com.drabetor.english.util.StringUtil;
import com.drabetor.english.widget.CountDownView;
import com.drabetor.english.widget.EditInputText;
import com.drabetor.english.widget.LastSpacingTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.drakeet.multitype.MultiTypeAdapter;

public class DictionaryActivity extends WrapperCompatActivity {

    private final String TAG = "DictionaryAct";
    @BindView(R.id.word_subject)
    TextView mCurrentWord;
    @BindView(R.id.word_subject2)
    TextView mCurrentWord2;
    @BindView(R.id.audio_subject)
    ImageView mCurrentWordAudio;
    @BindView(R.id.text_recyclerview)
    RecyclerView mTextRecyclerView;
    @BindView(R.id.image_subject)
    ImageView mCurrentWordImage;
    @BindView(R.id.image_subject2)
    ImageView mCurrentWordImage2;
    @BindView(R.id.image_subject_toast)
    TextView mCurrentWordImageToast;
    @BindView(R.id.close)
    ImageView mClose;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.progressTv)
    TextView mProgressTv;
    @BindView(R.id.countDownView)
    CountDownView mCountDownView;
    @BindView(R.id.word_true)
    ImageView mWordTrue;
    @BindView(R.id.first_word)
    TextView mFirstWord;
    @BindView(R.id.input_word_view)
    EditInputText mInputWordView;
    @BindView(R.id.word_input_layout)
    RelativeLayout mWordInputLayout;
    @BindView(R.id.result_time)
    LastSpacingTextView mResultTime;
    @BindView(R.id.result_percent)
    LastSpacingTextView mResultPercent;
    @BindView(R.id.ok)
    TextView mOk;
    @BindView(R.id.result_layout)
    RelativeLayout mResultLayout;
    @BindView(R.id.answer_layout)
    RelativeLayout mAnswerLayout;
    @BindView(R.id.retry)
    TextView mRetry;
    @BindView(R.id.result_img)
    ImageView mResultImg;
    @BindView(R.id.star_layout)
    LinearLayout mStarLayout;
    @BindView(R.id.success_layout)
    LinearLayout mSuccessLayout;
    @BindView(R.id.retry_fail)
    TextView mRetryFail;
    @BindView(R.id.result2_layout)
    LinearLayout mResult2Layout;
    @BindView(R.id.result2_correct_count)
    LastSpacingTextView mResult2CorrectCount;
    @BindView(R.id.result2_time_cost)
    LastSpacingTextView mResult2TimeCost;
    @BindView(R.id.result2_retry)
    TextView mResult2Retry;
    @BindView(R.id.result2_ok)
    TextView mResult2Ok;
    @BindView(R.id.capability)
    LastSpacingTextView capability;
    @BindView(R.id.result_capability)
    LastSpacingTextView resultCapability;
    @BindView(R.id.upload_log)
    ImageView mUploadLog;
    @BindView(R.id.star_reward)
    TextView mStarReward;

    /**
     * Backs the vertical text list used for mType 2 and 3; a new binder for the current word is
     * registered on it each time setTextAdatper runs.
     */
    private MultiTypeAdapter mTextAdapter;
    /**
     * Backs the two-column image grid used for mType 0, 1 and 4; the binder is re-registered per
     * word in setImgGridAdapter.
     */
    private MultiTypeAdapter mGridAdapter;
    private MediaPlayer mMediaPlayer;

    /**
     * Spacing for the two-column grid. It is removed before the plain list is shown and before
     * each re-add, so it is never stacked twice on the RecyclerView.
     */
    GridSpacingItemDecoration mDecoration;

    /**
     * Conversation id from the intent. It is used as the target of the chat event, as the key for
     * addAbilityCount and as the homework id in correctHomework.
     */
    private int mConversation;
    private List<HomeworkItem> mItems;
    private List<WordItem> mWords = new ArrayList<>();

    /**
     * True only when the words came from challenge items (setTaskWords). It makes Retry fetch a
     * new batch, hides the star and OK widgets, and triggers the extra uploads on a pass.
     */
    private boolean mbChallenge = false;
    /**
     * Intent flag for the fragment-hosted challenge. A wrong answer then ends the session at once,
     * the second result layout is used, and the outcome is sent with submitChallengeItem.
     */
    private boolean mbChallengeFrag = false;
    private int mChallengeTaskId = 0;

    private List<ChallengeWordItemList.ChallengeWordItem> mChallengeItems;
    private boolean isRandom = false;
    /**
     * Number of words in the session after filtering; it is the denominator of the progress text
     * and the progress bar maximum.
     */
    private int mCount = 0;
    private int mCurrentIndex = 0;
    /**
     * Question style: 0 or 1 shows the English word with its sound and an image grid, 3 shows the
     * Chinese text and a photo with a text list, 4 plays audio only with an image grid, and 5 asks
     * the learner to spell the word. refreshUI turns 2 into 1.
     */
    private int mType = 0;
    /**
     * Count of words answered right on the first attempt, set by showResult from tryMap.
     */
    private int mCorrectCount = 0;
    /**
     * Seconds per word for the countdown: 16 in spelling mode and 9 otherwise, reset by refreshUI
     * for each word.
     */
    private int mReduceTime = 9;
    /**
     * Seconds used so far. A right answer adds (limit - remaining) and a timeout adds the full
     * limit; showResult truncates it to whole seconds.
     */
    private float mTotalTime = 0.0f;

    private String vocabType;

    /**
     * Attempts per word, keyed "english_chinese". Two words with equal English and Chinese share
     * one entry and are scored as one.
     */
    private Map<String, Integer> tryMap = new HashMap<>();

    /**
     * Set when a timeout fills in the spelling box, so the text-change listener ignores the text
     * written by code and does not count it as an attempt.
     */
    private boolean mbCountDown = false;
    /**
     * Shared by the list and grid handlers; taps closer than 500 ms to the previous one are
     * dropped.
     */
    private long mLastClickTime = 0;
    /**
     * Debounce timestamp for the OK button on the result screen; a second tap within 1000 ms is
     * ignored, so the homework is not submitted twice.
     */
    private long mLastCorrectTime = 0;

    /**
     * Cleared on timeout so no answer can be tapped while the revealed answer is shown; refreshUI
     * sets it again for the next word.
     */
    private boolean mbClickable = true;

    /**
     * Last answer set from getAnswers, kept only for doUploadLog.
     */
    private List<WordItem> mCandidateWords = new ArrayList<>();
    /**
     * Space-separated adapter positions tapped for the current word, e.g. "3 0 "; getAnswers
     * resets it.
     */
    private String mUserClick = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Request code 1005 is passed to the permission helper; when it reports false the activity
        // is asked to finish.
        if (!PermissionUtil.checkPermissions(this, 1005, Manifest.permission.RECORD_AUDIO)) {
            finish();
        }

        setContentView(R.layout.activity_dictionary);
        ButterKnife.bind(this);
        mTextAdapter = new MultiTypeAdapter();
        mGridAdapter = new MultiTypeAdapter();

        // Two columns, 30 px spacing, with edges included.
        mDecoration = new GridSpacingItemDecoration(2, 30, true);

        mConversation = getIntent().getIntExtra("conversationId", 0);
        mItems = getIntent().getParcelableArrayListExtra("words");
        mChallengeItems = getIntent().getParcelableArrayListExtra("challenge");
        mbChallengeFrag = getIntent().getBooleanExtra("challengeFrag", false);
        mChallengeTaskId = getIntent().getIntExtra("challengeTaskId", 0);
        vocabType = getIntent().getStringExtra("type");

        Log.e(TAG, "vocabType = " + vocabType + ",mItems = " + mItems);

        // The feedback-log button is not offered in challenge-fragment mode.
        if (mbChallengeFrag) {
            mUploadLog.setVisibility(View.INVISIBLE);
        }

        // Only the first HomeworkItem is read: its playMode, autoTaskType, wordSrcMode and
        // displayCount drive the whole session.
        if (mItems != null && mItems.get(0) != null) {
            mbChallenge = false;
            isRandom = mItems.get(0).playMode == 1;

            // An autoTaskType of 0 is treated as style 1.
            mType = mItems.get(0).autoTaskType;
            if (mType == 0) {
                mType = 1;
            }

            if (mItems.get(0).wordSrcMode == 1) {
                mWords = mItems.get(0).words;

                // Homework shows displayCount words. The challenge fragment uses every word and
                // forces shuffling.
                if (!mbChallengeFrag) {
                    mCount = mItems.get(0).displayCount;
                } else {
                    mCount = mWords.size();
                    isRandom = true;
                }

                // Shuffling comes before trimming, so the trimmed subset is a random sample and
                // not always the first words.
                if (isRandom) {
                    Collections.shuffle(mWords);
                }

                // With more words than needed, the first mCount complete words are kept in list
                // order, and words lacking any of english, chinese, wordMark, photoUrl or soundUrl
                // are skipped. Example: displayCount 10 and 25 words, with 3 incomplete ones among
                // the first 13, keeps 10; if fewer than 10 are complete, mCount ends smaller.
                if (mCount < mWords.size()) {
                    List<WordItem> words = new ArrayList<>();

                    if (mType != 5) {
                        for (WordItem item : mWords) {
                            if (!StringUtil.isStringEmpty(item.english) && !StringUtil.isStringEmpty(item.chinese) && !StringUtil.isStringEmpty(item.wordMark) && !StringUtil.isStringEmpty(item.photoUrl) && !StringUtil.isStringEmpty(item.soundUrl)) {
                                words.add(item);
                            }

                            if (words.size() >= mCount) {
                                break;
                            }
                        }

                        mWords = words;
                        mCount = mWords.size();
                    } else if (mType == 5){
                        for (WordItem item : mWords) {
                            // Spelling mode also requires the English to consist only of letters,
                            // digits, whitespace or '*', and lower-cases it in place. "Ice cream"
                            // passes as "ice cream"; "T-shirt" is dropped.
                            if (!StringUtil.isStringEmpty(item.english) && !StringUtil.isStringEmpty(item.chinese) && !StringUtil.isStringEmpty(item.wordMark) && !StringUtil.isStringEmpty(item.photoUrl) && !StringUtil.isStringEmpty(item.soundUrl) && item.english.matches("[A-Za-z0-9\\s*]+")) {
                                item.english = item.english.toLowerCase();
                                words.add(item);
                            }

                            if (words.size() >= mCount) {
                                break;
                            }
                        }

                        mWords = words;
                        mCount = mWords.size();
                    }
                } else {
                    // With no more words than requested, nothing is trimmed; only incomplete words
                    // are removed.
                    mCount = mWords.size();

                    if (mType != 5) {
                        List<WordItem> words = new ArrayList<>();
                        for (WordItem item : mWords) {
                            if (!StringUtil.isStringEmpty(item.english) && !StringUtil.isStringEmpty(item.chinese) && !StringUtil.isStringEmpty(item.wordMark) && !StringUtil.isStringEmpty(item.photoUrl) && !StringUtil.isStringEmpty(item.soundUrl)) {
                                words.add(item);
                            }
                        }
                        mWords = words;
                        mCount = mWords.size();
                    } else if (mType == 5){
                        List<WordItem> words = new ArrayList<>();
                        for (WordItem item : mWords) {
                            if (!StringUtil.isStringEmpty(item.english) && !StringUtil.isStringEmpty(item.chinese) && !StringUtil.isStringEmpty(item.wordMark) && !StringUtil.isStringEmpty(item.photoUrl) && !StringUtil.isStringEmpty(item.soundUrl) && item.english.matches("[A-Za-z0-9\\s*]+")) {
                                item.english = item.english.toLowerCase();
                                words.add(item);
                            }
                        }
                        mWords = words;
                        mCount = mWords.size();
                    }
                }

                // Only the inline path renders here; the fetched path calls refreshUI from its
                // network callback.
                refreshUI();
            } else if (mItems.get(0).wordSrcMode == 2) {
                if (mItems.get(0).subTypeIds != null) {
                    getWords(mItems.get(0).subTypeIds, mItems.get(0).removeWordIds);
                }
            }
        } else if (mChallengeItems != null && mChallengeItems.size() > 0) {
            setTaskWords();
        } else {
            // With no word source at all, the close and log buttons get no listeners.
            return;
        }

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mUploadLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doUploadLog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LCIMAudioHelper.getInstance().stopPlayer();

        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if(mCountDownView !=null){
            mCountDownView.stopCountDown();
        }

        finish();
    }

    /**
     * Fetches words for sub-type ids, drops excluded ids, then applies the same count, shuffle and
     * filter rules as onCreate before rendering.
     */
    private void getWords(List<Map> tids, List<Integer> removeWordIds) {
        List<Integer> list = new ArrayList<>();
        for (Map tid : tids) {
            // Each "tid" value is read as a Double, as numbers parsed from JSON maps arrive; 12.0
            // becomes 12.
            list.add(Double.valueOf((Double) tid.get("tid")).intValue());
        }

        // The progress dialog is dismissed in both onNext and onError.
        showProgressDialog();
        BusizTask.getWordListBySubTypeList(list).subscribe(new NetSubscriber<GetWordListBySubTypeListResp>() {
            @Override
            public void onNext(GetWordListBySubTypeListResp getWordListBySubTypeListResp) {

                dismissProgressDialog();

                mWords = getWordListBySubTypeListResp.getList();

                // Word ids listed in removeWordIds are left out before the count is applied, so
                // exclusions do not use up the displayCount.
                if(null!=removeWordIds && removeWordIds.size()>0){
                    List<WordItem> newWords=new ArrayList<>();
                    for(WordItem item:mWords){
                        if(removeWordIds.contains(item.id)){
                            continue;
                        }
                        newWords.add(item);
                    }
                    mWords=newWords;
                }

                // mType was already settled in onCreate, so the spelling-mode filter here matches
                // the style that will be shown.
                if(!mbChallengeFrag) {
                    mCount = mItems.get(0).displayCount;
                } else {
                    mCount = mWords.size();
                    isRandom = true;
                }

                if (isRandom) {
                    Collections.shuffle(mWords);
                }

                if (mCount < mWords.size()) {
                    List<WordItem> words = new ArrayList<>();

                    if (mType != 5) {
                        for (WordItem item : mWords) {
                            if (!StringUtil.isStringEmpty(item.english) && !StringUtil.isStringEmpty(item.chinese) && !StringUtil.isStringEmpty(item.wordMark) && !StringUtil.isStringEmpty(item.photoUrl) && !StringUtil.isStringEmpty(item.soundUrl)) {
                                words.add(item);
                            }

                            if (words.size() >= mCount) {
                                break;
                            }
                        }

                        mWords = words;
                        mCount = mWords.size();
                    } else if (mType == 5){
                        for (WordItem item : mWords) {
                            if (!StringUtil.isStringEmpty(item.english) && !StringUtil.isStringEmpty(item.chinese) && !StringUtil.isStringEmpty(item.wordMark) && !StringUtil.isStringEmpty(item.photoUrl) && !StringUtil.isStringEmpty(item.soundUrl) && item.english.matches("[A-Za-z0-9\\s*]+")) {
                                item.english = item.english.toLowerCase();
                                words.add(item);
                            }

                            if (words.size() >= mCount) {
                                break;
                            }
                        }

                        mWords = words;
                        mCount = mWords.size();
                    }
                } else {
                    mCount = mWords.size();

                    if (mType != 5) {
                        List<WordItem> words = new ArrayList<>();
                        for (WordItem item : mWords) {
                            if (!StringUtil.isStringEmpty(item.english) && !StringUtil.isStringEmpty(item.chinese) && !StringUtil.isStringEmpty(item.wordMark) && !StringUtil.isStringEmpty(item.photoUrl) && !StringUtil.isStringEmpty(item.soundUrl)) {
                                words.add(item);
                            }
                        }
                        mWords = words;
                        mCount = mWords.size();
                    } else if (mType == 5){
                        List<WordItem> words = new ArrayList<>();
                        for (WordItem item : mWords) {
                            if (!StringUtil.isStringEmpty(item.english) && !StringUtil.isStringEmpty(item.chinese) && !StringUtil.isStringEmpty(item.wordMark) && !StringUtil.isStringEmpty(item.photoUrl) && !StringUtil.isStringEmpty(item.soundUrl) && item.english.matches("[A-Za-z0-9\\s*]+")) {
                                item.english = item.english.toLowerCase();
                                words.add(item);
                            }
                        }
                        mWords = words;
                        mCount = mWords.size();
                    }
                }

                refreshUI();
            }

            @Override
            protected void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Draws 0 to 4 and draws again on 2, so mType ends as 0, 1, 3 or 4, each with probability 1/4.
     */
    private void setRandomType() {
        Random random = new Random();
        int result = random.nextInt(5);

        if (result == 2) {
            setRandomType();
        } else {
            mType = result;
        }
    }

    /**
     * Converts challenge items into WordItems, always shuffles them, filters them by the drawn
     * style and renders the first one. getTaskWords also calls this, for each new batch.
     */
    private void setTaskWords() {
        if (mWords != null) {
            mWords.clear();
        }

        mbChallenge = true;
        isRandom = true;
        setRandomType();

        for (ChallengeWordItemList.ChallengeWordItem item : mChallengeItems) {
            WordItem wordItem = new WordItem();
            wordItem.id = item.wordId;
            wordItem.english = item.english;
            wordItem.soundUrl = item.soundUrl;
            wordItem.chinese = item.chinese;
            wordItem.photoUrl = item.photoUrl;
            wordItem.wordMark = item.wordMark;
            wordItem.wordSample = item.wordSample;
            mWords.add(wordItem);
        }

        if (isRandom) {
            Collections.shuffle(mWords);
        }

        // mCount is first the raw size, then replaced by the filtered size in the branch below.
        mCount = mWords.size();

        if (mType != 5) {
            List<WordItem> words = new ArrayList<>();
            for (WordItem item : mWords) {
                if (!StringUtil.isStringEmpty(item.english) && !StringUtil.isStringEmpty(item.chinese) && !StringUtil.isStringEmpty(item.wordMark) && !StringUtil.isStringEmpty(item.photoUrl) && !StringUtil.isStringEmpty(item.soundUrl)) {
                    words.add(item);
                }
            }

            mWords = words;
            mCount = mWords.size();
        } else if (mType == 5){
            List<WordItem> words = new ArrayList<>();
            for (WordItem item : mWords) {
                if (!StringUtil.isStringEmpty(item.english) && !StringUtil.isStringEmpty(item.chinese) && !StringUtil.isStringEmpty(item.wordMark) && !StringUtil.isStringEmpty(item.photoUrl) && !StringUtil.isStringEmpty(item.soundUrl) && item.english.matches("[A-Za-z0-9\\s*]+")) {
                    item.english = item.english.toLowerCase();
                    words.add(item);
                }
            }

            mWords = words;
        }

        refreshUI();
    }

    private void refreshUI() {
        Log.e(TAG, "===============>mType = " + mType + ", mCurrentIndex = " + mCurrentIndex + ",words.size = " + mWords.size());
        // Style 2 is shown as style 1, the English word with an image grid.
        if (mType == 2) {
            mType = 1;
        }

        // Restores the question layout and hides both result layouts, since this also runs after a
        // retry from the result screen.
        mAnswerLayout.setVisibility(View.VISIBLE);
        mCurrentWord.setVisibility(View.VISIBLE);
        mCurrentWordAudio.setVisibility(View.VISIBLE);
        mCurrentWordImage.setVisibility(View.VISIBLE);
        mCurrentWordImageToast.setVisibility(View.VISIBLE);
        mCountDownView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressTv.setVisibility(View.VISIBLE);
        mResultLayout.setVisibility(View.INVISIBLE);
        mResult2Layout.setVisibility(View.INVISIBLE);
        // The previous word's countdown is stopped before a new one is configured.
        mCountDownView.stopCountDown();

        // Reaching the end of mWords is the only normal way into showResult from here.
        if (mCurrentIndex >= mWords.size()) {
            showResult();
        } else {
            mbClickable = true;

            if (mType == 5) {
                mReduceTime = 16;
            } else {
                mReduceTime = 9;
            }

            mCountDownView.setCountdownTime(mReduceTime);
            mCountDownView.startCountDown();

            // On timeout the right answer is revealed and the session moves on after 1.5 s; the
            // full time limit is added to mTotalTime, and the word's tryMap entry is removed, so a
            // word that timed out adds no score.
            mCountDownView.setAddCountDownListener(new CountDownView.OnCountDownFinishListener() {
                @Override
                public void countDownFinished() {
                    // The index may already be past the end if an answer advanced it just before
                    // the timer fired.
                    if (mCurrentIndex >= mWords.size()) {
                        return;
                    }

                    mbClickable = false;
                    WordItem timedOut = mWords.get(mCurrentIndex);
                    tryMap.remove(timedOut.english + "_" + timedOut.chinese);

                    // Finds the current word's adapter position by id and sends the "select"
                    // payload so the right answer is highlighted; if no id matches, position 0 is
                    // used.
                    if (mType == 2 || mType == 3) {
                        List<?> items = mTextAdapter.getItems();
                        int pos = 0;
                        for (int i = 0; i < items.size(); i++) {
                            if (mWords.get(mCurrentIndex).id == ((WordItem) items.get(i)).id) {
                                pos = i;
                            }
                        }

                        mTextAdapter.notifyItemChanged(pos, "select");
                    } else if (mType == 0 || mType == 1 || mType == 4) {
                        List<?> items = mGridAdapter.getItems();
                        int pos = 0;
                        for (int i = 0; i < items.size(); i++) {
                            if (mWords.get(mCurrentIndex).id == ((WordItem) items.get(i)).id) {
                                pos = i;
                            }
                        }

                        mGridAdapter.notifyItemChanged(pos, "select");
                    } else if (mType == 5) {
                        // Spelling: the rest of the word, without spaces, is written into the box,
                        // and mbCountDown keeps that text from being counted.
                        mbCountDown = true;
                        String des = mWords.get(mCurrentIndex).english.substring(1);
                        if (!StringUtil.isStringEmpty(des)) {
                            mInputWordView.setText(des.replace(" ", ""));
                        }

                        mWordInputLayout.setBackground(getResources().getDrawable(R.drawable.bg_light_green_corner));
                        mWordTrue.setImageResource(R.drawable.icon_checked);
                        mWordTrue.setVisibility(View.VISIBLE);
                    }

                    // After 1.5 s playSound(false, true) plays the error sound and advances; in
                    // challenge-fragment mode this wrong result ends the session.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playSound(false, true);
                        }
                    }, 1500);

                    mTotalTime += mReduceTime;
                }
            });

            // Shown 1-based: with index 2 and 10 words the text reads "3/10".
            mProgressTv.setText((mCurrentIndex + 1) + "/" + mCount);
            mProgressBar.setMax(mCount);
            mProgressBar.setProgress(mCurrentIndex + 1);

            // Styles 0 and 1 show the English text, build the image grid and play the word's sound
            // after 500 ms.
            if (mType == 0 || mType == 1) {
                mCurrentWord.setText(mWords.get(mCurrentIndex).english);
                mCurrentWord.setVisibility(View.VISIBLE);
                mCurrentWord2.setVisibility(View.INVISIBLE);
                mCurrentWordAudio.setVisibility(View.INVISIBLE);
                mCurrentWordImage.setVisibility(View.INVISIBLE);
                mCurrentWordImage2.setVisibility(View.INVISIBLE);
                mCurrentWordImageToast.setVisibility(View.INVISIBLE);

                setImgGridAdapter();

                // The finish callback is cleared and volume set to 0.8 before the shared player is
                // reused.
                LCIMAudioHelper.getInstance().removeFinishCallback();
                LCIMAudioHelper.getInstance().getMediaPlayer().setVolume(.8f, .8f);

                if (mCurrentIndex < mWords.size()) {
                    if (mWords.get(mCurrentIndex).soundUrl != null) {
                        // The word's sound is read when posting, so a fast answer still plays this word.
                        final String soundUrl = mWords.get(mCurrentIndex).soundUrl;
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LCIMAudioHelper.getInstance().playAudio(soundUrl);
                            }
                        }, 500);
                    }
                }
            } else if (mType == 2) {
                // Style 2 shows the wordMark text with a text list.
                mCurrentWord.setText(mWords.get(mCurrentIndex).wordMark);
                mCurrentWord.setVisibility(View.VISIBLE);
                mCurrentWord2.setVisibility(View.INVISIBLE);
                mCurrentWordAudio.setVisibility(View.INVISIBLE);
                mCurrentWordImage.setVisibility(View.INVISIBLE);
                mCurrentWordImage2.setVisibility(View.INVISIBLE);
                mCurrentWordImageToast.setVisibility(View.INVISIBLE);
                setTextAdatper();
            } else if (mType == 3) {
                mCurrentWord2.setText(mWords.get(mCurrentIndex).chinese);
                mCurrentWord.setVisibility(View.INVISIBLE);
                mCurrentWord2.setVisibility(View.VISIBLE);
                mCurrentWordAudio.setVisibility(View.INVISIBLE);
                mCurrentWordImage.setVisibility(View.INVISIBLE);
                mCurrentWordImage2.setVisibility(View.VISIBLE);
                mCurrentWordImageToast.setVisibility(View.INVISIBLE);
                GlideApp.with(SApplication.getsInstance()).load(mWords.get(mCurrentIndex).photoUrl)
                        .transforms(new CenterInside(), new GlideRoundTransform(SystemManage.dip2px(this, 12)))
                        .into(mCurrentWordImage2);
                setTextAdatper();
            } else if (mType == 4) {
                mCurrentWord.setVisibility(View.INVISIBLE);
                mCurrentWord2.setVisibility(View.INVISIBLE);
                mCurrentWordAudio.setVisibility(View.VISIBLE);
                mCurrentWordImage.setVisibility(View.INVISIBLE);
                mCurrentWordImage2.setVisibility(View.INVISIBLE);
                mCurrentWordImageToast.setVisibility(View.INVISIBLE);

                LCIMAudioHelper.getInstance().removeFinishCallback();
                LCIMAudioHelper.getInstance().getMediaPlayer().setVolume(.8f, .8f);
                LCIMAudioHelper.getInstance().playAudio(mWords.get(mCurrentIndex).soundUrl);
                mCurrentWordAudio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LCIMAudioHelper.getInstance().removeFinishCallback();
                        LCIMAudioHelper.getInstance().getMediaPlayer().setVolume(.8f, .8f);

                        // The index is checked again because the tap may come after the session
                        // has moved past the last word.
                        if (mCurrentIndex < mWords.size()) {
                            if (mWords.get(mCurrentIndex).soundUrl != null) {
                                LCIMAudioHelper.getInstance().playAudio(mWords.get(mCurrentIndex).soundUrl);
                            }
                        }
                    }
                });
                setImgGridAdapter();
            } else if (mType == 5) {
                mCurrentWord.setText(mWords.get(mCurrentIndex).chinese);
                mCurrentWord.setVisibility(View.INVISIBLE);
                mCurrentWord2.setVisibility(View.INVISIBLE);
                mCurrentWordAudio.setVisibility(View.INVISIBLE);
                mCurrentWordImage.setVisibility(View.VISIBLE);
                mCurrentWordImage2.setVisibility(View.INVISIBLE);
                mCurrentWordImageToast.setVisibility(View.VISIBLE);
                setWordView();
            }
        }
    }

    /**
     * Shows the answer choices as a vertical list and hides the spelling box. The binder is built
     * with the current word, so it must be rebuilt for each question.
     */
    private void setTextAdatper() {
        mTextRecyclerView.setVisibility(View.VISIBLE);
        mWordInputLayout.setVisibility(View.INVISIBLE);

        mTextAdapter.register(WordItem.class, new DictionaryTextAdapter(mType, mWords.get(mCurrentIndex)).setOnClickListener(new AbsHolderBinder.OnClickListener() {
            @Override
            public void onClick(Object data, int pos) {
                // Taps are ignored after a timeout and past the last word.
                if (mbClickable && mCurrentIndex < mWords.size()) {
                    long currentTime = System.currentTimeMillis();
                    if ((currentTime - mLastClickTime) < 500) {
                        return;
                    }

                    mLastClickTime = currentTime;
                    // Recorded for the feedback log, wrong taps included.
                    mUserClick += pos + " ";
                    mTextAdapter.notifyItemChanged(pos, "select");
                    WordItem word = (WordItem) data;
                    // Captured before playSound, because a right answer increments mCurrentIndex
                    // inside playSound; reading the index afterwards would count the attempt
                    // against the next word.
                    WordItem current = mWords.get(mCurrentIndex);

                    // Matching is by id, not text. A right answer advances and stops the timer;
                    // e.g. a 9 s limit with 6 s left adds 3 s. A wrong answer plays the error
                    // sound and stays on the word, unless the challenge fragment ends the session.
                    if (mWords.get(mCurrentIndex).id == word.id) {
                        Log.d(TAG, "======word===单词= " + word.english + "====" + mWords.get(mCurrentIndex).english);
                        playSound(true, true);

                        mCountDownView.stopCountDown();
                        mTotalTime += (mReduceTime - mCountDownView.getCountdownTime());
                    } else {
                        Log.d(TAG, "======word===单词= " + word.english + "====" + mWords.get(mCurrentIndex).english);
                        playSound(false, false);
                    }

                    // Attempts are counted under the current word's English_Chinese key, right or
                    // wrong; showResult scores each key as 1/attempts.
                    String key = current.english + "_" + current.chinese;
                    Integer integer = 0;
                    if (tryMap.get(key) != null) {
                        integer = tryMap.get(key);
                    }

                    integer++;
                    tryMap.put(key, integer);
                }
            }
        }));

        // getAnswers also resets mUserClick and replaces mCandidateWords.
        mTextAdapter.setItems(getAnswers());
        mTextAdapter.notifyDataSetChanged();
LinearLayoutManager layoutManager = new LinearLayoutManager(this);
layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mTextRecyclerView.setLayoutManager(layoutManager);
        // The grid spacing does not apply to the single-column list.
        mTextRecyclerView.removeItemDecoration(mDecoration);
        mTextRecyclerView.setAdapter(mTextAdapter);
    }

    /**
     * Same flow as setTextAdatper, but the choices are shown as a two-column image grid with
     * spacing.
     */
    private void setImgGridAdapter() {
        mTextRecyclerView.setVisibility(View.VISIBLE);
        mWordInputLayout.setVisibility(View.INVISIBLE);

        mGridAdapter.register(WordItem.class, new DictionaryGridAdapter(mWords.get(mCurrentIndex)).setOnClickListener(new AbsHolderBinder.OnClickListener() {
            @Override
            public void onClick(Object data, int pos) {
                if (mbClickable && mCurrentIndex < mWords.size()) {
                    long currentTime = System.currentTimeMillis();
                    if ((currentTime - mLastClickTime) < 500) {
                        return;
                    }

                    mLastClickTime = currentTime;
                    mUserClick += pos + " ";
                    mGridAdapter.notifyItemChanged(pos, "select");
                    WordItem word = (WordItem) data;
                    WordItem current = mWords.get(mCurrentIndex);
                    if (mWords.get(mCurrentIndex).id == word.id) {
                        Log.d(TAG, "======word===单词= " + word.english + "====" + mWords.get(mCurrentIndex).english);
                        playSound(true, true);

                        mCountDownView.stopCountDown();
                        mTotalTime += (mReduceTime - mCountDownView.getCountdownTime());
                    } else {
                        Log.d(TAG, "======word===单词= " + word.english + "====" + mWords.get(mCurrentIndex).english);
                        playSound(false, false);
                    }

                    String key = current.english + "_" + current.chinese;
                    Integer integer = 0;
                    if (tryMap.get(key) != null) {
                        integer = tryMap.get(key);
                    }

                    integer++;
                    tryMap.put(key, integer);
                }
            }
        }));

        mGridAdapter.setItems(getAnswers());
        mGridAdapter.notifyDataSetChanged();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mTextRecyclerView.setLayoutManager(layoutManager);
        // Removing first keeps repeated calls from adding the spacing again.
        mTextRecyclerView.removeItemDecoration(mDecoration);
        mTextRecyclerView.addItemDecoration(mDecoration);
        mTextRecyclerView.setAdapter(mGridAdapter);
    }

    /**
     * Prepares the spelling box for the current word: the first letter is shown fixed and the
     * learner types the rest, with the spaces pre-placed.
     */
    private void setWordView() {
        // Cleared for each word so the listener counts typing again after a timeout fill.
        mbCountDown = false;
        mTextRecyclerView.setVisibility(View.INVISIBLE);
        mWordInputLayout.setVisibility(View.VISIBLE);
        WordItem item = mWords.get(mCurrentIndex);
        mCurrentWordImageToast.setText(item.chinese);
        if (!isFinishing()) {
            GlideApp.with(this).load(item.photoUrl).into(mCurrentWordImage);
        }
        mFirstWord.setText(item.english.charAt(0) + "");
        mInputWordView.clearText();

        // Words of 12 or more characters get a top margin instead of vertical centring next to the
        // input.
        if (item.english.length() < 12) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.LEFT_OF, R.id.input_word_view);
            params.rightMargin = DeviceUtils.dp2px(this, 3);
            mFirstWord.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.LEFT_OF, R.id.input_word_view);
            params.rightMargin = DeviceUtils.dp2px(this, 3);
            params.topMargin = DeviceUtils.dp2px(this, 12);
            mFirstWord.setLayoutParams(params);
        }

        // Space positions are taken from the remainder after the first letter. For "ice cream" the
        // remainder is "ce cream": length 8, with a space at index 2.
        String des = item.english.substring(1);
        char[] chars = des.toCharArray();
        List<Integer> spaceIndexes = new ArrayList<>();
        for (int i = 0; i < chars.length; i++) {
            if (' ' == chars[i]) {
                spaceIndexes.add(i);
            }
        }

        mInputWordView.setTextLength(des.length(), spaceIndexes);
        mInputWordView.setOnTextChangeListener(new EditInputText.OnTextChangeListener() {
            @Override
            public void onTextChange(String content) {
                if (mbCountDown) {
                    return;
                }

                // An answer is judged only at full length, counting the typed letters plus the
                // pre-placed spaces. For "ice cream", 7 letters plus 1 space equals 9 - 1, so the
                // check runs.
                if (content != null && content.length() + spaceIndexes.size() == item.english.length() - 1) {
                    // The first letter plus the typed text is compared with the word without
                    // spaces: "i" + "cecream" equals "icecream".
                    if ((item.english.charAt(0) + content).equals(item.english.replace(" ", ""))) {
                        Log.d(TAG, "======word===拼写= " + item.english.charAt(0) + "==" + content + "===" + item.english.replace(" ", ""));
                        mWordInputLayout.setBackground(getResources().getDrawable(R.drawable.bg_light_green_corner));
                        mWordTrue.setImageResource(R.drawable.icon_checked);
                        mWordTrue.setVisibility(View.VISIBLE);

                        // The timer is stopped before the remaining time is read, so the time
                        // added matches what was shown.
                        mCountDownView.stopCountDown();
                        mTotalTime += (mReduceTime - mCountDownView.getCountdownTime());

                        playSound(true, true);
                    } else {
                        Log.d(TAG, "======word===拼写= " + item.english.charAt(0) + "==" + content + "===" + item.english.replace(" ", ""));
                        mWordInputLayout.setBackground(getResources().getDrawable(R.drawable.bg_light_red_corner));
                        mWordTrue.setImageResource(R.drawable.icon_unchecked);
                        mWordTrue.setVisibility(View.VISIBLE);

                        playSound(false, false);
                    }

                    // Each complete entry counts as one attempt, right or wrong, so retyping a
                    // wrong word raises the divisor used in showResult.
                    String key = item.english + "_" + item.chinese;
                    Integer integer = 0;
                    if (tryMap.get(key) != null) {
                        integer = tryMap.get(key);
                    }

                    integer++;
                    tryMap.put(key, integer);
                } else {
                    // A partial entry resets the box to neutral and hides the tick.
                    mWordInputLayout.setBackground(getResources().getDrawable(R.drawable.bg_white_corner));
                    mWordTrue.setImageResource(R.drawable.icon_checked);
                    mWordTrue.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Builds up to six choices: the current word plus random distractors. Each other word is drawn
     * at most once over five draws, and a draw is discarded if its English or Chinese equals one
     * already chosen, so fewer than six come back when the list is small or has duplicates; with 4
     * words there are at most 4.
     */
    private List<WordItem> getAnswers() {
        List<WordItem> answers = new ArrayList<>();
        List<WordItem> words = new ArrayList<>();
        words.addAll(mWords);

        answers.add(mWords.get(mCurrentIndex));
        words.remove(mWords.get(mCurrentIndex));
        Random random = new Random();
        for (int i = 0; i < 5; i++) {
            if (words.size() > 0) {
                int r = random.nextInt(words.size());

                boolean bRepeat = false;
                for (int j = 0; j < answers.size(); j++) {
                    if ((words.get(r).english).equals(answers.get(j).english) || (words.get(r).chinese).equals(answers.get(j).chinese)) {
                        bRepeat = true;
                    }
                }

                if (!bRepeat) {
                    answers.add(words.get(r));
                }

                words.remove(r);
            }
        }

        // Shuffled so the right answer is not always first.
        Collections.shuffle(answers);

        mCandidateWords = answers;
        mUserClick = "";

        return answers;
    }

    /**
     * Plays the right or wrong sound effect; with refreshUI it also advances to the next word. It
     * is called by every answer path and by the timeout.
     */
    private void playSound(boolean right, boolean refreshUI) {
        if (isFinishing()) {
            return;
        }

        // The index moves forward at once, so any later read of mCurrentIndex in the caller refers
        // to the next word.
        if (refreshUI) {
            mCurrentIndex++;
        }

        // The previous effect player is released before a new one is created; MediaPlayer.create
        // may return null, so start is guarded.
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (right) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.auto_task_right);
        } else {
            mMediaPlayer = MediaPlayer.create(this, R.raw.auto_task_error);
        }

        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }

        // In normal mode a wrong answer stays on the word, and an advance shows the next one after
        // 400 ms.
        if (!mbChallengeFrag) {
            if (refreshUI) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshUI();
                    }
                }, 400);
            }
        } else {
            mCountDownView.stopCountDown();

            // In challenge-fragment mode any wrong result, tap or timeout, ends the session
            // immediately.
            if (!right) {
                showResult();
            } else if (refreshUI) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshUI();
                    }
                }, 400);
            }
        }
    }

    /**
     * Shows the result layout and computes the score from tryMap.
     */
    private void showResult() {
        mAnswerLayout.setVisibility(View.INVISIBLE);
        mCurrentWord.setVisibility(View.INVISIBLE);
        mCurrentWord2.setVisibility(View.INVISIBLE);
        mCurrentWordAudio.setVisibility(View.INVISIBLE);
        mCurrentWordImage.setVisibility(View.INVISIBLE);
        mCurrentWordImage2.setVisibility(View.INVISIBLE);
        mCountDownView.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
        mProgressTv.setVisibility(View.INVISIBLE);

        if (!mbChallengeFrag) {
            mResultLayout.setVisibility(View.VISIBLE);
        } else {
            mResult2Layout.setVisibility(View.VISIBLE);
        }

        // Both time fields show whole seconds, truncated.
        mResultTime.setText((int) mTotalTime + "s");
        mResult2TimeCost.setText(((int) mTotalTime) + "");

        // Each word scores 1/attempts, and only first-try answers count as correct. Timed-out or
        // unreached words have no entry and score 0. Example with 10 words: 7 first-try, 2 on the
        // second try and 1 timeout give total 8 and 80%, with correctCount 7.
        int correctCount = 0;
        float total = 0f;
        Iterator it = tryMap.values().iterator();
        while (it.hasNext()) {
            Integer value = (Integer) it.next();
            float score = 1f / ((float)value);
            total += score;
            if (value == 1) {
                correctCount++;
            }
        }

        mCorrectCount = correctCount;
        int correctPercent = (int) (total / mWords.size() * 100);
        Log.d(TAG, "======word===correctPercent:" + correctPercent + "===correctCount:" + correctCount + "===total:" + total + "===size:" + mWords.size());
        Log.d(TAG, "======word===tryMap=" + tryMap);

        mResultPercent.setText(correctPercent + "%");
        mResult2CorrectCount.setText(correctCount + "");
        resultCapability.setText("+" + 0);
        capability.setText("+" + 0);

        // 80% or more passes and earns one star per threshold: 80, 90 and 100.
        if (correctPercent >= 80) {
            mResultImg.setImageResource(R.drawable.img_success);
            mSuccessLayout.setVisibility(View.VISIBLE);
            mRetryFail.setVisibility(View.GONE);
            resultCapability.setText("+" + correctCount);
            capability.setText("+" + mCorrectCount);

            // Three-digit counts get a smaller font so they fit.
            if (correctCount > 99) {
                capability.setTextSize(24);
                resultCapability.setTextSize(24);
            }

            mStarLayout.removeAllViews();
            ImageView star1 = new ImageView(this);
            ImageView star2 = new ImageView(this);
            ImageView star3 = new ImageView(this);
            star1.setImageResource(R.drawable.icon_star_dis);
            star2.setImageResource(R.drawable.icon_star_dis);
            star3.setImageResource(R.drawable.icon_star_dis);
            if (correctPercent >= 80) {
                star1.setImageResource(R.drawable.icon_star);
            }

            if (correctPercent >= 90) {
                star2.setImageResource(R.drawable.icon_star);
            }

            if (correctPercent >= 100) {
                star3.setImageResource(R.drawable.icon_star);
            }

            mStarLayout.addView(star1);
            mStarLayout.addView(star2);
            mStarLayout.addView(star3);

            // Challenge passes also report the correct count, keyed by the current time in ms, and
            // upload the session's word ids; the responses are ignored.
            if (mbChallenge) {
                List<Integer> list = new ArrayList<>();
                for (WordItem wordItem : mWords) {
                    list.add(wordItem.id);
                }

                BusizTask.addAbilityCount(String.valueOf(System.currentTimeMillis()), mCorrectCount, 1, vocabType).subscribe(new NetSubscriber<ResponseYY>() {
                    @Override
                    public void onNext(ResponseYY responseYY) {
                    }
                });

                // 单词挑战
                BusizTask.uploadChallengeWordList(list, vocabType).subscribe(new NetSubscriber<ResponseYY>() {
                    @Override
                    public void onNext(ResponseYY responseYY) {
                    }
                });
            }
        } else {
            mResultImg.setImageResource(R.drawable.img_fail);
            mSuccessLayout.setVisibility(View.GONE);
            mRetryFail.setVisibility(View.VISIBLE);
        }

        // Challenge sessions hide the star reward and the OK button and relabel Retry.
        if (mbChallenge) {
            mStarReward.setVisibility(View.GONE);
            mStarLayout.setVisibility(View.GONE);
            mOk.setVisibility(View.GONE);
            mRetry.setText("继续挑战");
        }

        // Submits the homework: it saves the words, posts a chat message and reports the ability
        // count and the star grade. The screen closes only after correctHomework succeeds.
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                if ((currentTime - mLastCorrectTime) < 1000) {
                    return;
                }

                mLastCorrectTime = currentTime;

                List<Integer> list = new ArrayList<>();
                for (WordItem wordItem : mWords) {
                    list.add(wordItem.id);
                }

                BusizTask.addUserWords(list, vocabType).subscribe(new NetSubscriber<ResponseYY>() {
                    @Override
                    public void onNext(ResponseYY responseYY) {

                    }
                });

                // The star grade is (percent - 70) / 10 in integer division: 80 gives 1, 95 gives
                // 2, 100 gives 3.
                EventBus.getDefault().post(new LCIMInputBottomBarTextEvent(3,
                        "任务已通过，" + (correctPercent - 70) / 10 + "星", mConversation));

                BusizTask.addAbilityCount(String.valueOf(mConversation), mCorrectCount, 1, vocabType).subscribe(new NetSubscriber<ResponseYY>() {
                    @Override
                    public void onNext(ResponseYY responseYY) {
                    }
                });

                BusizTask.correctHomework(mConversation, (correctPercent - 70) / 10).subscribe(new NetSubscriber<ResponseYY>() {
                    @Override
                    public void onNext(ResponseYY responseYY) {
                        EventBus.getDefault().post(new HideInputEvent((correctPercent - 70) / 10));
                        finish();
                    }
                });
            }
        });

        mResult2Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Homework retries the same words; a challenge fetches a new batch.
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mbChallenge) {
                    doRetry();
                } else {
                    getTaskWords();
                }
            }
        });

        mResult2Retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRetry();
            }
        });

        mRetryFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRetry();
            }
        });

        // Sent each time showResult runs in challenge-fragment mode, with the first-try count and
        // whole seconds; a refresh is posted only when the code is "0".
        if (mbChallengeFrag) {
            BusizTask.submitChallengeItem(mChallengeTaskId, "", 2, mCorrectCount, (int) mTotalTime).subscribe(new NetSubscriber<ResponseYY>() {
                @Override
                public void onNext(ResponseYY responseYY) {
                    if (responseYY != null && "0".equals(responseYY.code)) {
                        new RefreshEvent().post();
                    }
                }
            });
        }

        // Closes the keyboard left open by the spelling box.
        KeyboardUtils.hideSoftKeyboard(this, mInputWordView);
    }

    /**
     * Restarts the same word list from the start with cleared score and time; mType stays the
     * same, and the list is reshuffled only in random mode.
     */
    private void doRetry() {
        mCurrentIndex = 0;
        mTotalTime = 0;
        mCorrectCount = 0;
        tryMap.clear();
        if (isRandom) {
            Collections.shuffle(mWords);
        }

        refreshUI();
    }

    /**
     * Requests a new challenge batch of 20 words, or 10 when the student's class level is 0. An
     * empty or null reply leaves the result screen as it is.
     */
    private void getTaskWords() {
        int count = 20;
        Student student = SSession.getInstance().getStudent();
        if (student != null && student.clazz != null && student.clazz.level == 0) {
            count = 10;
        }

        BusizTask.getTaskWords(count, vocabType).subscribe(new NetSubscriber<ChallengeWordItemList>() {
            @Override
            public void onNext(ChallengeWordItemList list) {
                if (list != null && list.getList() != null && list.getList().size() > 0) {
                    mCurrentIndex = 0;
                    mTotalTime = 0;
                    mCorrectCount = 0;
                    tryMap.clear();
                    mChallengeItems = list.getList();
                    // setTaskWords draws a new question style for the new batch.
                    setTaskWords();
                }
            }
        });
    }

    public interface ClickListener {
        void onClick(int pos);
    }

    /**
     * Sends a feedback report titled with the student's phone number and mType. The body lists
     * every word id, the current word when the index is in range, the current audio path, the six
     * candidates only when more than five exist, and the tapped positions.
     */
    private void doUploadLog() {
        Student student = SSession.getInstance().getStudent();

        String title = student.phoneNumber + "_作业类型:" + mType;

        String log = "------------------所有单词信息------------------" + "\n";
        for (int i = 0; i < mWords.size(); i++) {
            log += mWords.get(i).id + " ";
        }
        log += "\n";

        if (!mWords.isEmpty() && mWords.size() > mCurrentIndex) {
            log += "------------------当前单词展示信息------------------" + "\n" +
            "当前第几个单词:" + mCurrentIndex + " " + mWords.get(mCurrentIndex).id + " " + mWords.get(mCurrentIndex).english + " " + mWords.get(mCurrentIndex).chinese + " " + mWords.get(mCurrentIndex).soundUrl + " " + mWords.get(mCurrentIndex).photoUrl + "\n";
        }

        log += "------------------当前音频播放信息------------------" + LCIMAudioHelper.getInstance().getAudioPath() + "\n";

        if (mCandidateWords != null && mCandidateWords.size() > 0 && mCandidateWords.size() > 5) {
            log += "------------------备选单词信息------------------" + "\n";
            for (int i = 0; i < 6; i++) {
                log += " " + i + ":" + mCandidateWords.get(i).id + " " + mCandidateWords.get(i).english + " " + mCandidateWords.get(i).chinese + " " + mCandidateWords.get(i).soundUrl + " " + mCandidateWords.get(i).photoUrl + "\n";
            }
        }

        log += "用户选择结果\u00a0index:\u00a0" + mUserClick;
        log += "------------------\n";

        BusizTask.doUploadLog(title, log).subscribe(new NetSubscriber<ResponseYY>() {
            @Override
            public void onNext(ResponseYY responseYY) {
                // The toast is shown only on a successful upload; failures are left to
                // NetSubscriber.
                Toast.makeText(DictionaryActivity.this, "问题反馈成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
