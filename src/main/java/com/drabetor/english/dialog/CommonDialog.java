/*
 * Subclasses call with() from a factory or constructor to pack the icon, texts and items into the
 * fragment arguments. onViewCreated unpacks them into dialog_common's views, so the content is
 * rebuilt from the arguments whenever the view is recreated. Buttons and item rows all go through
 * onClick to onButton, which subclasses override to filter or intercept taps. The view fields are
 * set only in onViewCreated, so linkPolicy and any onButton override need the view to exist first.
 */
package com.drabetor.english.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drabetor.english.R;
import com.mitanix.g3.yuanyires.ProtocolAty;

import java.util.ArrayList;

/**
 * Shared body of the small dialogs on dialog_common: an icon (drawable id or image URL), a title, a
 * text, an input, a list of items and up to two buttons; whatever is null stays hidden. The texts
 * travel in the arguments. A button or item tap dismisses the dialog, then tells the listener
 * BUTTON_POSITIVE, BUTTON_NEGATIVE or the item's position. A tap beside the card closes a
 * cancelable dialog.
 */
abstract class CommonDialog extends BaseDialog implements View.OnClickListener {
    ImageView iconIv;
    TextView contentTv;
    TextView cancelTv;
    TextView sureTv;
    EditText editEt;

    /**
     * The icon's type picks the key: an Integer is stored as a drawable id under "icon", and
     * anything else is cast to String under "iconUrl", so null leaves both empty. The method
     * returns this, cast to the caller's subclass, so factories can return it directly.
     */
    @SuppressWarnings("unchecked")
    <T extends CommonDialog> T with(Object icon, String title, CharSequence content, String cancel, String sure,
                                    ArrayList<String> items) {
        Bundle bundle = new Bundle();
        if (icon instanceof Integer) bundle.putInt("icon", (Integer) icon);
        else bundle.putString("iconUrl", (String) icon);
        bundle.putString("title", title);
        bundle.putCharSequence("content", content);
        bundle.putString("cancel", cancel);
        bundle.putString("sure", sure);
        bundle.putStringArrayList("items", items);
        setArguments(bundle);
        return (T) this;
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_common;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        view.setOnClickListener(v -> {
            if (isCancelable()) dismiss();
        });
        iconIv = view.findViewById(R.id.dialog_icon);
        contentTv = view.findViewById(R.id.dialog_content);
        cancelTv = view.findViewById(R.id.dialog_cancel);
        sureTv = view.findViewById(R.id.dialog_sure);
        editEt = view.findViewById(R.id.dialog_edit);
        // getInt gives 0 when "icon" is absent, so 0 means no drawable. A drawable id takes
        // priority over a URL.
        if (bundle.getInt("icon") != 0 || bundle.getString("iconUrl") != null) {
            iconIv.setVisibility(View.VISIBLE);
            if (bundle.getInt("icon") != 0) iconIv.setImageResource(bundle.getInt("icon"));
            else Glide.with(this).load(bundle.getString("iconUrl")).into(iconIv);
        }
        show(view.findViewById(R.id.dialog_title), bundle.getString("title"));
        show(contentTv, bundle.getCharSequence("content"));
        show(cancelTv, bundle.getString("cancel"));
        show(sureTv, bundle.getString("sure"));
        // "edit" is put only by subclasses; when it is absent, getString gives null and the input
        // stays hidden.
        show(editEt, bundle.getString("edit"));
        cancelTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        ArrayList<String> items = bundle.getStringArrayList("items");
        LinearLayout itemsLayout = view.findViewById(R.id.dialog_items);
        // The null check in the loop condition means an absent list adds no rows. Each row's tag
        // is its index, which onClick passes on as which; the third item, for example, reports 2.
        for (int i = 0; items != null && i < items.size(); i++) {
            TextView item = new TextView(getContext());
            item.setText(items.get(i));
            item.setTextSize(16);
            item.setTextColor(0xFF333333);
            item.setPadding(0, 30, 0, 30);
            item.setGravity(android.view.Gravity.CENTER);
            item.setTag(i);
            item.setOnClickListener(this);
            itemsLayout.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Only null hides a view, with GONE so it takes no space; an empty string still shows it.
     */
    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Makes the 《…》 part of the text a link to the policy page.
     */
    void linkPolicy() {
        // Spans from the first 《 through the first 》 inclusive. For example, in "阅读《用户协议》" the
        // span covers indexes 2 to 8.
        SpannableString text = new SpannableString(contentTv.getText());
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(getContext(), ProtocolAty.class));
            }
        }, text.toString().indexOf('《'), text.toString().indexOf('》') + 1, 0);
        contentTv.setText(text);
        // Without LinkMovementMethod, the ClickableSpan would never receive taps.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        // sureTv and cancelTv are matched by identity first; any other view is an item row whose
        // Integer tag is its position. BUTTON_POSITIVE (-1) and BUTTON_NEGATIVE (-2) cannot
        // collide with positions, which start at 0.
        onButton(v == sureTv ? DialogInterface.BUTTON_POSITIVE
                : v == cancelTv ? DialogInterface.BUTTON_NEGATIVE : (Integer) v.getTag());
    }

    void onButton(int which) {
        // Taken before dismiss() so the listener still receives this dialog's DialogInterface.
        DialogInterface dialog = getDialog();
        dismiss();
        if (onClickListener != null) onClickListener.onClick(dialog, which);
    }
}
