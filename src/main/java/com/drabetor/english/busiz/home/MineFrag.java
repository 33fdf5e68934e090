/*
 * Shows the signed-in student's profile page (avatar, nickname, class, star counts, homework
 * completion and rating tallies, and term progress), all read from the student held in SSession.
 * onViewCreated wires the message, settings and star-history entries and fills the views once from
 * the cached student. While the page is visible, update refreshes the circle update count, the
 * student record and the unread-message marker over the network. A refreshed student is written
 * back to SSession before initView redraws from it, so initView, handleHomeTask and handleSemester
 * all read the session. View fields are bound in onCreateView and released in onDestroyView, and
 * each network callback checks getView before touching them.
 */
package com.drabetor.english.busiz.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.widget.toolbar.BaseToolBarFragment;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.awards.AwardMainAty;
import com.drabetor.english.busiz.awards.StarHistoryAty;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.busiz.mine.ClassCircleAty;
import com.drabetor.english.busiz.mine.MessageMainAty;
import com.drabetor.english.busiz.mine.MineClassAty;
import com.drabetor.english.busiz.mine.SettingsAty;
import com.drabetor.english.busiz.mine.UpdateAvatarAty;
import com.drabetor.english.busiz.mine.UserInfoAty;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.meta.resp.UpdateCountResp;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.StringUtil;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.Calendar;

public class MineFrag extends BaseToolBarFragment {

    /**
     * Each annotated field below is filled by ButterKnife in onCreateView from the view id in its
     * annotation, and is set back to null by unbinder.unbind() in onDestroyView.
     */
    @BindView(R.id.avatar_stv)
    ImageView avatarStv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.edit_tv)
    ImageButton editTv;
    @BindView(R.id.label_tv)
    TextView labelTv;
    @BindView(R.id.mine_class_sb)
    Button mineClassSb;
    @BindView(R.id.complete_rate_tv)
    TextView completeRateTv;
    @BindView(R.id.complete_rate_pb)
    ProgressBar completeRatePb;
    @BindView(R.id.semester_rate_tv)
    TextView semesterRateTv;
    @BindView(R.id.semester_rate_pb)
    ProgressBar semesterRatePb;
    @BindView(R.id.my_circle_update_tv)
    TextView myCircleUpdateTv;
    @BindView(R.id.my_exchange_stars)
    TextView myExchangeStars;

    @BindView(R.id.prefect_count_tv)
    TextView prefectCountTv;
    @BindView(R.id.rating_4_tv)
    TextView rating4Tv;
    @BindView(R.id.rating_5_tv)
    TextView rating5Tv;
    @BindView(R.id.rating_3_tv)
    TextView rating3Tv;
    @BindView(R.id.rating_1_tv)
    TextView rating1Tv;
    @BindView(R.id.rating_2_tv)
    TextView rating2Tv;
    @BindView(R.id.rating_0_tv)
    TextView rating0Tv;

    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, which
     * clears the bound fields and their click listeners.
     */
    Unbinder unbinder;
    BadgeView badge;
    @Override
    protected int getContainerView() {
        return R.layout.mine_frag;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViewById(R.id.message_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), MessageMainAty.class));
            }
        });
        findViewById(R.id.setup_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SettingsAty.class));
            }
        });
        //点击星星排名，查看history
        findViewById(R.id.star_rank_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), StarHistoryAty.class);
                startActivity(intent);
            }
        });
        setTitle("我的");
        hideToolBar();
        // Draws from the student already cached in SSession, so the page is filled before any of
        // update's requests return.
        initView();
    }

    /**
     * Fires three independent requests whose replies may arrive in any order, even after the view
     * is destroyed, which is why each handler checks getView before touching views.
     */
    private void update() {
        BusizTask.updateCount().subscribe(new NetSubscriber<UpdateCountResp>() {
            @Override
            public void onNext(UpdateCountResp resp) {
                if (getView() == null) return;
                myCircleUpdateTv.setText(resp.count + "更新");
                // The text is set first and then shown only when the count is above zero.
                myCircleUpdateTv.setVisibility(resp.count > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });

        // The cached student is read only for its username, so a student must already be in
        // SSession when this runs.
        final Student student = SSession.getInstance().getStudent();
        BusizTask.student(student.username).subscribe(new NetSubscriber<Student>() {
            @Override
            public void onNext(Student student) {
                // The session is updated before the view check, so a reply that lands after the
                // view is gone still refreshes the cached student that the next initView reads.
                SSession.getInstance().setStudent(student);
                if (getView() == null) return;
                initView();
            }
        });
        BusizTask.messageUpdateCount().subscribe(new NetSubscriber<UpdateCountResp>() {
            @Override
            public void onNext(UpdateCountResp resp) {
                if (getView() == null) return;
                // The unread marker uses GONE, so it also gives up its layout space, unlike the
                // circle count, which stays INVISIBLE.
                findViewById(R.id.unread_iv).setVisibility(resp.count > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Redraws every profile view from the SSession student; it runs once on view creation and
     * again after each successful student refresh.
     */
    private void initView() {
        Student student = SSession.getInstance().getStudent();
        // Asks StringUtil for the avatar URL at width 200, shows the default head drawable until
        // the image loads, and crops it to a circle.
        String avatar = StringUtil.imageUrlWithWidth(student.avatarUrl, 200);
        GlideApp.with(this).load(avatar).placeholder(R.drawable.mine_head_default).circleCrop().into(avatarStv);

        nameTv.setText(student.nickname);
        mineClassSb.setText(student.clazz.name);
        labelTv.setText("本学期星星数:" + student.termStarCount);
        myExchangeStars.setText(student.starCount + "");
        // A negative star count hides the number; the text is still set first, so the view keeps
        // it while hidden.
        if (student.starCount < 0) {
            myExchangeStars.setVisibility(View.INVISIBLE);
        }
        handleHomeTask(student);
        handleSemester(student);
    }

    /**
     * Counts schedule times up to now and stops at the first future one, so the count matches the
     * past entries only when the list is in ascending order. Example: ten times, of which the
     * first four are past, gives "4/10" and a bar at 4 of 10; an empty list gives 0/0.
     */
    private void handleSemester(Student student) {
        int total = student.clazz.schedule.size();
        int finish = 0;
        Calendar today = Calendar.getInstance();
        for (long time : student.clazz.schedule) {
            Calendar schedule = Calendar.getInstance();
            schedule.setTimeInMillis(time);
            if (schedule.after(today)) break;
            finish++;
        }
        semesterRateTv.setText("本学期进度：" + finish + "/" + total);
        semesterRatePb.setMax(total);
        semesterRatePb.setProgress(finish);
    }

    /**
     * Entries 0 and 6 only add to the total; entries 1 to size-2 count as finished,
     * and those from index 3 on also count as perfect.
     *
     * @param student
     */
    private void handleHomeTask(Student student) {
        // Returns with nothing updated when the list is null or shorter than the 7 entries it
        // reads.
        if (student.homeworks == null || student.homeworks.size() < 7) return;
        // Example: homeworks [2,1,1,3,4,5,0] gives total 2+0 = 2, finish 1+1+3+4+5 = 14 and
        // perfect 3+4+5 = 12, then total becomes 16, so the label reads "14/16" and the perfect
        // label "12次".
        int total = 0, finish = 0, prefectCount = 0;
        total = student.homeworks.get(0) + student.homeworks.get(6);
        for (int i = 1; i < student.homeworks.size() - 1; i++) {
            finish += student.homeworks.get(i);
            if (i >= 3) {
                prefectCount += student.homeworks.get(i);
            }

        }
        // Adding finish makes total cover every entry read; with a list of exactly 7 that is the
        // sum of all seven.
        total += finish;
        if (prefectCount > 0) {
            prefectCountTv.setText(prefectCount + "次");
            prefectCountTv.setVisibility(View.VISIBLE);
        } else {
            prefectCountTv.setVisibility(View.INVISIBLE);
        }
        // With all counts zero, both max and progress are 0 and the label drops the fraction.
        completeRatePb.setMax(total);
        completeRatePb.setProgress(finish);
        if (finish > 0) {
            completeRateTv.setText("作业完成率：" + finish + "/" + total);
        } else {
            completeRateTv.setText("作业完成率");
        }
        // Each rating label shows one raw entry prefixed by x; entry 6 has no label of its own.
        rating5Tv.setText("x" + String.valueOf(student.homeworks.get(5)));
        rating4Tv.setText("x" + String.valueOf(student.homeworks.get(4)));
        rating3Tv.setText("x" + String.valueOf(student.homeworks.get(3)));
        rating2Tv.setText("x" + String.valueOf(student.homeworks.get(2)));
        rating1Tv.setText("x" + String.valueOf(student.homeworks.get(1)));
        rating0Tv.setText("x" + String.valueOf(student.homeworks.get(0)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must follow super.onCreateView, which supplies the layout from getContainerView;
        // the bound fields are then ready by onViewCreated.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so later code that uses them has to be guarded by
        // getView, as the network callbacks are.
        unbinder.unbind();
    }

    /**
     * Clicks on the six listed views arrive here through the binding class; the avatar opens its
     * editor for result with request code 100 so that onActivityResult reloads the picture.
     */
    @OnClick({R.id.avatar_stv, R.id.name_tv, R.id.edit_tv, R.id.mine_class_sb, R.id.award_exchange_parent, R.id.my_circle_parent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avatar_stv:
                startActivityForResult(new Intent(getActivity(), UpdateAvatarAty.class)
                        .putExtra("title", "个人头像"),100);
                break;
            case R.id.name_tv:
            case R.id.edit_tv:
                startActivity(new Intent(getActivity(), UserInfoAty.class));
                break;
            case R.id.mine_class_sb:
                startActivity(new Intent(getActivity(), MineClassAty.class));
                break;
            case R.id.my_circle_parent:
                startActivity(new Intent(getActivity(), ClassCircleAty.class));
                break;
            case R.id.award_exchange_parent:
               startActivity(new Intent(getActivity(), AwardMainAty.class));
                break;
            default:
                break;
        }
    }

    /**
     * Only RESULT_OK replies are handled: code 200 refreshes the nickname and code 100 reloads the
     * avatar, both read from SSession rather than from the returned intent, so they show whatever
     * the session holds at that point.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       if(requestCode ==200 && resultCode == Activity.RESULT_OK){
           Student student = SSession.getInstance().getStudent();
           nameTv.setText(student.nickname);
       }else if (requestCode ==100 && resultCode == Activity.RESULT_OK){
           String avatar = StringUtil.imageUrlWithWidth(SSession.getInstance().getStudent().avatarUrl, 200);
           GlideApp.with(this).load(avatar).placeholder(R.drawable.mine_head_default).circleCrop().into(avatarStv);
       }
    }

    /**
     * Last value passed to setUserVisibleHint; it is false until the first call, so onResume
     * refreshes only once the fragment has been marked visible.
     */
    boolean isVisibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser)
            update();
    }

    /**
     * Refreshes again when this visible page resumes, for example on return from a screen it
     * opened.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser)
            update();
    }
}
