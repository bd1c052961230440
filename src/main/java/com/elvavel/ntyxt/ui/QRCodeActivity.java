/*
 * Shows a QR code for the text in the "content" extra. The text is encoded by QrCodeGenerator as a
 * 600 by 600 bitmap into the qr_code image view, with a back button handled by
 * QrCodeCloseClickListener.
 */
package com.elvavel.ntyxt.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.util.QrCodeGenerator;

public class QRCodeActivity extends BaseRequestActivity {

    private View.OnClickListener backClickListener = new QrCodeCloseClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);

        showQrCode();
    }

    private void showQrCode() {
        View btn = getBackButton();
        btn.setOnClickListener(backClickListener);
        btn.setVisibility(View.VISIBLE);
        getTitleView().setText(R.string.member_qr);

        String content = getIntent().getStringExtra("content");
        QrCodeGenerator generator = new QrCodeGenerator();
        // Width and height are both 600, so the bitmap is square whatever the length of the
        // content.
        Bitmap encodeQrBitmap = generator.encodeQrBitmap(content, 600, 600);
        ((ImageView) findViewById(R.id.qr_code)).setImageBitmap(encodeQrBitmap);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
