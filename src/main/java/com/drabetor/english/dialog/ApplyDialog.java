/*
 * Confirmation dialog for signing up to a trial class. The factory stores the class name in the
 * arguments under "title", and onViewCreated places it in a fixed prompt saying the user will be
 * contacted by phone. The sure button reports to the listener held by BaseDialog; the modify
 * button only dismisses.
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

public class ApplyDialog extends BaseDialog {
    @BindView(R.id.content_tv)
    TextView contentTv;
    Unbinder unbinder;

    public static ApplyDialog getInstance(String content){
        ApplyDialog dialog = new ApplyDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", content);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read here because contentTv is bound in onCreateView, which runs before this method.
        String content = getArguments().getString("title");
        contentTv.setText("是否报名试听课 "+ content +" ?\n确认后我们将通过电话联系您，请保持电话畅通");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super's inflation, because the bound views live in that layout.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the text view field and the click listeners; a second unbind throws.
        unbinder.unbind();
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_apply;
    }

    @OnClick({R.id.sure_btn, R.id.modify_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure_btn:
                // Sure does not dismiss the dialog, so the listener decides whether to close it.
                if(onClickListener != null){
                    onClickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                }
                break;
            case R.id.modify_btn:
                dismiss();
                break;
        }
    }
}
