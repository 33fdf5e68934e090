/*
 * Shows the star-award shop: a two-column grid of awards fetched from the server, the student's
 * star count, and a link to the exchange history. Tapping an award opens ExchangeDialog.
 * Confirming it sends an exchange request. On success, a toast leads to AwardRecordAty either when
 * it is tapped or after one second. register() sets up the adapter and recyclerView inherited from
 * BaseRecyclerActivity, and initView fills that adapter once the award list arrives.
 */
package com.drabetor.english.busiz.awards;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.framework.util.SystemManage;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.widget.base.BaseRecyclerActivity;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.dialog.BaseDialog;
import com.drabetor.english.dialog.ExchangeDialog;
import com.drabetor.english.dialog.ToastDialog;
import com.drabetor.english.meta.req.ExchangeReq;
import com.drabetor.english.meta.resp.Award;
import com.drabetor.english.meta.resp.AwardsResp;
import com.drabetor.english.service.BusizTask;

public class AwardMainAty extends BaseRecyclerActivity {

    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.records_tv)
    TextView recordsTv;
    @BindView(R.id.back)
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.award_main_aty);
        // Binding must come after setContentView, because it looks views up in the inflated
        // layout. initView then relies on countTv and back being set.
        ButterKnife.bind(this);
        hideToolBar();
        initView();

    }

    private void initView() {
        // When the response arrives, the whole list is replaced and the grid redrawn.
        BusizTask.awards().subscribe(new NetSubscriber<AwardsResp>() {
            @Override
            public void onNext(AwardsResp awardsResp) {
                adapter.setItems(awardsResp.list);
                adapter.notifyDataSetChanged();
            }
        });

        // The star count is read once when the screen opens. It falls back to 0 when no student is
        // logged in.
        int starCount = 0;
        if (SSession.getInstance().getStudent() != null) {
            starCount = SSession.getInstance().getStudent().starCount;
        }
        countTv.setText(starCount + "");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void register() {
        removeItemDecoration();
        adapter.register(Award.class,
                new AwardAdapter().setOnClickListener(new AbsHolderBinder.OnClickListener<Award>() {
                    @Override
                    public void onClick(Award item, int position) {
                        exchangeDialog(item);
                    }
                }));
        // Two columns, separated by 12dp dividers drawn in the background colour.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, 1,
                SystemManage.dip2px(this, 12f), getResources().getColor(R.color.colorBg)));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, 0,
                SystemManage.dip2px(this, 12f), getResources().getColor(R.color.colorBg)));
    }


    private void exchange(Award item) {
        ExchangeReq req = new ExchangeReq();
        req.id = item.id;
        BusizTask.exchange(req).subscribe(new NetSubscriber<ResponseYY>() {
            @Override
            public void onNext(ResponseYY responseYY) {
                // Any code other than the string "0" counts as failure, and the server's message
                // is shown with the fail icon.
                if (!"0".equals(responseYY.code)) {
                    ToastDialog.getInstance(R.drawable.pop_fail, responseYY.message).show(getSupportFragmentManager(), "toast");
                } else {
                    // A one-element array lets the dialog's click listener, built first, reach the
                    // Runnable that is only created afterwards. The Runnable in turn needs
                    // toastDialog, so the slot is filled after both exist.
                    final Runnable[] openRecords = new Runnable[1];
                    BaseDialog toastDialog = ToastDialog.getInstance("兑换成功").setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling the pending Runnable stops a second AwardRecordAty from
                            // being opened when the toast is tapped within the first second.
                            countTv.removeCallbacks(openRecords[0]);
                            dialog.dismiss();
                            startActivity(new Intent(getContext(), AwardRecordAty.class));
                        }
                    });
                    toastDialog.show(getSupportFragmentManager(), "toast");
                    // Posted on countTv so that removeCallbacks on the same view can cancel it.
                    openRecords[0] = new Runnable() {
                        @Override
                        public void run() {
                            toastDialog.dismiss();
                            startActivity(new Intent(getContext(), AwardRecordAty.class));
                        }
                    };
                    // If nothing is tapped, after 1000 ms the toast closes on its own and the
                    // records screen opens.
                    countTv.postDelayed(openRecords[0], 1000);
                }
            }
        });
    }

    private void exchangeDialog(Award item) {
        ExchangeDialog dialog = ExchangeDialog.getInstance(item);
        // The exchange request is sent only from this confirm listener, after the dialog is
        // dismissed.
        dialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                exchange(item);
            }
        }).show(getSupportFragmentManager(), "exchange");
    }


    @OnClick(R.id.records_tv)
    public void onViewClicked() {
        // Opens the same records screen that a successful exchange leads to.
        startActivity(new Intent(this, AwardRecordAty.class));
    }

}
