/*
 * Gives ZXing readers one byte per pixel of an Android Bitmap: the constructor fills a row-major
 * array once, and getRow and getMatrix both read from it.
 */
package com.tallalix.zxing;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public final class BitmapLuminanceSource extends LuminanceSource {
	private byte[] matrix;
	
	public BitmapLuminanceSource(Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight());
		
		int[] data = new int[bitmap.getWidth()*bitmap.getHeight()];
		this.matrix = new byte[bitmap.getWidth()*bitmap.getHeight()];
		bitmap.getPixels(data, 0, getWidth(), 0, 0, getWidth(), getHeight());
		
		for(int i=0; i<data.length; i++) {
			// The cast keeps only the lowest 8 bits of each ARGB pixel, which is its blue channel.
			this.matrix[i] = (byte) data[i];
		}
		
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		System.arraycopy(matrix, y * getWidth(), row, 0, getWidth());
		return row;
	}

	@Override
	public byte[] getMatrix() {
		return matrix;
	}

}
