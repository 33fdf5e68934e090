package com.drabetor.english.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.leancloud.chatkit.utils.LCIMAudioHelper;

import com.drabetor.english.R;
import com.drabetor.english.activity.PictureShowActivity;
import com.drabetor.english.busiz.challenge.OnWordItemClickListener;
import com.drabetor.english.meta.resp.ChallengeWordItemList;
import com.drabetor.english.util.SortKeyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows challenge words sorted by the first letter of their English text, with a letter header
 * above the first row of each letter group, and implements SectionIndexer so a letter code can be
 * mapped to a row position. updata replaces the list, sorts it with this adapter as the
 * comparator, writes each item's letter string and letter code, then refreshes every row. Binding
 * depends on those stored codes: getSectionForPosition reads a row's code, and
 * getPositionForSection scans for the first row with that code, so a header is shown only on that
 * row. Tapping either text asks the listener for a choice dialog, the audio icon plays the sound,
 * and the count view opens the picture screen.
 */
public class WordItemSortAdapter extends RecyclerView.Adapter<WordItemSortAdapter.TextHolder> implements SectionIndexer, Comparator<ChallengeWordItemList.ChallengeWordItem> {

    /**
     * Held by reference, not copied: updata sorts the caller's list in place and writes charName
     * and charNameAsic onto its items.
     */
    private List<ChallengeWordItemList.ChallengeWordItem> friendList = new ArrayList<>();
    private Activity mContext;
    private OnWordItemClickListener mListener;

    public WordItemSortAdapter(Activity context, List<ChallengeWordItemList.ChallengeWordItem> list, OnWordItemClickListener listener) {
        mContext = context;
        mListener = listener;
        // A null list keeps the empty list, so getItemCount returns 0 until updata is called.
        if (list != null) {
            updata(list);
        }
    }

    /**
     * Must run before binding, since sections come from the charNameAsic values it sets. The loop
     * after sorting fills them for every item, including a one-item list where compare never runs.
     * Collections.sort is stable, so items with the same letter keep their input order.
     */
    public void updata(List<ChallengeWordItemList.ChallengeWordItem> listData) {
        friendList = listData;

        Collections.sort(friendList, this);
        for (ChallengeWordItemList.ChallengeWordItem item : friendList) {
            item.charName = getSortLetters(item);
            item.charNameAsic = getSortLettersChar(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public WordItemSortAdapter.TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.word_list_item, parent, false);

        return new WordItemSortAdapter.TextHolder(view);
    }

    @Override
    public void onBindViewHolder(WordItemSortAdapter.TextHolder holder, int position) {
        final ChallengeWordItemList.ChallengeWordItem item = friendList.get(position);

        int section = getSectionForPosition(position);
        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(friendList.get(position).charName);
        } else {
            // Set to GONE on every other row because reused holders may still carry a header from
            // an earlier row.
            holder.catalog.setVisibility(View.GONE);
        }

        final Context context = holder.itemView.getContext();

        // The thumb view shows the count as text; concatenating with "" makes it a String, so
        // setText never treats it as a resource id.
        holder.videoThumb.setText("" + item.count);
        holder.chineseTv.setText(item.chinese);
        holder.englishTv.setText(item.english);

        holder.englishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // mListener is called without a null check, so the constructor must be given a
                // listener for these taps to work.
                mListener.showSingleChoiceDialog(item);
            }
        });

        holder.chineseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mListener.showSingleChoiceDialog(item);
            }
        });

        holder.audioIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LCIMAudioHelper.getInstance().removeFinishCallback();
                LCIMAudioHelper.getInstance().getMediaPlayer().setVolume(0.8f, 0.8f);
                if (item.soundUrl != null)
                {
                    LCIMAudioHelper.getInstance().playAudio(item.soundUrl);
                }
            }
        });

        // Opens the picture screen with this row's photo URL, although this view displays the
        // count.
        holder.videoThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<String> picList = new ArrayList<String>();
                picList.add(item.photoUrl);
                Intent intent = new Intent(context, PictureShowActivity.class);
                intent.putStringArrayListExtra("picList", picList);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return friendList.size();
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan from the top that returns the first index whose code equals section; e.g.
        // section 66 ('B') over codes [65, 66, 66] gives 1, and a code that no row has gives -1.
        for (int i = 0; i < friendList.size(); i++) {
            char firstChar = (char)friendList.get(i).charNameAsic;
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same scan as getPositionForSection under a different name.
     */
    public int getPositionForSections(int section) {
        for (int i = 0; i < friendList.size(); i++) {
            char firstChar = (char)friendList.get(i).charNameAsic;
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // Returns null, so callers get no array of section labels.
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {

        // The section is the letter code itself, such as 65 for 'A' or 35 for '#', not an index
        // into getSections.
        return friendList.get(position).charNameAsic;
    }

    /**
     * 获取数据里面的词拼音的首字母
     */
    public int getSortLettersChar(ChallengeWordItemList.ChallengeWordItem friend) {
        // A key that is exactly one uppercase letter, like "C", gives its code 67; anything else,
        // including lowercase or multi-character keys, gives 35, the code of '#'.
        String sortLetters = getSortLetters(friend);

        if (sortLetters.matches("[A-Z]")) {
            return (int)sortLetters.toUpperCase().charAt(0);
        } else {
            return (int)"#".charAt(0);
        }
    }

    /**
     * 获取数据里面的词拼音的首字母
     */
    public String getSortLetters(ChallengeWordItemList.ChallengeWordItem friend) {
        String sortString;
        // Only the first character of english is used: a Chinese character is first passed through
        // SortKeyUtil.getPinYin, then getSortKey produces the letter string.
        String name = friend.english;

        if (!TextUtils.isEmpty(name))
        {
            String realName = name.substring(0, 1);
            if (SortKeyUtil.isChinese(realName))
            {
                realName = SortKeyUtil.getPinYin(realName);
            }

            sortString = SortKeyUtil.getSortKey(realName);
        }
        else
        {
            // An empty or null english still goes through getPinYin and getSortKey, and what they
            // return decides the group.
            sortString = SortKeyUtil.getSortKey(SortKeyUtil.getPinYin(friend.english));
        }

        return sortString;
    }

    @Override
    public int compare(ChallengeWordItemList.ChallengeWordItem o1, ChallengeWordItemList.ChallengeWordItem o2) {
        // Both keys are recomputed on every comparison, so a sort calls getSortLetters many times
        // for the same item.
        String aName = getSortLetters(o1);
        String bName = getSortLetters(o2);

        // Comparing writes each item's letter and its code as a side effect. The section data used
        // when binding is also written for every item in updata.
        o1.charNameAsic = getSortLettersChar(o1);
        o2.charNameAsic = getSortLettersChar(o2);

        o1.charName = aName;
        o2.charName = bName;

        // 首字母为#的返回1，也就是排在26个首字母的后面
        if ("#".equals(aName)) {
            return "#".equals(bName) ? 0 : 1;
        } else if ("#".equals(bName)) {
            return -1;
        }
        // Otherwise the keys are in plain String order, e.g. "A" before "B"; two '#' keys, like
        // any other equal keys, return 0.
        return aName.compareTo(bName);
    }

    /**
     * Unlike the holder in WordItemAdapter, thumb is a TextView here, and a catalog view holds the
     * letter header.
     */
    public static class TextHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.thumb)
        TextView videoThumb;
        @BindView(R.id.audio)
        ImageView audioIcon;
        @BindView(R.id.chinese)
        TextView chineseTv;
        @BindView(R.id.english)
        TextView englishTv;
        @BindView(R.id.catalog)
        TextView catalog;

        public TextHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
