/*
 * Shows the user's word list for the level named by the intent's "type" extra, fetched once by
 * getWords when the activity is created. A switch limits the list to words with count below 7 and
 * saves that choice in SysSharePres under "proficiency". mData always holds whichever list the
 * switch selects: search filters a copy of it off the main thread, and an empty query puts it back
 * in sortAdapter. Touching a side bar letter jumps to that letter's first item through
 * moveToPosition, and the scroll listener finishes jumps that take two steps, using the shared
 * position and move fields.
 */
package com.drabetor.english.busiz.challenge;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.widget.base.BaseRecyclerActivity;
import com.drabetor.english.R;
import com.drabetor.english.adapter.WordItemSortAdapter;
import com.drabetor.english.dialog.SingleChoiceDialog;
import com.drabetor.english.meta.resp.ChallengeWordItemList;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.StringUtil;
import com.drabetor.english.util.WordLevelUtils;
import com.drabetor.english.widget.SideBar;
import com.drabetor.english.widget.keyboard.KeyboardManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyWordsAty extends BaseRecyclerActivity {

    /**
     * Adapter index of the first item for the last touched side bar letter; the scroll listener
     * reads it to finish a deferred jump.
     */
    private int position;
    /**
     * Set when moveToPosition scrolled a target below the visible rows into view; the next
     * onScrolled clears it and pulls that row to the top.
     */
    private boolean move;

    private ImageView ivSearch;
    /**
     * When true only words with count below 7 are shown; read from SysSharePres before the first
     * load so the list matches the saved switch.
     */
    private boolean proficiency;
    private LinearLayoutManager mLinearLayoutManager;
    private LinearLayout shunianButton;
    private ImageView shunianNanniu;
    private EditText etSearch;
    /**
     * Full list from the latest getWords response; each response replaces it rather than
     * appending.
     */
    private List<ChallengeWordItemList.ChallengeWordItem> wordListAll = new ArrayList<>();
    /**
     * Subset of wordListAll with count below 7, filled only while empty, so later switches reuse
     * it without rebuilding.
     */
    private List<ChallengeWordItemList.ChallengeWordItem> wordListProficiency = new ArrayList<>();
    private SideBar sideBar;
    private TextView dialog;
    private WordItemSortAdapter sortAdapter;
    private TextView title;
    private TextView mWordsNowTv;
    private TextView mWordsTotalTv;
    private String type;
    /**
     * Page size for loadMore: a page shorter than this means there is no more data.
     */
    private int pageNum = 20;
    private int pageNo = 1;
    private List<ChallengeWordItemList.ChallengeWordItem> wordList = new ArrayList<>();
    private TextView tvSearch;
    /**
     * The list as set by getWords or the proficiency switch, either full or proficiency-filtered.
     * Searches run over it, and an empty query restores it.
     */
    private final List<ChallengeWordItemList.ChallengeWordItem> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_words_aty);
        hideToolBar();
        ivSearch = findViewById(R.id.ivSearch);
        etSearch = findViewById(R.id.etSearch);
        tvSearch = findViewById(R.id.tvSearch);

        // Both counts default to 0 when the extras are absent, giving "0/0" in the header.
        int words_now = getIntent().getIntExtra("wordsNow", 0);
        int words_total = getIntent().getIntExtra("wordsTotal", 0);
        type = getIntent().getStringExtra("type");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardManager.hideSystemSoftKeyboard(etSearch);
                finish();
            }
        });
        // An empty query restores mData only when fewer items are shown than it holds, that is,
        // while a filter is active: with 50 words in mData and 3 shown, all 50 return, and with 50
        // shown nothing changes.
        tvSearch.setOnClickListener(v -> {
            if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                if (!mData.isEmpty() && mData.size() > sortAdapter.getItemCount()) {
                    sortAdapter.updata(new ArrayList<>(mData));
                }
            } else {
                searchWords();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field restores the list just as the search button does, but typing
                // text does not search until the button is pressed.
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    if (!mData.isEmpty() && mData.size() > sortAdapter.getItemCount()) {
                        sortAdapter.updata(new ArrayList<>(mData));
                    }
                }
            }
        });
        findViewById(R.id.shunian_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleChoiceDialog.getInstance("什么是熟练度",
                        "小朋友每完成一次单词训练，相关单词的熟练度会+1。熟练度达到7之后，该单词将算作小朋友的掌握词汇。随后系统会按照遗忘曲线安排小朋友自己的词汇库。", "我知道了").show(getSupportFragmentManager(), "");
            }
        });

        dialog = (TextView) findViewById(R.id.dialog);
        proficiency = SysSharePres.getInstance().getBoolean("proficiency", false);
        shunianButton = (LinearLayout) findViewById(R.id.shunian_button);
        shunianNanniu = (ImageView) findViewById(R.id.shunian_nanniu);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        mWordsNowTv = (TextView) findViewById(R.id.word_now);
        mWordsTotalTv = (TextView) findViewById(R.id.word_total);
        title = (TextView) findViewById(R.id.title);
        mWordsNowTv.setText(words_now + "");
        mWordsTotalTv.setText("/" + words_total);

        if (proficiency) {
            shunianNanniu.setImageResource(R.drawable.andmusic_hotspot_open);
        }
        if (!StringUtil.isStringEmpty(type)) {
            // The title takes the first element of the level name lookup; with no type the
            // layout's own title stays.
            title.setText((CharSequence) WordLevelUtils.getWordLevelName(type).get(0));
        }
        sideBar.setTextView(dialog);

        //实例化
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, 0, 1, getResources().getColor(R.color.meta_text_primary)));

        // Tapping a word hides the keyboard before opening a dialog with its english and chinese
        // text.
        sortAdapter = new WordItemSortAdapter(this, new ArrayList<>(), new OnWordItemClickListener() {
            @Override
            public void showSingleChoiceDialog(ChallengeWordItemList.ChallengeWordItem wordItem) {
                KeyboardManager.hideSystemSoftKeyboard(etSearch);
                SingleChoiceDialog.getInstance(wordItem.english, wordItem.chinese, "我知道了").show(getSupportFragmentManager(), "");
            }
        });

        recyclerView.setAdapter(sortAdapter);
        recyclerView.setBackgroundResource(R.color.colorBg);

        //设置右侧SideBar触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                position = sortAdapter.getPositionForSections(s.charAt(0));
                // -1 means no item starts with this letter, so nothing scrolls.
                if (position != -1) {
                    moveToPosition(position);
                }
            }
        });
        shunianButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new state is saved at once, so the next visit opens with the same filter.
                proficiency = !proficiency;
                SysSharePres.getInstance().putBoolean("proficiency", proficiency);
                if (proficiency) {
                    shunianNanniu.setImageResource(R.drawable.andmusic_hotspot_open);
                } else {
                    shunianNanniu.setImageResource(R.drawable.andmusic_hotspot_close);
                }
                if (proficiency) {   //显示
                    // Keeps only words below a count of 7, the level the help dialog calls
                    // mastered. The filtered list is built once and then reused while it is
                    // non-empty. mData is set to the shown list, so search covers what the
                    // switch selects.
                    if (wordListProficiency.isEmpty()) {
                        for (int i =0 ;i < wordListAll.size();i++) {
                            if (wordListAll.get(i).count < 7) {
                                wordListProficiency.add(wordListAll.get(i));
                            }
                        }
                    }
                    sortAdapter.updata(wordListProficiency);
                    mData.clear();
                    mData.addAll(wordListProficiency);

                } else {            //不显示
                    // Turning the filter off shows the full list again and makes it the base for
                    // search.
                    sortAdapter.updata(wordListAll);
                    mData.clear();
                    mData.addAll(wordListAll);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // After scrollToPosition has brought the target into view at the bottom, n is its
                // index among the visible children: with position 40 and first visible 33, n is 7,
                // and scrolling by that child's top moves it to the top edge.
                if (move) {
                    move = false;
                    int n = position - mLinearLayoutManager.findFirstVisibleItemPosition();
                    if ( 0 <= n && n < recyclerView.getChildCount()) {
                        int top = recyclerView.getChildAt(n).getTop();
                        recyclerView.scrollBy(0, top);
                    }
                }
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        getWords();
    }

    private void searchWords() {
        // Filtering runs on the io thread over a copy of mData taken on the main thread, so the
        // io thread does not read the list while the main thread refills it. Matching is
        // case-sensitive substring on english, charName and chinese. An empty query emits only
        // when there is a list to restore.
        final String text = etSearch.getText().toString().trim();
        final List<ChallengeWordItemList.ChallengeWordItem> copyData = new ArrayList<>(mData);
        // The shown count is taken here too, so the io thread never reads the adapter.
        final int shown = sortAdapter.getItemCount();
        Observable.create(new ObservableOnSubscribe<List<ChallengeWordItemList.ChallengeWordItem>>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<List<ChallengeWordItemList.ChallengeWordItem>> emitter) throws Exception {
                if (TextUtils.isEmpty(text)) {
                    if (!copyData.isEmpty() && copyData.size() > shown) {
                        emitter.onNext(new ArrayList<>(copyData));
                    }
                    return;
                }
                List<ChallengeWordItemList.ChallengeWordItem> datas = new ArrayList<>();
                for (ChallengeWordItemList.ChallengeWordItem item : copyData) {
                    // A query of "ap" matches "apple" but not "Apple".
                    if (item.english.contains(text) || item.charName.contains(text) || item.chinese.contains(text)) {
                        datas.add(item);
                    }
                }
                // When nothing matches, an empty list is emitted and the view is cleared.
                emitter.onNext(datas);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ChallengeWordItemList.ChallengeWordItem>>() {
            @Override
            public void accept(List<ChallengeWordItemList.ChallengeWordItem> wordItems) throws Exception {
                sortAdapter.updata(wordItems);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // Errors are only logged; the list on screen stays as it was.
                Log.e("errorMyWord", "==========>"+e);
            }
        });
    }

    @Override
    public void register() {

    }

    /**
     * Picks one of three scrolls against the visible range: with rows 10 to 18 visible, n = 5 goes
     * straight to the top; n = 14 is child 4, scrolled up by its top; n = 30 is only brought into
     * view at the bottom, so move is set for onScrolled to finish the jump.
     */
    private void moveToPosition(int n) {
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            recyclerView.scrollToPosition(n);
        } else if ( n <= lastItem ){
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(n);
            move = true;
        }
    }

    /**
     * Replaces the whole list, then shows either it or its count-below-7 subset according to the
     * switch, and copies the shown list into mData for search.
     */
    private void getWords() {
        BusizTask.getMyWordList(type).subscribe(new NetSubscriber<ChallengeWordItemList>() {
            @Override
            public void onNext(ChallengeWordItemList wordList) {
                wordListAll = wordList.getList();
                if (proficiency) {   //显示
                    if (wordListProficiency.isEmpty()) {
                        for (int i =0 ;i < wordListAll.size();i++) {
                            if (wordListAll.get(i).count < 7) {
                                wordListProficiency.add(wordListAll.get(i));
                            }
                        }
                    }
                    sortAdapter.updata(wordListProficiency);
                    mData.clear();
                    mData.addAll(wordListProficiency);
                } else {
                    sortAdapter.updata(wordListAll);
                    mData.clear();
                    mData.addAll(wordListAll);
                }
            }
        });
    }
    /**
     * Requests the list again, appends a non-empty result to wordListAll and refreshes the base
     * class adapter; load more stays enabled only for a full page, so 12 items against a page size
     * of 20 disable it.
     */
    private void loadMore() {
        ++pageNo;
        BusizTask.getMyWordList(type).subscribe(new NetSubscriber<ChallengeWordItemList>() {
            @Override
            public void onNext(ChallengeWordItemList wordListInfo) {
                swipeToLoadLayout.setLoadingMore(false);
                wordList = wordListInfo.getList();
                if (wordList != null && wordList.size() > 0) {
                    wordListAll.addAll(wordList);
                    adapter.setItems(wordListAll);
                    adapter.notifyDataSetChanged();
                    if (wordList.size() < pageNum) {
                        //没有更多数据了
                        swipeToLoadLayout.setLoadMoreEnabled(false);
                    } else {
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    }
                } else {
                    //没有更多数据了
                    swipeToLoadLayout.setLoadMoreEnabled(false);
                }
            }
        });
    }

}
