/*
 * Shows the members of one class in a four-column grid. register picks the class id and title from
 * intent extras, falling back to the session student's class. It then registers MineClassAdapter
 * and loads the student list with BusizTask.classdetail. The session student and request token are
 * written to the saved state and read back in onCreate, so they survive the activity being
 * recreated.
 */
package com.drabetor.english.busiz.mine;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.GridLayoutManager;

import com.mitanix.g3.framework.retrofit.RequestHeader;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.widget.base.BaseRecyclerActivity;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.meta.resp.ClassInfo;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.meta.resp.User;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.StringUtil;

public class MineClassAty extends BaseRecyclerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_comm_listview_simple);
        // A null bundle means a fresh start; only a recreated activity copies the saved token and
        // student back into the shared singletons.
        if(savedInstanceState!=null){
            String token = savedInstanceState.getString("token");
            RequestHeader.getInstance().setToken(token);
            Student student = savedInstanceState.getParcelable("student");
            SSession.getInstance().setStudent(student);
        }
    }

    @Override
    public void register() {
        // An explicit "id" extra wins. A missing extra gives 0, which is replaced by the session
        // class id when a student with a class is present; otherwise 0 is requested as is.
        int mineId = getIntent().getIntExtra("id",0);
        String name = getIntent().getStringExtra("name");
        removeItemDecoration();
        // Title order: a non-empty "name" extra first, then the session class name; if neither
        // exists, the title is left unchanged.
        if(!StringUtil.isStringEmpty(name)){
            setTitle(name);
        }else if(SSession.getInstance().getStudent()!=null && SSession.getInstance().getStudent().clazz!=null){
            setTitle(SSession.getInstance().getStudent().clazz.name);
        }
        adapter.register(User.class,new MineClassAdapter());
        recyclerView.setLayoutManager(new GridLayoutManager(this,4));
        recyclerView.setAdapter(adapter);
        if(mineId==0 && SSession.getInstance().getStudent()!=null && SSession.getInstance().getStudent().clazz!=null){
            mineId = SSession.getInstance().getStudent().clazz.id;
        }
        BusizTask.classdetail(mineId).subscribe(new NetSubscriber<ClassInfo>() {
            @Override
            public void onNext(ClassInfo classInfo) {
                // The returned students replace the whole adapter list instead of being appended.
                adapter.setItems(classInfo.students);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putParcelable("student",SSession.getInstance().getStudent());
        outState.putString("token",RequestHeader.getInstance().getToken());
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the session student and token so onCreate can restore them after recreation.
        outState.putParcelable("student",SSession.getInstance().getStudent());
        outState.putString("token",RequestHeader.getInstance().getToken());
        super.onSaveInstanceState(outState);
    }
}
