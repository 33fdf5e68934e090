/*
 * Turns a list of Dict entries into a pick list. getInstance passes each entry's dictname to
 * CommonDialog as a list item and keeps the Dict list. onButton maps the tapped position back to
 * its entry.
 */
package com.drabetor.english.dialog;

import com.mitanix.g3.yuanyires.meta.Dict;

import java.util.ArrayList;

/**
 * Lists the names of the given dictionary entries and hands the tapped entry to the listener.
 */
public class SingleDialog extends CommonDialog {
    ArrayList<Dict> dicts;
    OnClickListener onItemClickListener;

    public interface OnClickListener {
        void onItemClick(Dict dict);
    }

    public static SingleDialog getInstance(ArrayList<Dict> dicts) {
        ArrayList<String> names = new ArrayList<>();
        for (Dict dict : dicts) names.add(dict.dictname);
        SingleDialog dialog = new SingleDialog().with(null, "请选择", null, null, null, names);
        dialog.dicts = dicts;
        return dialog;
    }

    public void setOnClickListener(OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    void onButton(int which) {
        dismiss();
        // which indexes dicts, whose order matches the names list built in getInstance.
        if (onItemClickListener != null) onItemClickListener.onItemClick(dicts.get(which));
    }
}
