/*
 * An ImageView that shows the captcha background and draws the piece bitmap over it, scaled to
 * match and moved sideways by the slider. onSizeChanged records the size and calls createCaptcha,
 * which derives the piece's drawn size from the view width and the background's intrinsic width,
 * then resets the offset. A piece set with setmMaskBitmap after layout is sized only when
 * createCaptcha runs again. The slider moves the piece through setCurrentSwipeValue, within 0 to
 * getMaxSwipeValue, and the result comes back through matchCaptcha.
 */
package cn.fenvonix.widget.captcha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 滑块验证码: shows the background picture (with its cut-out) and draws the puzzle piece at the
 * slider's offset. Whether the piece fits is decided by the server; matchCaptcha reports it.
 */
public class SwipeCaptchaView extends ImageView {

    private int mWidth;
    private int mHeight;
    private Bitmap mMaskBitmap;
    private int mDragerOffset;
    private int mMaskWidth;
    private int mMaskHeight;
    /**
     * Bitmap filtering smooths the piece when it is drawn scaled.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private CaptchaMatchCallback onCaptchaMatchCallback;

    public interface CaptchaMatchCallback {
        void matchSuccess(SwipeCaptchaView swipeCaptchaView);

        void matchFailed(SwipeCaptchaView swipeCaptchaView);
    }

    public SwipeCaptchaView(Context context) {
        this(context, null);
    }

    public SwipeCaptchaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeCaptchaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        createCaptcha();
    }

    public void setOnCaptchaMatchCallback(CaptchaMatchCallback callback) {
        this.onCaptchaMatchCallback = callback;
    }

    public void setmMaskBitmap(Bitmap maskBitmap) {
        this.mMaskBitmap = maskBitmap;
    }

    /**
     * Sizes the piece to the view (the pictures are scaled to its width together) and puts it
     * back at the start.
     */
    public void createCaptcha() {
        if (mMaskBitmap != null && getDrawable() != null && getDrawable().getIntrinsicWidth() > 0) {
            // Scale of the background to the view width: a 1080 px view over a 360 px picture
            // gives 3, so a 60 px piece is drawn 180 px wide.
            float scale = (float) mWidth / getDrawable().getIntrinsicWidth();
            mMaskWidth = Math.round(mMaskBitmap.getWidth() * scale);
            mMaskHeight = Math.round(mMaskBitmap.getHeight() * scale);
        } else if (mMaskBitmap != null) {
            // Without a usable background, the piece keeps its own pixel size.
            mMaskWidth = mMaskBitmap.getWidth();
            mMaskHeight = mMaskBitmap.getHeight();
        }
        mDragerOffset = 0;
        invalidate();
    }

    /** How far the piece can travel: the width less the piece. */
    public int getMaxSwipeValue() {
        // Clamped at 0, so a piece wider than the view gets no travel; a 1080 px view less a 180
        // px piece allows 900.
        return Math.max(0, mWidth - mMaskWidth);
    }

    public void setCurrentSwipeValue(int value) {
        // Not clamped here, so callers keep the value between 0 and getMaxSwipeValue.
        mDragerOffset = value;
        invalidate();
    }

    public int getmWidth() {
        return mWidth;
    }

    /** The server's verdict on the slide: success or failure goes to the callback. */
    public void matchCaptcha(boolean matched) {
        if (onCaptchaMatchCallback == null) {
            return;
        }
        if (matched) {
            onCaptchaMatchCallback.matchSuccess(this);
        } else {
            onCaptchaMatchCallback.matchFailed(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width stays 0 until createCaptcha has sized a piece, so nothing is drawn before
        // then.
        if (mMaskBitmap != null && mMaskWidth > 0) {
            // Centred vertically: a 600 px view with a 180 px piece puts the top at 210. The null
            // source rect draws the whole bitmap into the destination rect.
            int top = (mHeight - mMaskHeight) / 2;
            canvas.drawBitmap(mMaskBitmap, null,
                    new Rect(mDragerOffset, top, mDragerOffset + mMaskWidth, top + mMaskHeight), mPaint);
        }
    }
}
