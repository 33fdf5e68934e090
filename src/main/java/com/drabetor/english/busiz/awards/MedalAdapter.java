/*
 * Shows each medal as a row with a name and three tiers, each tier having a picture, a description
 * and a claim button. Binding pairs the row's MedalMultiDto with the MedalPicDto at the same
 * position in the list given through setPics. Each tier's flag then picks the picture and whether
 * the claim button shows. Tapping a visible claim button sends an update request through
 * BusizTask. On a "0" response that tier's flag becomes 2 locally, the picture switches to its B
 * version, the button hides and a dialog announces the star reward.
 */
package com.drabetor.english.busiz.awards;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.drabetor.english.R;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.dialog.MedalDialog;
import com.drabetor.english.meta.req.UpdateMedalFlagReq;
import com.drabetor.english.meta.resp.MedalMultiDto;
import com.drabetor.english.meta.resp.MedalPicDto;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.LogUtil;

import java.util.List;

public class MedalAdapter extends AbsHolderBinder<MedalMultiDto,MedalAdapter.TextHolder> {

    /**
     * Picture and description data, indexed by row position; it must hold an entry for every row
     * and be set through setPics before any row is bound.
     */
    private List<MedalPicDto> mPicDtoList;

    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.medal_item, viewGroup, false);
        return new TextHolder(view);
    }

    /**
     * Keeps the caller's list itself, so later changes to it show on the next bind.
     */
    public void setPics(List<MedalPicDto> list) {
        this.mPicDtoList = list;
    }

    @Override
    protected void onBindViewHolder(final TextHolder holder, final MedalMultiDto item) {
        final Context context = holder.itemView.getContext();
        // The position, not a lookup by medalType, chooses the picture entry, so mPicDtoList must
        // be in the same order as the adapter's items.
        int pos = getPosition(holder);
        final MedalPicDto medalPicDto = mPicDtoList.get(pos);
        holder.name.setText(item.medalType);
        String all = medalPicDto.medalDesc;
        // medalDesc holds the three tier descriptions separated by ';', so "a;b;c" gives desc1
        // "a", desc2 "b" and desc3 "c"; fewer than three parts makes the indexing below throw.
        String[] split = all.split(";");
        holder.desc1.setText(split[0]);
        holder.desc2.setText(split[1]);
        holder.desc3.setText(split[2]);
        // All buttons start hidden because holders are reused; only a tier whose flag is 1 shows
        // its button again.
        holder.click1.setVisibility(View.INVISIBLE);
        holder.click2.setVisibility(View.INVISIBLE);
        holder.click3.setVisibility(View.INVISIBLE);
        // Flag 0 shows the D picture with no button, flag 1 shows the D picture with a claim
        // button, and any other value shows the B picture.
        if (item.firstFlag == 0) {
            GlideApp.with(context).load(medalPicDto.firstPicD).into(holder.pic1);
        } else if (item.firstFlag == 1) {
            GlideApp.with(context).load(medalPicDto.firstPicD).into(holder.pic1);
            holder.click1.setVisibility(View.VISIBLE);
            holder.click1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request carries all three flags: the claimed tier is sent as 2 and the
                    // others keep their current values, while changeFlag names the tier (1 here).
                    UpdateMedalFlagReq req = new UpdateMedalFlagReq();
                    req.changeFlag = 1;
                    req.id = item.id;
                    req.firstFlag = 2;
                    req.sencondFlag = item.sencondFlag;
                    req.thirdFlag = item.thirdFlag;
                    req.medalType = item.medalType;
                    BusizTask.updateMedalFlag(req).subscribe(new NetSubscriber<ResponseYY>() {
                        @Override
                        public void onNext(ResponseYY t) {
                            LogUtil.d(t.toString());
                            // Only code "0" counts as success; any other response leaves the row
                            // unchanged, so the button stays visible and can be tapped again.
                            if ("0".equals(t.code)) {
                                // Updating the item itself keeps this tier at flag 2 if the row is
                                // bound again, and makes a later claim on another tier of the same
                                // row send 2 for this one.
                                item.firstFlag = 2;
                                GlideApp.with(context).load(medalPicDto.firstPicB).into(holder.pic1);
                                holder.click1.setVisibility(View.INVISIBLE);
                                // The first tier rewards 5 stars; the second and third tiers
                                // reward 20.
                                showMedalDialog(context, medalPicDto.firstPicB, item.medalType, 5);
                            }
                        }
                    });
                }
            });
        } else {
            GlideApp.with(context).load(medalPicDto.firstPicB).into(holder.pic1);
        }
        if (item.sencondFlag == 0) {
            GlideApp.with(context).load(medalPicDto.secondPicD).into(holder.pic2);
        } else if (item.sencondFlag == 1) {
            GlideApp.with(context).load(medalPicDto.secondPicD).into(holder.pic2);
            holder.click2.setVisibility(View.VISIBLE);
            holder.click2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpdateMedalFlagReq req = new UpdateMedalFlagReq();
                    // Same flow as the first tier, applied to the second: changeFlag is 2 and the
                    // second flag is sent as 2.
                    req.changeFlag = 2;
                    req.id = item.id;
                    req.firstFlag = item.firstFlag;
                    req.sencondFlag = 2;
                    req.thirdFlag = item.thirdFlag;
                    req.medalType = item.medalType;
                    BusizTask.updateMedalFlag(req).subscribe(new NetSubscriber<ResponseYY>() {
                        @Override
                        public void onNext(ResponseYY t) {
                            LogUtil.d(t.toString());
                            if ("0".equals(t.code)) {
                                GlideApp.with(context).load(medalPicDto.secondPicB).into(holder.pic2);
                                holder.click2.setVisibility(View.INVISIBLE);
                                item.sencondFlag = 2;
                                showMedalDialog(context, medalPicDto.secondPicB, item.medalType, 20);
                            }
                        }
                    });
                }
            });
        } else {
            GlideApp.with(context).load(medalPicDto.secondPicB).into(holder.pic2);
        }
        if (item.thirdFlag == 0) {
            GlideApp.with(context).load(medalPicDto.thirdPicD).into(holder.pic3);
        } else if (item.thirdFlag == 1) {
            GlideApp.with(context).load(medalPicDto.thirdPicD).into(holder.pic3);
            holder.click3.setVisibility(View.VISIBLE);
            holder.click3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpdateMedalFlagReq req = new UpdateMedalFlagReq();
                    // Third tier: changeFlag is 3 and the third flag is sent as 2.
                    req.changeFlag = 3;
                    req.id = item.id;
                    req.firstFlag = item.firstFlag;
                    req.sencondFlag = item.sencondFlag;
                    req.thirdFlag = 2;
                    req.medalType = item.medalType;
                    BusizTask.updateMedalFlag(req).subscribe(new NetSubscriber<ResponseYY>() {
                        @Override
                        public void onNext(ResponseYY t) {
                            LogUtil.d(t.toString());
                            if ("0".equals(t.code)) {
                                item.thirdFlag = 2;
                                GlideApp.with(context).load(medalPicDto.thirdPicB).into(holder.pic3);
                                holder.click3.setVisibility(View.INVISIBLE);
                                showMedalDialog(context, medalPicDto.thirdPicB, item.medalType, 20);
                            }
                        }
                    });
                }
            });
        } else {
            GlideApp.with(context).load(medalPicDto.thirdPicB).into(holder.pic3);
        }
    }

    /**
     * Builds the dialog text from the medal type plus a fixed suffix, and a reward line that holds
     * number, so 20 gives "奖励20颗星星"; the positive button only closes the dialog.
     */
    private void showMedalDialog(Context context, String url, String content, int number) {
        MedalDialog medalDialog = MedalDialog.getInstance(url,
                content + "勋章已达成", "奖励" + number + "颗星星");
        medalDialog.setOnClickListener(new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        // The cast requires the row to be shown inside a FragmentActivity; any other context
        // throws ClassCastException here.
        medalDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "");
    }

    public static class TextHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.medal_name)
        TextView name;
        @BindView(R.id.medal_pic_1)
        ImageView pic1;
        @BindView(R.id.medal_desc_1)
        TextView desc1;
        @BindView(R.id.medal_pic_2)
        ImageView pic2;
        @BindView(R.id.medal_desc_2)
        TextView desc2;
        @BindView(R.id.medal_pic_3)
        ImageView pic3;
        @BindView(R.id.medal_desc_3)
        TextView desc3;
        @BindView(R.id.medal_click_1)
        TextView click1;
        @BindView(R.id.medal_click_2)
        TextView click2;
        @BindView(R.id.medal_click_3)
        TextView click3;

        public TextHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
