/*
 * Generic yes/no dialog whose title text is passed to getInstance and stored in the arguments
 * under "title". Sure reports BUTTON_POSITIVE to the listener without dismissing; cancel only
 * dismisses.
 */
package com.drabetor.english.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.drabetor.english.R;

public class BaseYesNoDialog extends BaseDialog {
    @BindView(R.id.title_tv)
    TextView titleTv;
    Unbinder unbinder;

    public static BaseYesNoDialog getInstance(String content){
        BaseYesNoDialog dialog = new BaseYesNoDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", content);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read here because titleTv is bound in onCreateView, which runs before this method.
        String content = getArguments().getString("title");
        titleTv.setText(content);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super's inflation, because the bound views belong to that layout.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears titleTv and both click listeners; calling it twice throws.
        unbinder.unbind();
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_base_yesno;
    }

    @OnClick({R.id.cancel_btn, R.id.sure_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure_btn:
                // The dialog stays open, so the listener must dismiss it if needed.
                if(onClickListener != null){
                    onClickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                }
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }
}
