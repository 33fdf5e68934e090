/*
 * Connects the seventeen annotated view fields of QingjiaAty to views found by id when
 * ButterKnife.bind(this) runs, and sets them back to null on unbind. The fields span all three
 * panels, so each panel's views must be present in the content view even while hidden, or binding
 * fails.
 */
package com.drabetor.english.busiz.askforexchange;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetor.english.R;

public class QingjiaAty_ViewBinding implements Unbinder {
    private QingjiaAty target;

    /**
     * Uses the window's decor view as the search root, so setContentView must have run first, as
     * QingjiaAty.onCreate does.
     */
    public QingjiaAty_ViewBinding(QingjiaAty target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Also usable with any other root view that contains the same ids.
     */
    public QingjiaAty_ViewBinding(QingjiaAty target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or its view is not the stated type, naming the
        // field in the message; the first failure aborts binding and leaves later fields unset.
        target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", RelativeLayout.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
        target.lessonIndexTv = Utils.findRequiredViewAsType(source, R.id.lessonIndex, "field 'lessonIndexTv'", TextView.class);
        target.curClass = Utils.findRequiredViewAsType(source, R.id.cur_class, "field 'curClass'", TextView.class);
        target.curClassTime = Utils.findRequiredViewAsType(source, R.id.cur_class_time, "field 'curClassTime'", TextView.class);
        // Typed as EditText because QingjiaAty attaches a text watcher to it and requests focus
        // and the soft keyboard on it.
        target.qingjiaEdittext = Utils.findRequiredViewAsType(source, R.id.qingjia_edittext, "field 'qingjiaEdittext'", EditText.class);
        target.edittextCount = Utils.findRequiredViewAsType(source, R.id.edit_text_count, "field 'edittextCount'", TextView.class);
        target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", RelativeLayout.class);
        target.layout2CurClass = Utils.findRequiredViewAsType(source, R.id.layout2_cur_class, "field 'layout2CurClass'", TextView.class);
        target.layout2CurClassTime = Utils.findRequiredViewAsType(source, R.id.layout2_cur_class_time, "field 'layout2CurClassTime'", TextView.class);
        // Bound to the id layout2_qingjia_remark, whose name differs from the field name, which
        // matters when searching the layout for it.
        target.layout2Remark = Utils.findRequiredViewAsType(source, R.id.layout2_qingjia_remark, "field 'layout2Remark'", TextView.class);
        target.layout2OK = Utils.findRequiredViewAsType(source, R.id.layout2_ok, "field 'layout2OK'", TextView.class);
        target.layout2Cancel = Utils.findRequiredViewAsType(source, R.id.layout2_cancel, "field 'layout2Cancel'", TextView.class);
        target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", RelativeLayout.class);
        target.layout3NextClass = Utils.findRequiredViewAsType(source, R.id.layout3_next_class, "field 'layout3NextClass'", TextView.class);
        target.layout3NextClassTime = Utils.findRequiredViewAsType(source, R.id.layout3_next_class_time, "field 'layout3NextClassTime'", TextView.class);
        target.layout3Cancel = Utils.findRequiredViewAsType(source, R.id.layout3_cancel, "field 'layout3Cancel'", TextView.class);
    }

    @Override
    public void unbind() {
        // Target is read and cleared first, so a second unbind hits the IllegalStateException
        // instead of clearing twice.
        QingjiaAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All seventeen fields are cleared, so the activity no longer holds references to its
        // views.
        target.layout1 = null;
        target.next = null;
        target.lessonIndexTv = null;
        target.curClass = null;
        target.curClassTime = null;
        target.qingjiaEdittext = null;
        target.edittextCount = null;
        target.layout2 = null;
        target.layout2CurClass = null;
        target.layout2CurClassTime = null;
        target.layout2Remark = null;
        target.layout2OK = null;
        target.layout2Cancel = null;
        target.layout3 = null;
        target.layout3NextClass = null;
        target.layout3NextClassTime = null;
        target.layout3Cancel = null;
    }
}
