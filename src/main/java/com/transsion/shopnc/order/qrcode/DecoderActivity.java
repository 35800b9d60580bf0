/*
 * Scans QR codes with the camera, decrypts and parses each read into a QRCodeEntity, and routes by
 * its type to one of two order screens. QRCodeReaderView calls onQRCodeRead for each decoded
 * frame, so a one-second guard on lastTimeJump keeps repeated reads of the same code from opening
 * several screens. The camera runs only between onResume and onPause. On a routed scan, the
 * decrypted JSON is passed on as the qrCodeEntityJson extra and this activity finishes.
 */
package com.transsion.shopnc.order.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.member.account.GXEncryptionUtils;
import com.transsion.shopnc.utils.GXExceptionUtil;
import com.transsion.shopnc.utils.GXToast;

import zuo.biao.library.util.JSON;

public class DecoderActivity extends Activity  implements QRCodeReaderView.OnQRCodeReadListener {

    private QRCodeReaderView qrCodeReaderView;
    private ImageView ivGoBack;
    private TextView resultTextView;
    /**
     * Time in milliseconds of the last navigation. The starting value of 0 means none yet, so the
     * first valid scan always passes the guard.
     */
    private long lastTimeJump = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decoder);

        ivGoBack = (ImageView)findViewById(R.id.ivGoBack);
        ivGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });

        qrCodeReaderView = (QRCodeReaderView) findViewById(R.id.qrdecoderview);
        qrCodeReaderView.setOnQRCodeReadListener(this);

        // Use this function to enable/disable decoding
        qrCodeReaderView.setQRDecodingEnabled(true);

        // Use this function to change the autofocus interval
        qrCodeReaderView.setAutofocusInterval(2000L);

        // Use this function to enable/disable Torch
        qrCodeReaderView.setTorchEnabled(true);

        // Use this function to set front camera preview
        qrCodeReaderView.setFrontCamera();

        // Use this function to set back camera preview
        qrCodeReaderView.setBackCamera();
    }

    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        try {
            // Decryption and parsing both sit inside the try, so a code that fails either step
            // ends in the catch with the same failure toast.
            QRCodeEntity qrCodeEntity = JSON.parseObject(GXEncryptionUtils.decrypt(text), QRCodeEntity.class);
            if (null == qrCodeEntity) {
                GXToast.showToast(this, getResources().getString(R.string.scan_failed));
            } else {
                // Example: a scan that navigates at 5000 ms sets lastTimeJump. A read at 5600 ms
                // then returns silently (600 < 1000), and one at 6200 ms is handled. Null entities
                // are rejected before this check, so they toast on every read.
                if (System.currentTimeMillis() - lastTimeJump < 1000) {
                    return;
                }
                switch (qrCodeEntity.getType()) {
                    case 1:
                        lastTimeJump = System.currentTimeMillis();
                        Intent intent = new Intent(this, QROrderConfirmActivity.class);
                        // The extra carries the decrypted text, not the parsed entity, and
                        // QROrderConfirmActivity parses it again. Finishing afterward removes the
                        // scanner from the back stack.
                        intent.putExtra("qrCodeEntityJson",GXEncryptionUtils.decrypt(text));
                        startActivity(intent);
                        finish();
                        break;
                    case 2:
                        lastTimeJump = System.currentTimeMillis();
                        Intent intent2StateUnpaid = new Intent(this, QRUnpaidOrderActivity.class);
                        intent2StateUnpaid.putExtra("qrCodeEntityJson",GXEncryptionUtils.decrypt(text));
                        startActivity(intent2StateUnpaid);
                        finish();
                        break;
                    default:
                        // Any type other than 1 or 2 is treated as a failed scan.
                        GXToast.showToast(this, getResources().getString(R.string.scan_failed));
                        break;
                }
            }
        }catch (Exception e){
            GXToast.showToast(this, getResources().getString(R.string.scan_failed));
            GXExceptionUtil.handle(e);
        }
    }

    // Called when your activity's onResume() method is called
    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with stopCamera in onPause so the camera is held only while this screen is in the
        // foreground.
        qrCodeReaderView.startCamera();
    }

    // Called when your activity's onPause() method is called
    @Override
    protected void onPause() {
        super.onPause();
        qrCodeReaderView.stopCamera();
    }

}
