/*
 * A slider for drag verification: while status is 0 it draws a hint string over the bar, and it
 * remaps touch x so that a strip of textX/2 at each edge counts as the ends of the track.
 * setBackAnim starts a worker thread that sleeps between steps and posts progress values to the
 * Handler, which applies them on the thread that built the view. The last message, marked 888,
 * calls the completion listener. setmInitiali sets both the shown progress and the value the
 * animation returns to.
 */
package cn.fenvonix.widget.captcha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class MySeekBar extends SeekBar{

    /** viewWith viewHeight 控件的宽和高*/
    private int viewWidth, viewHeight;
    private int textColor = 0xff999999; // 默认字符串颜色
    private float textSize = 40F;       // 默认字符大小
    private Context context;            // 上下文
    private Paint paint;                // 视图画笔
    private String sliderHintText = "拖动滑块完成验证"; // 验证提示语

    private int textX = 219;          // 绘制文本的 x 坐标
    private int status  = 0;          // 验证状态, 为 0 时绘制提示语
    private int initialProgress =	0;
    private int downStep =	30;       // 回退动画每步的进度变化
    private int sleepInterval = 10;   // 回退动画每步的间隔 (ms)
    private int swingStep = 3;        // 回退前抖动的幅度

    private BackAnimCompleteListener backAnimListener;
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 888 marks the last message of the back animation; the listener runs before that
            // message's progress is applied.
            if(msg.arg1==888){
                if(backAnimListener!=null){
                    backAnimListener.Complete();
                }
            }
            // Each message carries the progress value to show in what.
            MySeekBar.this.setProgress(msg.what);
        }
    };

    public MySeekBar(Context context){
        this(context, null);
    }

    public MySeekBar(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        this.context = context;
    }

    /**
     * 将 dp转换成 px
     */
    public int dp2px(int dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public BackAnimCompleteListener getOnBackAnimComplete(){

        return backAnimListener;
    }


    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(status==0){
            // Baseline that centres the text vertically; ascent is negative. Height 100, ascent
            // -30 and descent 8 give (100 + 22) / 2 = 61.
            float textCy = (viewHeight - (paint.descent() + paint.ascent())) / 2;
            float tmpLeft = textX;
            if(initialProgress!=0 && viewWidth!=0){
              // Moves the hint right by the initial progress share of the width, less 20. Width
              // 1000, initial 20 and max 100 give 219 + 200 - 20 = 399.
              tmpLeft = textX + viewWidth*initialProgress/this.getMax() - 20;
            }
            canvas.drawText(sliderHintText, tmpLeft, textCy, paint);
        }
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are stored here so that onDraw and onTouchEvent can use them.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press is refused unless it lands between 20 and textX/2 + 40 (149 by default) right of
        // the thumb's position; other actions pass through.
        if ((event.getX()-viewWidth*this.getProgress()/getMax()) > textX/2 + 40 || (event.getX()-viewWidth*this.getProgress()/getMax()) < 20) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                return false;
            }
        }
        // Clamps x into the range textX/2 to viewWidth - textX/2.
        if (event.getX() < textX/2) {
            event.setLocation(textX/2, this.getY());
        }
        if (event.getX() > viewWidth - textX/2) {
            event.setLocation(viewWidth - textX/2, this.getY());
        }
        // Stretches that range roughly onto 0 to viewWidth, so the edges reach the ends of the
        // bar.
        event.setLocation((event.getX()-textX/2)*viewWidth/(viewWidth - textX), this.getY());
        return super.onTouchEvent(event);
    }

    public void setBackAnim(){

        // The steps sleep, so they run on a worker thread and reach the view only through the
        // handler.
        Thread backAnim = new Thread(new BackAnimRunnable());
        backAnim.start();
    }

    public void setOnBackAnimComplete(BackAnimCompleteListener backAnimComplete){
        backAnimListener = backAnimComplete;
    }

    public void setStutas(int t){
        status = t;
    }

    public void setmInitiali(int ts){
        // Progress is set first, then kept as the target the back animation returns to.
        setProgress(ts);
        initialProgress = ts;
    }

    class  BackAnimRunnable implements Runnable{
        @Override
        public void run() {
            int progress = getProgress();
            // Ten steps 80 ms apart alternate swingStep below and above the start, clamped to 0
            // and max, making a shake.
            for(int i=0;i<10;i++){
                Message mes = new Message();
                if(i%2==0){
                    mes.what= (progress-swingStep)<0? 0 :(progress-swingStep);
                }else{
                    mes.what= (progress+swingStep)>getMax() ?getMax():(progress+swingStep);
                }
                SystemClock.sleep(80);
                handler.sendMessage(mes);
            }
            if(progress>initialProgress){
                // Steps by downStep toward the target and stops once it is reached or passed. From
                // 100 toward 0 by 30, it posts 100, 70, 40 and 10.
                for(;progress>initialProgress;progress-=downStep){
                    Message mes = new Message();
                    mes.what= (progress<initialProgress? initialProgress:progress);
                    SystemClock.sleep(sleepInterval);
                    handler.sendMessage(mes);
                }
            }
            else{
                for(;progress<initialProgress;progress+=downStep){
                    Message mes = new Message();
                    mes.what= (progress>initialProgress? initialProgress:progress);
                    SystemClock.sleep(sleepInterval);
                    handler.sendMessage(mes);
                }
            }
            // The final message sets the exact target, since the loops may stop short of it.
            Message mes = new Message();
            mes.what= initialProgress;
            mes.arg1=888;
            SystemClock.sleep(sleepInterval);
            handler.sendMessage(mes);
        }
    }

    public interface BackAnimCompleteListener{
        void Complete();
    }
}
