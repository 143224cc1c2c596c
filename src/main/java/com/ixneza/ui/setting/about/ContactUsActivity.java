/*
 * Shows a contact phone number and web address and lets the user call or open them after
 * confirming in a dialog. Each click handler builds a Uri from the shown text, stores it with a
 * matching Intent in the shared uri and intent fields, and opens showWarningDialog. The dialog's
 * positive button then starts whichever intent was stored last.
 */
package com.ixneza.ui.setting.about;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.base.BaseActivity;

public class ContactUsActivity extends BaseActivity {
    TextView telephone,netUrl;
    View call_telephone,access_net;
    Uri uri = null;
    /**
     * These fields are shared between the two click handlers and the dialog, so the intent started
     * is the one built by the most recent tap.
     */
    Intent intent;
    Button back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        initView();
        setClick();
    }
    private void initView() {
        telephone = (TextView) findViewById(R.id.contact_telephone);
        netUrl = (TextView) findViewById(R.id.contact_netUrl);
        call_telephone = findViewById(R.id.call_telephone);
        access_net = findViewById(R.id.access_net);
    }
    private void setClick() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard(v);
                finish();
            }
        });
        ((TextView)findViewById(R.id.title)).setText(R.string.contact_us);

        call_telephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, text 12345 becomes tel:12345; ACTION_CALL places the call directly
                // rather than only opening the dialer.
                uri = Uri.parse("tel:" + telephone.getText().toString());
                intent = new Intent(Intent.ACTION_CALL, uri);
                showWarningDialog("拨打", telephone.getText().toString());
            }
        });

        access_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uri = Uri.parse("http://"+netUrl.getText().toString());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                showWarningDialog("访问", "http://" + netUrl.getText().toString());
            }
        });
    }

    private void showWarningDialog(String btn, String msg){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg).setPositiveButton(btn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                startActivity(intent);
            }})
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // The dialog is not cancelable, so back or outside taps do not close it; the user must
        // pick the action button or 取消.
        builder.setCancelable(false);
        builder.show();
    }
}
