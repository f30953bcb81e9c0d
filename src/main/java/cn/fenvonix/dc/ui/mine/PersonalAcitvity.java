/*
 * Shows the signed-in user's profile and lets them replace their avatar. On startup, initData
 * builds a MyInfoController presenter and sends a MyInfoRequest. The reply comes back through
 * loading, error, empty and success(MyInfoPresenter, …), and success fills each row or hides it.
 * Tapping the head row opens FragmentPhoneDialog. The picked bitmap is shown at once, then
 * uploaded with UploadImageRequest. The upload reply's assetsPath and assetsUrl feed an
 * UpdateAvatarRequest run by a second presenter, whose callbacks are the ContextBasePresenter
 * overloads. Only when that second request succeeds is the shared avatarUrl copied into the
 * app-wide user entity.
 */
package cn.fenvonix.dc.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.core.Callback;
import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.Request;
import cn.fenvonix.core.Response;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.mine.my.MyInfoBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.mine.ContextBaseContract;
import cn.fenvonix.dc.controller.mine2.MyInfoController;
import cn.fenvonix.dc.request.mine.UpdateAvatarRequest;
import cn.fenvonix.dc.request.mine.MyInfoRequest;
import cn.fenvonix.dc.request.mine.UploadImageRequest;
import cn.fenvonix.dc.ui.utils.format.CircleCropTransformation;
import cn.fenvonix.widget.ToastHelper;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的信息
 */

public class PersonalAcitvity extends DCBaseActivity implements MyInfoController.MyInfoView, ContextBaseContract.ContextBaseView {
    /**
     * Robust hot-patch hook: when a patch is installed here and reports the numbered method as
     * supported, each method returns the patch's result early and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView titleTv;
    private TextView nameTv;
    private TextView theStoreTv;
    private TextView storeTv;
    private TextView roleTv;
    private TextView preferentialTv;
    private TextView departmentTv;
    private TextView positionTv;
    private TextView mobileTv;
    private TextView phoneTv;

    /**
     * Profile-info presenter. presenter() creates it lazily, sendRequest reuses it, and onDestroy
     * cancels it.
     */
    private PresenterContract2.Presenter presenter = null;

    private ImageView backIv;

    private ImageView headIv;

    private RelativeLayout headRl;
    private RelativeLayout nameRl;
    private RelativeLayout theStoreRl;
    private RelativeLayout storeRl;
    private RelativeLayout roleRl;
    private RelativeLayout preferentialRl;
    private LinearLayout departmentRl;
    private RelativeLayout positionRl;
    private RelativeLayout mobileRl;
    private RelativeLayout phoneRl;
    /**
     * Holds the most recent picker dialog from selectPhone. It is dismissed after a pick, on a
     * touch while visible, or in onDestroy.
     */
    private FragmentPhoneDialog phoneDialog;
    /**
     * Written by the upload callback before the update request starts. It is read later in
     * success(ContextBasePresenter, …), so it must stay untouched between those two steps.
     */
    private String avatarUrl;
    /**
     * Created on the first successful upload and reused for every later avatar update.
     */
    private PresenterContract2.Presenter avatarPresenter = null;

    /**
     * Launches the screen with a plain Intent and no extras.
     */
    public static void start(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3744, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, PersonalAcitvity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        return R.layout.dc_fragment_personal;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3745, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleTv.setText(getString(R.string.dc_personal_title));
        // presenter() must run before sendRequest, because sendRequest reads the field through
        // getPresenter and silently sends nothing if it is still null.
        presenter();
        sendRequest();

    }

    /**
     * 获取Presenter
     */
    public PresenterContract2.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3746, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initData, initListener and success use these views without null checks, so this lookup
        // has to happen before any of them runs.
        titleTv = (TextView) findViewById(R.id.dc_title_tv);
        nameTv = (TextView) findViewById(R.id.dc_personal_name_tv);
        departmentTv = (TextView) findViewById(R.id.dc_personal_department_tv);
        positionTv = (TextView) findViewById(R.id.dc_personal_position_tv);
        mobileTv = (TextView) findViewById(R.id.dc_personal_mobile_tv);
        phoneTv = (TextView) findViewById(R.id.dc_personal_phone_tv);
        storeTv = (TextView) findViewById(R.id.dc_personal_shoppe_tv);
        theStoreTv = (TextView) findViewById(R.id.dc_personal_store_tv);
        roleTv = (TextView) findViewById(R.id.dc_personal_role_tv);
        preferentialTv = (TextView) findViewById(R.id.dc_personal_preferential_tv);

        backIv = (ImageView) findViewById(R.id.dc_back_iv);

        headIv = (ImageView) findViewById(R.id.dc_personal_head_iv);

        headRl = (RelativeLayout) findViewById(R.id.dc_personal_head_rl);
        nameRl = (RelativeLayout) findViewById(R.id.dc_personal_name_rl);
        // The department row is a LinearLayout in the layout, unlike the other rows, so the cast
        // here must stay in step with dc_fragment_personal.
        departmentRl = (LinearLayout) findViewById(R.id.dc_personal_department_rl);
        positionRl = (RelativeLayout) findViewById(R.id.dc_personal_position_rl);
        mobileRl = (RelativeLayout) findViewById(R.id.dc_personal_mobile_rl);
        phoneRl = (RelativeLayout) findViewById(R.id.dc_personal_phone_rl);
        theStoreRl = (RelativeLayout) findViewById(R.id.dc_personal_store_rl);
        storeRl = (RelativeLayout) findViewById(R.id.dc_personal_shoppe_rl);
        roleRl = (RelativeLayout) findViewById(R.id.dc_personal_role_rl);
        preferentialRl = (RelativeLayout) findViewById(R.id.dc_personal_preferential_rl);

    }


    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3750, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        backIv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3760, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });


        headRl.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3761, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The whole head row is the tap target, and the chosen image is drawn into headIv.
                selectPhone(headIv);

            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancels both presenters, since each may still have a request running when the screen
        // closes.
        if (presenter != null) presenter.cancel();
        if (avatarPresenter != null) avatarPresenter.cancel();
        if (phoneDialog != null && phoneDialog.isVisible()) phoneDialog.dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3751, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // While the picker is showing, a touch that reaches the activity only dismisses it and
        // returns false instead of going to the default handling.
        if (phoneDialog != null && phoneDialog.isVisible()) {
            phoneDialog.dismiss();
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean isLoading) {
        // The boolean travels to the patch hook as a Byte (1 or 0). Both presenters share this
        // callback, so one loading indicator with an empty message covers both the info request
        // and the avatar update.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, new Byte(isLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3752, new Class[]{PresenterContract.Presenter.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        showLoading(isLoading, "");
        return false;
    }

    @Override
    public void error(MyInfoController.MyInfoPresenter presenter, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{presenter, errorMsg}, this, changeQuickRedirect, false, 3753, new Class[]{MyInfoController.MyInfoPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Failure of the profile request is shown only as a toast, and the rows keep their layout
        // defaults.
        ToastHelper.showToast(this, errorMsg, ToastHelper.WRONG);
    }

    @Override
    public void empty(MyInfoController.MyInfoPresenter presenter, String emptyTip) {
        if (PatchProxy.proxy(new Object[]{presenter, emptyTip}, this, changeQuickRedirect, false, 3754, new Class[]{MyInfoController.MyInfoPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty reply from the profile request is shown the same way as an error.
        ToastHelper.showToast(this, emptyTip, ToastHelper.WRONG);
    }

    @Override
    public void success(MyInfoController.MyInfoPresenter presenter, MyInfoBean data) {
        if (PatchProxy.proxy(new Object[]{presenter, data}, this, changeQuickRedirect, false, 3755, new Class[]{MyInfoController.MyInfoPresenter.class, MyInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }

        // Each field follows one rule: non-null and non-empty sets the text, otherwise the whole
        // row is set GONE. For example, a mobile of "" hides mobileRl, while "138…" fills
        // mobileTv. Rows are never made visible again here, so a row hidden once stays hidden
        // while the activity lives.
        if (data != null && data.getData() != null) {
            if (data.getData().getRealname() != null && data.getData().getRealname().length() > 0) {
                nameTv.setText(data.getData().getRealname());
            } else {
                nameRl.setVisibility(View.GONE);
            }
            if (data.getData().getDepartment() != null && data.getData().getDepartment().length() > 0) {
                departmentTv.setText(data.getData().getDepartment());
            } else {
                departmentRl.setVisibility(View.GONE);
            }
            if (data.getData().getPosition() != null && data.getData().getPosition().length() > 0) {
                positionTv.setText(data.getData().getPosition());
            } else {
                positionRl.setVisibility(View.GONE);
            }
            if (data.getData().getMobile() != null && data.getData().getMobile().length() > 0) {
                mobileTv.setText(data.getData().getMobile());
            } else {
                mobileRl.setVisibility(View.GONE);
            }
            if (data.getData().getTel() != null && data.getData().getTel().length() > 0) {
                phoneTv.setText(data.getData().getTel());
            } else {
                phoneRl.setVisibility(View.GONE);
            }
            // The names cross over: store_name goes to theStoreTv/theStoreRl, while shoppe_name
            // goes to storeTv/storeRl below.
            if (data.getData().getStore_name() != null && data.getData().getStore_name().length() > 0) {
                theStoreTv.setText(data.getData().getStore_name());
            } else {
                theStoreRl.setVisibility(View.GONE);
            }
            if (data.getData().getShoppe_name() != null && data.getData().getShoppe_name().length() > 0) {
                storeTv.setText(data.getData().getShoppe_name());
            } else {
                storeRl.setVisibility(View.GONE);
            }
            // The role row shows shoppe_jobcode.
            if (data.getData().getShoppe_jobcode() != null && data.getData().getShoppe_jobcode().length() > 0) {
                roleTv.setText(data.getData().getShoppe_jobcode());
            } else {
                roleRl.setVisibility(View.GONE);
            }
            if (data.getData().getPreferenceCode() != null && data.getData().getPreferenceCode().length() > 0) {
                preferentialTv.setText(data.getData().getPreferenceCode());
            } else {
                preferentialRl.setVisibility(View.GONE);
            }

            // The avatar is loaded through CircleCropTransformation, and the default head image is
            // used if loading fails.
            Glide.with(this)
                    .load(data.getData().getAvatar())
                    .transform(new CircleCropTransformation(this))
                    .error(R.mipmap.dc_image_user_head_login)
                    .into(headIv);
        }
    }

    /**
     * Builds a new 300×300 picker each call, with the delete option hidden. On a non-null bitmap
     * it previews the image, uploads it, then chains the avatar update. The dialog is dismissed
     * whether or not a bitmap came back.
     */
    public void selectPhone(final ImageView headView) {
        if (PatchProxy.proxy(new Object[]{headView}, this, changeQuickRedirect, false, 3759, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        phoneDialog = new FragmentPhoneDialog();
        phoneDialog.setPhoneSize(300, 300);
        phoneDialog.isShowDel(false);
        phoneDialog.setResultSuccess(new FragmentPhoneDialog.SuccessCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void success(Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 3762, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (bitmap != null) {
                    try {
                        // Compresses to JPEG at quality 100. The same byte array feeds both the
                        // preview and the upload, so what the user sees matches what is sent.
                        ByteArrayOutputStream os = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                        byte[] imgByte = os.toByteArray();
                        // 通过圆形切割转化图片
                        Glide.with(PersonalAcitvity.this).load(imgByte)
                                .transform(new CircleCropTransformation(PersonalAcitvity.this))
                                .error(R.mipmap.dc_image_user_head_login)
                                .into(headView);
                        // The upload runs on its own Request callback, not through a presenter, so
                        // its failure is reported only by the toast below.
                        UploadImageRequest request = new UploadImageRequest(imgByte);
                        request.setCallback(new Callback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onFailure(Request request, ErrorException e) {
                                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 3763, new Class[]{Request.class, ErrorException.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // On upload failure a network prompt is shown. The local preview
                                // set above stays in place, even though the server never received
                                // the image.
                                ToastHelper.showToast(PersonalAcitvity.this, PersonalAcitvity.this.getString(R.string.dc_no_network), ToastHelper.PROMPT);
                            }

                            @Override
                            public void onResponse(Request request, Response response) {
                                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 3764, new Class[]{Request.class, Response.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (response != null) {
                                    try {
                                        // The response value's string form is parsed as a JSON
                                        // object. A parse failure is only logged, and no avatar
                                        // update is sent.
                                        JSONObject jsonObject = new JSONObject(response.getValue().toString());

                                        jsonObject.optString("assetsName");
                                        // optString returns "" for a missing key, so a reply
                                        // lacking assetsPath or assetsUrl still sends the update
                                        // with empty values.
                                        String assetsPath = jsonObject.optString("assetsPath");
                                        avatarUrl = jsonObject.optString("assetsUrl");
                                        // The first upload creates and binds avatarPresenter, and
                                        // later uploads only swap in a new model.
                                        if (avatarPresenter == null) {
                                            avatarPresenter = new ContextBaseContract.ContextBasePresenter(PersonalAcitvity.this);
                                            avatarPresenter.setView(PersonalAcitvity.this);
                                        }
                                        UpdateAvatarRequest updateAvatarRequest = new UpdateAvatarRequest();
                                        // Both the storage path and the public URL go to the
                                        // update request. avatarUrl is kept so the success
                                        // callback can store it.
                                        updateAvatarRequest.addParams(assetsPath, avatarUrl);
                                        avatarPresenter.setModel(updateAvatarRequest);
                                        avatarPresenter.start();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        request.start();
                    } catch (Exception e) {
                    }
                }
                // This runs for a null bitmap as well, so cancelling the pick still closes the
                // dialog.
                phoneDialog.dismiss();
            }
        });
        // 让dialog显示
        phoneDialog.show(getSupportFragmentManager(), FragmentPhoneDialog.class.getName());

    }

    @Override
    public void empty(ContextBaseContract.ContextBasePresenter presenter, String dataEmptyTips) {
        if (PatchProxy.proxy(new Object[]{presenter, dataEmptyTips}, this, changeQuickRedirect, false, 3757, new Class[]{ContextBaseContract.ContextBasePresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastHelper.showToast(this, dataEmptyTips, ToastHelper.WRONG);
    }

    @Override
    public void success(ContextBaseContract.ContextBasePresenter presenter, BaseBean data) {
        if (PatchProxy.proxy(new Object[]{presenter, data}, this, changeQuickRedirect, false, 3758, new Class[]{ContextBaseContract.ContextBasePresenter.class, BaseBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a REQ_SUCCESS code updates the cached user's avatar. Any other code shows the
        // server message, and null data is ignored without feedback.
        if (data != null && data.getCode() == BaseBean.REQ_SUCCESS) {
            DCApplication.getInstance().getEntity().getUser().setAvatar(avatarUrl);
        } else if (data != null) {
            ToastHelper.showToast(this, data.getMessage(), ToastHelper.WRONG);
        }
    }

    @Override
    public void error(ContextBaseContract.ContextBasePresenter presenter, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{presenter, errorMsg}, this, changeQuickRedirect, false, 3756, new Class[]{ContextBaseContract.ContextBasePresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastHelper.showToast(this, errorMsg, ToastHelper.WRONG);
    }

    /**
     * Lazily creates the MyInfoPresenter and binds this activity as its view. Repeated calls
     * return the same instance.
     */
    public PresenterContract2.Presenter presenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3748, new Class[0], PresenterContract2.Presenter.class);
        if (result.isSupported) {
            return (PresenterContract2.Presenter) result.result;
        }
        if (presenter == null) {
            presenter = new MyInfoController.MyInfoPresenter();
            presenter.setView(this);
        }
        return presenter;
    }

    /**
     * Sends a fresh MyInfoRequest each call. The results arrive through the MyInfoPresenter
     * overloads of loading, error, empty and success.
     */
    public void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            MyInfoRequest myInfoRequest = new MyInfoRequest();
            presenter.setModel(myInfoRequest);
            presenter.start();
        }
    }
}
