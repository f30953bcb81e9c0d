/*
 * Draws the candidate result points reported during decoding as small circles over the preview.
 * Points arrive from the decode thread through addPossibleResultPoint, so the list is guarded by
 * its own lock and the redraw is posted; drawViewfinder clears them on the UI thread whenever a
 * new frame is requested.
 */
package com.tallalix.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描框之上的遮罩层：在预览上画出解码过程中找到的候选点
 */
public final class ViewfinderView extends View {

    private static final int MAX_RESULT_POINTS = 20;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int resultPointColor;
    private final List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>(5);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resultPointColor = getResources().getColor(ResourceIds.ColorIds.possible_result_points);
    }

    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (possibleResultPoints) {
            possibleResultPoints.add(point);
            int size = possibleResultPoints.size();
            if (size > MAX_RESULT_POINTS) {
                // Caps growth: at 21 points the oldest 11 are dropped, leaving the newest 10
                // (MAX_RESULT_POINTS / 2).
                possibleResultPoints.subList(0, size - MAX_RESULT_POINTS / 2).clear();
            }
        }
        postInvalidate();
    }

    public void drawViewfinder() {
        synchronized (possibleResultPoints) {
            possibleResultPoints.clear();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(resultPointColor);
        synchronized (possibleResultPoints) {
            for (ResultPoint point : possibleResultPoints) {
                // Coordinates are drawn as given, without scaling from frame to view.
                canvas.drawCircle(point.getX(), point.getY(), 6.0f, paint);
            }
        }
    }
}
