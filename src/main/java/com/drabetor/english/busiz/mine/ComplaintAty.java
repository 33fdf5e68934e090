/*
 * Lets a student write a complaint and hand it to an email app. When the button is pressed with
 * non-empty text, a subject is built from the student's nickname. The body lists the nickname,
 * phone number, device model and the typed text. A chooser then opens for apps that handle a
 * mailto: ACTION_SENDTO intent. Empty input only shows a toast, and the app sends nothing itself.
 */
package com.drabetor.english.busiz.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.SSession;

public class ComplaintAty extends BaseToolBarActivity{

    private EditText complaintTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        setTitle("投诉举报");

        complaintTextView = findViewById(R.id.complaint_tx);

        findViewById(R.id.complaint_bt).setOnClickListener(view -> {

            // Only an empty field is rejected; text made only of spaces still passes this length
            // check.
            if (complaintTextView.getText().toString().length() > 0) {
                String subject = String.format("来自《%s》的投诉举报",
                        SSession.getInstance().getStudent().nickname);
                String text = String.format("用户名：%s\n手机号：%s\n手机型号：%s\n投诉内容：%s",
                        SSession.getInstance().getStudent().nickname,
                        SSession.getInstance().getStudent().phoneNumber,
                        android.os.Build.MODEL,
                        complaintTextView.getText().toString());

                String[] addr = new String[]{"feedback@mail.example" };

                // ACTION_SENDTO with a bare mailto: URI limits the chooser to email handlers; the
                // recipient, subject and body travel as extras.
                Intent i = new Intent(Intent.ACTION_SENDTO);
                i.setData(Uri.parse("mailto:"));
                i.putExtra(Intent.EXTRA_EMAIL, addr);    //收件人
                i.putExtra(Intent.EXTRA_SUBJECT, subject);    //邮件主题
                i.putExtra(Intent.EXTRA_TEXT, text);         //邮件内容
                // The chooser asks the user to pick an app each time; whether the mail was
                // actually sent is not reported back here.
                startActivity(Intent.createChooser(i, "Send email using..."));
            } else {
                Toast.makeText(getContext(), "请输入投诉内容", Toast.LENGTH_SHORT).show();
            }

        });

    }
}
