/*
 * Hosts a slider-puzzle check. start opens it for a result with a token, and the page loads a
 * background image and a piece image for that token. Dragging the seek bar moves the piece across
 * the captcha view. Releasing the bar sends the drag distance, as a fraction of the view width,
 * together with the token through a lazily made presenter, which calls back success, empty or
 * error. A success code marks the match and returns the token and value to the caller; code 201
 * brings a new token and either shows the error hint or, after a refresh tap, reloads the images.
 */
package cn.fenvonix.dc.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.mine.CaptchaBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.mine.CaptchaContract;
import cn.fenvonix.dc.request.mine.CaptchaRequest;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.captcha.MySeekBar;
import cn.fenvonix.widget.captcha.SwipeCaptchaView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 滑块验证码页面
 */
public class CaptchaActivity extends DCBaseActivity implements View.OnClickListener, CaptchaContract.CaptchaView {

	private TextView errorHint;
	private MySeekBar seekBar;
	private SwipeCaptchaView captchaView;
	private ImageView refreshButton;
	/**
	 * Time of the last refresh tap that was let through; isRapidClick measures its window from
	 * here.
	 */
	private long lastClickTime;
	/**
	 * Token naming the current puzzle; it comes from the launching intent and is replaced by the
	 * one a 201 response carries.
	 */
	private String vtoken;
	/**
	 * Created on first submit or refresh and reused by both, so onDestroy can cancel whichever
	 * request is running.
	 */
	private CaptchaContract.CaptchaPresenter presenter = null;
	/**
	 * Last submitted drag fraction, sent back to the caller when the match succeeds.
	 */
	private String captchaValue = "";
	/**
	 * Tells success whether a 201 answer is for a refresh tap (reload images) or for a drag
	 * submission (show failure).
	 */
	private boolean refreshing = false;
	private int initialProgress = 0;
	/**
	 * Passed to startActivityForResult by start, so callers can recognise this page's result in
	 * onActivityResult.
	 */
	public final static int REQUEST_CODE = 789;
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Loads both puzzle images for the given token; the bar is sized only once the piece image
	 * arrives.
	 */
	private void loadCaptchaImages(String vtoken) {
		// When PatchProxy reports the call as supported, the method body is skipped; every method
		// here begins with the same check.
		if (PatchProxy.proxy(new Object[]{vtoken}, this, changeQuickRedirect, false, 3607, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		//获取背景图片
		Glide.with(this)
			.load("https://api.shop.example/api/v1/verify-code/jigsaw/image/bg/" + vtoken + ".png")
			.asBitmap()
			.into(new SimpleTarget<Bitmap>() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
					if (PatchProxy.proxy(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 3614, new Class[]{Bitmap.class, GlideAnimation.class}, Void.TYPE).isSupported) {
						return;
					}
					captchaView.setImageBitmap(resource);
				}
			});
		//获取滑块图片
		Glide.with(this)
			.load("https://api.shop.example/api/v1/verify-code/jigsaw/image/slide/" + vtoken + ".png")
			.asBitmap()
			.into(new SimpleTarget<Bitmap>() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
					if (PatchProxy.proxy(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 3615, new Class[]{Bitmap.class, GlideAnimation.class}, Void.TYPE).isSupported) {
						return;
					}
					// The mask must be set before createCaptcha, and the puzzle must exist before
					// getMaxSwipeValue can give the range used to size the bar.
					captchaView.setmMaskBitmap(resource);
					captchaView.createCaptcha();
					int maxSwipeValue = captchaView.getMaxSwipeValue();
					// Integer division; for example, a max of 505 gives a starting progress of 50.
					initialProgress = maxSwipeValue / 10;
					seekBar.setMax(maxSwipeValue);
					seekBar.setmInitiali(initialProgress);
				}
			});
	}

	/**
	 * 判断是否是快速点击
	 *
	 * @return true是快速点击
	 */
	private boolean isRapidClick(long delay) {
		// For methods that return a value, a supported proxy call supplies the return value
		// itself.
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(delay)}, this, changeQuickRedirect, false, 3600, new Class[]{Long.TYPE}, Boolean.TYPE);
		if (patchProxyResult.isSupported) {
			return (boolean) patchProxyResult.result;
		}
		long currentTimeMillis = System.currentTimeMillis();
		// With a delay of 2000, taps at 1000 ms and 2500 ms give 1500 < 2000, so the second is
		// rejected and lastClickTime stays at 1000.
		if (currentTimeMillis - lastClickTime < delay) {
			return true;
		}
		lastClickTime = currentTimeMillis;
		return false;
	}

	/**
	 * The token is passed under the "vtoken" extra, the key that initData reads back.
	 */
	public static void start(Activity activity, String vtoken) {
		if (PatchProxy.proxy(new Object[]{activity, vtoken}, null, changeQuickRedirect, true, 3595, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		Intent intent = new Intent(activity, CaptchaActivity.class);
		intent.putExtra("vtoken", vtoken);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * Re-enables the bar, which onStopTrackingTouch disabled, and reports a failed match to the
	 * captcha view.
	 */
	@Override
	public void empty(CaptchaContract.CaptchaPresenter presenter, String msg) {
		if (PatchProxy.proxy(new Object[]{presenter, msg}, this, changeQuickRedirect, false, 3605, new Class[]{CaptchaContract.CaptchaPresenter.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		ToastHelper.showToast(this, msg, ToastHelper.WRONG);
		seekBar.setEnabled(true);
		captchaView.matchCaptcha(false);
	}

	/**
	 * Handled exactly like empty: the user gets a toast and the bar is usable again.
	 */
	@Override
	public void error(CaptchaContract.CaptchaPresenter presenter, String error) {
		if (PatchProxy.proxy(new Object[]{presenter, error}, this, changeQuickRedirect, false, 3604, new Class[]{CaptchaContract.CaptchaPresenter.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		ToastHelper.showToast(this, error, ToastHelper.WRONG);
		seekBar.setEnabled(true);
		captchaView.matchCaptcha(false);
	}

	@Override
	public int getContent() {
		return R.layout.dc_activity_captcha;
	}

	@Override
	public void initData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3596, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		seekBar.setEnabled(true);
		seekBar.setStutas(0);
		vtoken = getIntent().getStringExtra("vtoken");
		// The images need the captcha view from initView; without it, the token is still stored.
		if (captchaView != null) {
			loadCaptchaImages(vtoken);
		}
	}

	@Override
	public void initListener() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3598, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		refreshButton.setOnClickListener(this);
	}

	@Override
	public void initView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3597, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		errorHint = (TextView) findViewById(R.id.dc_captcha_error_hint);
		refreshButton = (ImageView) findViewById(R.id.dc_refresh_captcha_iv);
		seekBar = (MySeekBar) findViewById(R.id.dc_dragBar);
		captchaView = (SwipeCaptchaView) findViewById(R.id.dc_swipeCaptchaView);
		// Reacts to the captcha view's verdict after matchCaptcha is called from the response
		// handlers.
		captchaView.setOnCaptchaMatchCallback(new SwipeCaptchaView.CaptchaMatchCallback() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void matchSuccess(SwipeCaptchaView swipeCaptchaView) {
				if (PatchProxy.proxy(new Object[]{swipeCaptchaView}, this, changeQuickRedirect, false, 3608, new Class[]{SwipeCaptchaView.class}, Void.TYPE).isSupported) {
					return;
				}
				//验证成功
				seekBar.setStutas(4);
				seekBar.setEnabled(false);
				// The result carries the token and the fraction that the server accepted.
				Intent intent = new Intent();
				//回传验证的值
				intent.putExtra("vtoken", vtoken);
				intent.putExtra("captcha", captchaValue);
				setResult(RESULT_CANCELED, intent);
				finish();
			}

			// A failed match animates the bar back; when that animation ends, the listener set
			// below reloads the puzzle.
			@Override
			public void matchFailed(SwipeCaptchaView swipeCaptchaView) {
				if (PatchProxy.proxy(new Object[]{swipeCaptchaView}, this, changeQuickRedirect, false, 3609, new Class[]{SwipeCaptchaView.class}, Void.TYPE).isSupported) {
					return;
				}
				//验证失败
				seekBar.setBackAnim();

			}
		});

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
				if (PatchProxy.proxy(new Object[]{seekBar, new Integer(progress), new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3610, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				// Keeps the piece offset equal to the bar progress, in the same units as
				// getMaxSwipeValue.
				captchaView.setCurrentSwipeValue(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
				if (PatchProxy.proxy(new Object[]{bar}, this, changeQuickRedirect, false, 3611, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
					return;
				}
				// Each new drag rebuilds the puzzle and hides any earlier failure hint.
				captchaView.createCaptcha();
				seekBar.setStutas(1);
				errorHint.setVisibility(View.GONE);
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
				if (PatchProxy.proxy(new Object[]{bar}, this, changeQuickRedirect, false, 3612, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
					return;
				}
				// The bar stays disabled until a response handler turns it back on, so one drag
				// sends one request.
				seekBar.setStutas(3);
				seekBar.setEnabled(false);
				CaptchaRequest captchaRequest = new CaptchaRequest();
				// The fraction is progress over view width; for example, progress 150 on a
				// 600-wide view gives "0.25".
				captchaValue = (float) (seekBar.getProgress()) / captchaView.getmWidth() + "";
				captchaRequest.addParams(captchaValue, vtoken);
				// The view is bound only once, when the presenter is created; later requests just
				// swap in the model.
				if (presenter == null) {
					presenter = new CaptchaContract.CaptchaPresenter();
					presenter.setView(CaptchaActivity.this);
				}
				presenter.setModel(captchaRequest);
				presenter.start();
			}
		});
		// After the back animation ends, the same token's images are loaded again and the bar
		// returns to its idle state.
		seekBar.setOnBackAnimComplete(new MySeekBar.BackAnimCompleteListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void Complete() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3613, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				if (captchaView != null) {
					loadCaptchaImages(vtoken);
				}
				seekBar.setStutas(0);
			}
		});
	}

	@Override
	public boolean loading(PresenterContract.Presenter presenter, boolean isLoad) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{presenter, new Byte(isLoad ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3603, new Class[]{PresenterContract.Presenter.class, Boolean.TYPE}, Boolean.TYPE);
		if (patchProxyResult.isSupported) {
			return (boolean) patchProxyResult.result;
		}
		// Forwards the presenter's loading state to the base activity's indicator, with no message
		// text.
		showLoading(isLoad, "");
		return false;
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3599, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only the refresh icon is wired to this listener, but other ids are ignored anyway.
		if (v.getId() != R.id.dc_refresh_captcha_iv) {
			return;
		}
		// Refresh taps less than two seconds after the last accepted one are dropped.
		if (isRapidClick(2000)) {
			return;
		}
		refreshing = true;
		CaptchaRequest captchaRequest = new CaptchaRequest();
		// Sends "0" as the value, and the refreshing flag makes the 201 reply reload images
		// instead of showing an error.
		captchaRequest.addParams("0", vtoken);
		if (presenter == null){
			presenter = new CaptchaContract.CaptchaPresenter();
			presenter.setView(this);
		}
		presenter.setModel(captchaRequest);
		presenter.start();
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3602, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Cancelling stops a pending request from calling back into this finished page.
		super.onDestroy();
		if (presenter != null) {
			presenter.cancel();
		}
	}

	@Override
	public boolean onKeyDown(int i, KeyEvent event) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(i), event}, this, changeQuickRedirect, false, 3601, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
		if (patchProxyResult.isSupported) {
			return (boolean) patchProxyResult.result;
		}
		// The back key is consumed, so it cannot close this page.
		if (i == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(i, event);
	}

	@Override
	public void success(CaptchaContract.CaptchaPresenter presenter, CaptchaBean b) {
		if (PatchProxy.proxy(new Object[]{presenter, b}, this, changeQuickRedirect, false, 3606, new Class[]{CaptchaContract.CaptchaPresenter.class, CaptchaBean.class}, Void.TYPE).isSupported) {
			return;
		}
		// Re-enabled on every reply, because both submit and refresh may have left it disabled.
		seekBar.setEnabled(true);
		if (b != null) {
			// On success, further refresh taps are blocked so the puzzle cannot change while the
			// match finishes.
			if (b.getCode() == BaseBean.REQ_SUCCESS) {
				captchaView.matchCaptcha(true);
				errorHint.setVisibility(View.GONE);
				refreshButton.setClickable(false);
			} else if (b.getCode() == 201) {
				// Any later request uses the token from this reply.
				vtoken = b.getVtoken();
				if (!refreshing) {  //验证失败
					if (captchaView != null) {
						captchaView.matchCaptcha(false);
					}
					errorHint.setVisibility(View.VISIBLE);
				} else {    //刷新验证码
					if (captchaView != null) {
						loadCaptchaImages(vtoken);
					}
				}
				// Cleared after a 201 reply, so the next reply is treated as a drag result unless
				// the user taps refresh again.
				refreshing = false;
			}
		}
	}
}
