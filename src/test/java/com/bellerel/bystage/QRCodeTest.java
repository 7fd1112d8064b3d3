/*
 * Builds the QR code screen with an invite address, reads the bitmap its image view shows, and
 * decodes it with the ZXing QRCodeReader. The expected text is the extra with &platform=0
 * appended, so the screen adds that parameter before encoding. NATIVE graphics mode makes the
 * bitmap hold real drawn pixels to decode.
 */
package com.bellerel.bystage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bellerel.bystage.mainmine.activity.QRCodeActivity;
import com.bellerel.lehua.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeTest {

	@Test
	public void theQrCodeDecodesBackToItsAddress() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeActivity.class)
				.putExtra("bitmapUrl", "http://www.shop.example/invite?u=13800000001");
		QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qrCodeImageView)).getDrawable()).getBitmap();
		// getPixels fills a width-times-height array row by row, with a stride equal to the width.
		// That is the ARGB layout RGBLuminanceSource takes.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
		assertEquals("http://www.shop.example/invite?u=13800000001&platform=0", new QRCodeReader().decode(binary).getText());
	}
}
