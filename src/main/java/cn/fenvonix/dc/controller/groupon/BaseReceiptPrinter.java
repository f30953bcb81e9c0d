/*
 * Abstract base for receipt printers that implement PrintDataProvider. Its helpers append
 * GBK-encoded text and PrintCommands byte arrays to a caller-owned ArrayList<byte[]>, so a
 * subclass builds a receipt by calling them in order and returning the list. Within a line,
 * alignment or style commands go in first, then the text, then PrintCommands.print. Images take a
 * separate path: create2DCode and createOne2DCode draw QR and Code 128 bitmaps with ZXing, and
 * printDraw or printDrawMini turn a bitmap into printer bytes through ImagePrinter. Every method
 * first asks PatchProxy whether a patch replaces it, and if so returns the patch's result instead
 * of running its own body.
 */
package cn.fenvonix.dc.controller.groupon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import cn.fenvonix.dc.R;
import com.google.zxing.oned.Code128Writer;
import cn.fenvonix.westore.thbtlib.print.ImagePrinter;
import cn.fenvonix.westore.thbtlib.print.PrintCommands;
import cn.fenvonix.westore.thbtlib.print.PrintDataProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * @description: 单据打印基类
 **/
public abstract class BaseReceiptPrinter implements PrintDataProvider {

	/**
	 * Static patch hook passed to every PatchProxy.proxy call in this class together with a
	 * per-method constant; a method runs its own body only when that call reports it as not
	 * supported.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * All receipt text is encoded with this charset, so widths computed from getBytes(CHARSET)
	 * count GBK bytes: one per ASCII character and two per Chinese character.
	 */
	protected final String CHARSET = "gbk";
	protected final String WELCOME = "欢迎光临";
	protected final String TIP = "支持环保 请使用购物环保袋";
	protected final String ORDER_OPEN = "支付时间:";
	protected final String LINE = "= = = = = = = = = = = = = = = = ";
	protected final String TAB = "    ";
	protected final String BLANK = " ";
	protected final String G_GOODS_NAME = "商品名称";
	protected final String G_UNIT_PRICE = "单价";
	protected final String G_GOODS_TOTAL = "数量";
	protected final String G_TOTAL_PRICE = "金额";
	protected final String TIP_FOOT_1 = "购物小票作为购物凭证，请妥善保管";
	protected final String TIP_FOOT_2 = "如需发票，请在本年内凭小票办理";
	protected final String TIP_FOOT_3 = "售后服务电话:";



	public void drawLine(   ArrayList<byte[]> senfata  )  throws UnsupportedEncodingException {
		 if(PatchProxy.proxy(new Object[]{senfata},this,changeQuickRedirect,false,1034,new Class[]{ArrayList.class},Void.TYPE).isSupported){
	        	return;
	        }else{
	        	// bold_cancel follows the rule text to pair with the bold command before it, so
	        	// the setting is closed before the caller appends anything else.
	        	senfata.add(PrintCommands.left);
	    		senfata.add(PrintCommands.bold);
	    		senfata.add(LINE.getBytes(CHARSET));
	    		senfata.add(PrintCommands.bold_cancel);
	    		senfata.add(PrintCommands.print);
	        }

	}

	public void drawGoodsTitleLine(ArrayList<byte[]> senfata)  throws UnsupportedEncodingException {
		 if(PatchProxy.proxy(new Object[]{senfata},this,changeQuickRedirect,false,1035,new Class[]{ArrayList.class},Void.TYPE).isSupported){
	        	return;
	        }else{
	        	// The name label is 8 GBK bytes and the four TAB strings add 16 spaces, which puts
	        	// the quantity label at byte 24 of the line; two print commands then close the
	        	// header.
	        	senfata.add(PrintCommands.left);
	    		senfata.add(G_GOODS_NAME.getBytes(CHARSET));
	    		senfata.add(TAB.getBytes(CHARSET));
	    		senfata.add(TAB.getBytes(CHARSET));
	    		senfata.add(TAB.getBytes(CHARSET));
	    		senfata.add(TAB.getBytes(CHARSET));
	    		senfata.add(G_GOODS_TOTAL.getBytes(CHARSET));
	    		senfata.add(TAB.getBytes(CHARSET));
	    		senfata.add(PrintCommands.print);
	    		senfata.add(PrintCommands.print);
	        }

	}

	public String str2str(String str){
		 PatchProxyResult result = PatchProxy.proxy(new Object[]{str},this,changeQuickRedirect,false,1036,new Class[]{String.class},String.class);
		 if(result.isSupported){
	        	return (String) result.result;
	        }else{
	        	// Null or empty becomes an empty string and anything else is returned unchanged,
	        	// so string concatenation on the receipt never prints the word null.
	        	if(!TextUtils.isEmpty(str)){

		    		return str;
		    	}else{
		    		return "";
		    	}
	        }

	}

	/**
	 * 自带的小票头部
	 */
	public void initCommonHeader(Context context,ArrayList<byte[]> senfata, String storename) throws UnsupportedEncodingException {
		 if(PatchProxy.proxy(new Object[]{context,senfata,storename},this,changeQuickRedirect,false,1033,new Class[]{Context.class,ArrayList.class,String.class},Void.TYPE).isSupported){
	        	return;
	        }else{
	        	// Three centered lines, each closed by print: the logo drawable converted through
	        	// the grayscale path of printDraw, the welcome text followed by the store name,
	        	// and the tip line.
	        	senfata.add(PrintCommands.center);
	    		senfata.add( printDraw(context, BitmapFactory.decodeResource(context.getResources(), R.drawable.th_logo_x)));
	    		senfata.add(PrintCommands.print);
	    		senfata.add(PrintCommands.center);
	    		senfata.add((WELCOME +" "+ str2str(storename) ).getBytes(CHARSET));
	    		senfata.add(PrintCommands.print);
	    		senfata.add(PrintCommands.center);
	    		senfata.add(TIP.getBytes(CHARSET));
	    		senfata.add(PrintCommands.print);
	        }

	}
	/**
	 * 二维码
	 */
	public Bitmap create2DCode(String url, int width, int height) throws WriterException {
		 PatchProxyResult result = PatchProxy.proxy(new Object[]{url,width,height},this,changeQuickRedirect,false,1039,new Class[]{String.class,int.class,int.class},Bitmap.class);
		 if(result.isSupported){
	        	return (Bitmap) result.result;
	        }else{
	        	Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
				// UTF-8 lets the QR payload carry non-ASCII text, and margin 0 drops the blank
				// border so the code fills the bitmap.
				hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
				hints.put(EncodeHintType.MARGIN, 0);
				MultiFormatWriter writer = new MultiFormatWriter();
				BitMatrix matrix = writer.encode(url,
						BarcodeFormat.QR_CODE, width, height, hints);
				// The writer may return a matrix larger than requested when the content needs more
				// modules, so the bitmap size comes from the matrix and not from the arguments.
				width = matrix.getWidth();
				height = matrix.getHeight();
				int[] pixels = new int[width * height];
				// Row-major fill with index y * width + x: set modules become opaque black and the
				// rest opaque white. For example, in a 200x200 matrix, module (3, 2) lands at 2 *
				// 200 + 3 = 403.
				for (int y = 0; y < height; y++) {
					for (int x = 0; x < width; x++) {
						if (matrix.get(x, y)) {
							pixels[y * width + x] = 0xff000000;
						} else {
							pixels[y * width + x] = 0xffffffff;
						}
					}
				}
				Bitmap bitmap = Bitmap.createBitmap(width, height,
						Bitmap.Config.ARGB_8888);
				bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

				return bitmap;
	        }

	}

    public Bitmap createOne2DCode(String info) throws WriterException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info},this,changeQuickRedirect,false,1040,new Class[]{String.class},Bitmap.class);
        if(result.isSupported){
            return (Bitmap) result.result;
        }
        // Fixed output size in pixels; whatever size the encoder returns is stretched to exactly
        // 450x120 below.
        int dw = 450; // 条码宽度
        int dh = 120; // 条码高度
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 2);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        Code128Writer qrcodeWriter = new Code128Writer();
        // For Code 128 the matrix height is the requested 120, while its width can exceed 450 when
        // the content needs more bars.
        BitMatrix matrix = qrcodeWriter.encode(info, BarcodeFormat.CODE_128, dw, dh, hints);
        int qrWidth = matrix.getWidth();
        int qrHeight = matrix.getHeight();
        int[] pixels = new int[qrWidth * qrHeight];
        for (int y = 0; y < qrHeight; y++) {
            for (int x = 0; x < qrWidth; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * qrWidth + x] = 0xff000000;
                } else {
                    pixels[y * qrWidth + x] = 0xFFFFFFFF;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.RGB_565);
        bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
        Bitmap targetBmp = Bitmap.createBitmap(dw, dh, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(targetBmp);
        Rect originRt = new Rect();
        originRt.left = 0;
        originRt.top = 0;
        originRt.right = bitmap.getWidth();
        originRt.bottom = bitmap.getHeight();
        Rect targetRt = new Rect();
        targetRt.left = 0;
        targetRt.top = 0;

        targetRt.right = dw;
        targetRt.bottom = dh;
        // The whole source rectangle is scaled into the 450x120 target, so a wider matrix is
        // squeezed to the fixed width rather than cropped.
        canvas.drawBitmap(bitmap, originRt, targetRt, null);
        // The intermediate bitmap is no longer needed once drawn into targetBmp, so its pixel
        // memory is released now.
        bitmap.recycle();
        return targetBmp;
    }

	/**
	 * 小票打印方案一：先转灰度图再打印
	 */
	public byte[] printDraw(Context context,Bitmap bitmap) {
		 PatchProxyResult result = PatchProxy.proxy(new Object[]{context,bitmap},this,changeQuickRedirect,false,1037,new Class[]{Context.class,Bitmap.class},byte[].class);
		 if(result.isSupported){
	        	return (byte[]) result.result;
	        }else{
	        	// A new ImagePrinter is made per call; the bitmap passes through getGrayBitmap
	        	// before init, and printDraw returns the resulting printer bytes.
	        	ImagePrinter imagePrinter = new ImagePrinter();
				imagePrinter.init(imagePrinter.getGrayBitmap(context, bitmap));
				return imagePrinter.printDraw();
	        }

	}
	/**
	 * 小票打印方案二：按原图尺寸打印
	 */
	public byte[] printDrawMini(Context context,Bitmap bitmap) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context,bitmap},this,changeQuickRedirect,false,1038,new Class[]{Context.class,Bitmap.class},byte[].class);
		if(result.isSupported){
        	return (byte[]) result.result;
        }else{
        	// Unlike printDraw, this passes the bitmap unchanged with its own width and height to
        	// init, skipping the grayscale step.
        	ImagePrinter imagePrinter = new ImagePrinter();
			imagePrinter.init(bitmap,bitmap.getWidth(),bitmap.getHeight());
			return imagePrinter.printDraw();
        }

}

}
