/*
 * Turns text into black-and-white barcode bitmaps with ZXing. Each public method chooses a writer
 * and encode hints, gets a BitMatrix, and maps set bits to black pixels and clear bits to white
 * pixels in an Android Bitmap. detectCharset decides whether encodeBitmap passes any hints at all,
 * and addMargin crops the QR matrix built by generateBitmap. The methods share no state, so they
 * can be called in any order.
 */
package com.tallalix.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class BitmapBarcodes {

	/**
	 * Builds a CODE_128 image of exactly width by height pixels: the matrix is first rendered at
	 * its own size, then stretched onto the target canvas. The caller owns the returned bitmap;
	 * the intermediate one is recycled before returning.
	 */
	public static Bitmap createOne2DCode(final String data, final int width,
										 final int height, final int margin) throws WriterException {
		// 添加编码的提示信息
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		hints.put(EncodeHintType.MARGIN, margin);
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		// The writer's matrix can differ in size from the requested width and height, so it is
		// rendered first at its own size and only scaled afterwards.
		BitMatrix matrix = new Code128Writer().encode(data,
				BarcodeFormat.CODE_128, width, height, hints);
		int width2 = matrix.getWidth();
		int height2 = matrix.getHeight();
		int[] pixels = new int[width2 * height2];
		for (int y = 0; y < height2; y++) {
			for (int x = 0; x < width2; x++) {
				if (matrix.get(x, y)) {
					pixels[y * width2 + x] = 0xff000000;
				} else {
					pixels[y * width2 + x] = 0xffffffff;
				}
			}
		}
		// RGB_565 keeps no alpha channel, which is enough for an image that only holds pure black
		// and white.
		Bitmap bitmap = Bitmap.createBitmap(width2, height2, Bitmap.Config.RGB_565);
		bitmap.setPixels(pixels, 0, width2, 0, 0, width2, height2);
		// 根据需求缩放
		Bitmap resultImage = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(resultImage);
		Rect sr = new Rect();
		sr.left = 0;
		sr.top = 0;
		sr.right = bitmap.getWidth();
		sr.bottom = bitmap.getHeight();
		Rect dr = new Rect();
		dr.left = 0;
		dr.top = 0;
		dr.right = width;
		dr.bottom = height;
		// The source rect covers the whole matrix bitmap and the destination rect covers the whole
		// result, so the barcode is stretched to fit. For example, a 300x80 matrix drawn into a
		// 600x80 result has each column drawn twice as wide.
		canvas.drawBitmap(bitmap,sr,dr,null);
		// The intermediate bitmap is only the drawing source, so its pixel memory can be released
		// once it has been drawn; it must not be used after this call.
		bitmap.recycle();
		return resultImage;
	}

	/**
	 * Returns "UTF-8" as soon as any char is above 255, otherwise null, so "abc" and an empty
	 * string both give null. encodeBitmap only builds hints when this is not null.
	 */
	private static String detectCharset(CharSequence s) {
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			if (ch > 255) {
				return "UTF-8";
			}
		}
		return null;
	}

	/**
	 * Crops the matrix to the bounding box of its set bits, then adds margin blank modules on
	 * every side. For example, an enclosing rectangle of {40, 40, 220, 220} with margin 5 gives a
	 * 230x230 output, and output (5, 5) reads input (40, 40).
	 */
	private static BitMatrix addMargin(BitMatrix input, int margin) {
		margin *= 2;
		int[] rect = input.getEnclosingRectangle();
		int w = rect[2] + margin;
		int h = rect[3] + margin;
		BitMatrix output = new BitMatrix(w, h);
		output.clear();
		for (int x = margin/2; x < w - margin/2; ++x) {
			for (int y = margin/2; y < h - margin/2; ++y) {
				if (input.get(x - margin/2 + rect[0], y - margin/2 + rect[1])) {
					output.set(x, y);
				}
			}
		}
		return output;
	}

	/**
	 * The result is width2 by height2 as returned by the writer, with no scaling. The hints,
	 * including the margin and error correction, are only passed when detectCharset finds a char
	 * above 255; otherwise the writer uses its defaults.
	 */
	public static Bitmap encodeBitmap(String contents, int width, int height,
			int margin, BarcodeFormat format) throws WriterException {
		Map<EncodeHintType, Object> hints = null;
		String encoding = detectCharset(contents);
		if (encoding != null) {
			hints = new HashMap<EncodeHintType, Object>(4);
			// 添加编码的提示信息
			hints.put(EncodeHintType.CHARACTER_SET, encoding);
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			hints.put(EncodeHintType.MARGIN, margin);
		}
		// The writer is asked for height minus margin. For example, height 200 with margin 20
		// requests 180 rows; if the matrix is 180 rows high, rows 160 to 179 stay transparent.
		BitMatrix matrix = new MultiFormatWriter().encode(
				contents, format, width, height-margin, hints);
		int width2 = matrix.getWidth();
		int height2 = matrix.getHeight();
		int[] pixels = new int[width2 * height2];
		// The last margin rows are left at 0 (transparent)
		for (int y = 0; y < height2 - margin; y++) {
			int offset = y * width2;
			for (int x = 0; x < width2; x++) {
				pixels[offset + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width2, height2,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width2, 0, 0, width2, height2);
		return bitmap;
	}

	/**
	 * 
	 * 将字符串转换成条形码成的位图
	 * 
	 * @param contents
	 *            要编码的字符串
	 * @param barcodeWidth
	 *            生成图片的宽度
	 * @param barcodeHeight
	 *            生成图片的高度
	 * @param margin
	 *            周围空白
	 * @return Bitmap
	 * @throws WriterException
	 */
	public static Bitmap encodeCODE128Bitmap(String contents, int barcodeWidth, int barcodeHeight, int margin)
			throws WriterException {
		// Delegates to encodeBitmap with the CODE_128 format, so the same hint and transparent-row
		// rules apply.
		return encodeBitmap(contents, barcodeWidth, barcodeHeight, margin, BarcodeFormat.CODE_128);
	}

	/**
	 * Returns a QR bitmap cropped to its dark modules, so it can be smaller than width by height,
	 * or returns null after printing the stack trace if encoding throws. Callers must check for
	 * null.
	 */
	public static Bitmap generateBitmap(String content, int width, int height) {
		QRCodeWriter qrCodeWriter = new QRCodeWriter();
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		try {
			BitMatrix matrix = qrCodeWriter.encode(content,
					BarcodeFormat.QR_CODE, width, height, hints);
			// A margin of 0 cuts away the blank border the writer added around the code.
			matrix = addMargin(matrix, 0);
			int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
			for (int h = 0; h < matrix.getHeight(); h++) {
				for (int w = 0; w < matrix.getWidth(); w++) {
					if (matrix.get(w, h)) {
						// The colour 0 has zero red, green and blue, and RGB_565 stores no alpha,
						// so dark modules come out black.
						pixels[w + h * matrix.getWidth()] = 0;
					} else {
						pixels[w + h * matrix.getWidth()] = 0xffffffff;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(pixels, 0, matrix.getWidth(),
					matrix.getWidth(), matrix.getHeight(),
					Bitmap.Config.RGB_565);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	}
}
