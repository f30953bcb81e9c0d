/*
 * Decodes a barcode or QR code from an image file on the device. The single static method loads
 * the file into a bitmap, copies its pixels into a ZXing luminance source, and binarizes it with a
 * hybrid binarizer. It then runs a multi-format reader limited to the bar-code and QR-code formats
 * from DecodeFormatManager. Any failure ends in a null result rather than an exception.
 */
package cn.fenvonix.dc.ui.scan.capture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tallalix.zxing.DecodeFormatManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;

import java.util.HashMap;
import java.util.Vector;

/**
 * Description : 二维码解码<br>
 *
 */
public class QrCodeDecoder {

	/**
	 * 从本地或Sdcard中解析二维码 
	 * @param filePath 图片路径
	 * @return 解析结果
	 */
	public static Result scanningImage(String filePath) {
		// An empty or null path returns null before any decoding work starts.
		if(TextUtils.isEmpty(filePath))
			return null;
		try {
			HashMap<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
			Vector<BarcodeFormat> decodeFormats = null;
			if (decodeFormats == null || decodeFormats.isEmpty()) {
				decodeFormats = new Vector<BarcodeFormat>();

				/** 添加想要解析的格式 */
				decodeFormats.addAll(DecodeFormatManager.getBarCodeFormats());
				decodeFormats.addAll(DecodeFormatManager.getQrCodeFormats());
			}
			// The hint restricts the reader to the formats gathered above, so it doesn't try every
			// format ZXing supports.
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
			/** 设置二维码的格式 */
			hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			// The whole image is decoded at full size with no sampling. If the file can't be read,
			// decodeFile returns null and the call below throws, which the generic catch turns
			// into a null result.
			Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
			RGBLuminanceSource source = null;
			// Width times height ints hold one ARGB value per pixel. A 1000x800 image needs
			// 800,000 entries, so a large photo can raise the OutOfMemoryError caught below.
			int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
			bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0,
					bitmap.getWidth(), bitmap.getHeight());
			source = new RGBLuminanceSource(bitmap.getWidth(),
					bitmap.getHeight(), pixels);
			Result result = null;
			BinaryBitmap newImage = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
			        source));
			// Throws NotFoundException when no supported code is found in the image.
			result = new MultiFormatReader().decode(newImage, hints);
			return result;
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
		}
		return null;
	}
}
