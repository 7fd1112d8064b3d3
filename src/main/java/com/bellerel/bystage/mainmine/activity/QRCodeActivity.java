/*
 * Renders a QR code for the "bitmapUrl" intent extra with "&platform=0" appended, placing the
 * ticket_brand drawable as its icon via Utils.createQRCode. The code is square, and its side is
 * derived from the screen size. Back clicks go to QRCodeBackListener.
 */
package com.bellerel.bystage.mainmine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.R;
import com.bellerel.bystage.system.BaseActivity;

public class QRCodeActivity extends BaseActivity {

    private ImageView qrCodeView;
    private String bitmapUrl;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	setContentView(R.layout.qr_code_activity);
        super.onCreate(savedInstanceState);
    }
    
    @Override
	public void initViewAfterOnCreate() {
		setTitleText(context.getResources().getString(R.string.word_mine_qr_code));
		qrCodeView = (ImageView) findViewById(R.id.qrCodeImageView);
		getLeftButton().setOnClickListener(new QRCodeBackListener(this));
	}

	@Override
	public void initDataAfterOnCreate() {
		Intent intent = getIntent();
		if (intent != null) {
			bitmapUrl = intent.getStringExtra("bitmapUrl");
			
			BitmapFactory.Options opti = new BitmapFactory.Options();
	        opti.inSampleSize = 
	        		Math.min(Utils.getScreenWidth(context) / 2, Utils.getScreenWidth(context) / 2) / 32;
	        int width = Utils.getScreenWidth(context);
	        int height = Utils.getScreenHeight(context);
	        // The QR code takes half of the smaller screen dimension
	        int size = Math.min(width / 2, height / 2);
	        Bitmap icon = BitmapFactory.decodeResource(
	        			context.getResources(), R.drawable.ticket_brand);
			Bitmap bitmap = Utils.createQRCode(
					bitmapUrl + "&platform=0", size, size, icon);
			qrCodeView.setImageBitmap(bitmap);
		}
		
	}
}
