/*
 * Shows whether the app holds its Bluetooth, location, camera and album (external storage)
 * permissions, and lets the user act on any row that is not granted. Each onResume rebuilds four
 * denied-permission lists through PermissionUtils and paints each row's status label red with the
 * setting text or grey with the ok text. A row tap reads the same list: a non-empty list goes to
 * requestDeniedPermissions, which either shows the system permission prompt or falls back to the
 * app's system settings page, and an empty list opens that settings page directly. Returning from
 * the settings page resumes the activity, so the labels are refreshed on the way back.
 */
package cn.fenvonix.dc.ui.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.utils.PermissionUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐私中的手机权限页面
 */
public class PrivacyRightsActivity extends DCBaseActivity implements View.OnClickListener {
    /**
     * Robust patch slot: each method below first asks PatchProxy whether a loaded patch takes over
     * its method id, and returns early if one does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void start(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3770, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, PrivacyRightsActivity.class);
        context.startActivity(intent);
    }
    private ViewGroup bluetoothItem; //蓝牙
    private TextView bluetoothSetTv;
    private ViewGroup locationItem; //位置
    private TextView locationSetTv;
    private ViewGroup cameraItem; //相机
    private TextView cameraSetTv;
    private ViewGroup albumItem; //相册
    private TextView albumSetTv;
    private TextView titleTv;
    /**
     * ACCESS_FINE_LOCATION is in both this array and locationPermissions, so if PermissionUtils
     * reports it as denied it appears in both lists and turns both the Bluetooth row and the
     * location row red.
     */
    protected String[] bluetoothPermissions = new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION};//蓝牙：蓝牙，蓝牙管理员，位置
    protected String[] locationPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};//位置
    protected String[] cameraPermissions = new String[]{Manifest.permission.CAMERA}; //相机
    protected String[] albumPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * These lists start empty and are only refilled by refreshPermissionStatus. Below API 23, or
     * when the target is below 23, they are never filled, so every row tap goes straight to app
     * settings.
     */
    private List<String> bluetoothDenied = new ArrayList<>();
    private List<String> locationDenied = new ArrayList<>();
    private List<String> cameraDenied = new ArrayList<>();
    private List<String> albumDenied = new ArrayList<>();

    @Override
    public int getContent() {
        return R.layout.dc_activity_privacy_right;
    }

    @Override
    public void initData() {
    }

    /**
     * Needs initView to have run first, because the four item fields are only assigned there and
     * would be null here otherwise.
     */
    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3771, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bluetoothItem.setOnClickListener(this);
        locationItem.setOnClickListener(this);
        cameraItem.setOnClickListener(this);
        albumItem.setOnClickListener(this);
        findViewById(R.id.dc_back_iv).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3778, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                PrivacyRightsActivity.this.finish();
            }
        });
    }

    /**
     * Binds each row container and its status label. The labels keep their layout text until
     * refreshPermissionStatus runs on resume.
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3773, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bluetoothItem = findViewById(R.id.bluetooth_item);
        bluetoothSetTv = findViewById(R.id.bluetooth_set_tv);
        locationItem = findViewById(R.id.location_item);
        locationSetTv = findViewById(R.id.location_set_tv);
        cameraItem = findViewById(R.id.camera_item);
        cameraSetTv = findViewById(R.id.camera_set_tv);
        albumItem = findViewById(R.id.album_item);
        albumSetTv = findViewById(R.id.album_set_tv);
        titleTv = findViewById(R.id.dc_title_tv);
        titleTv.setText("隐私设置");
    }

    /**
     * Each row handles its own list the same way: denied entries are passed on for a prompt, and
     * an empty or null list opens the app's settings page instead. Example: with only CAMERA
     * denied, a camera-row tap passes [CAMERA], while an album-row tap opens settings.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3774, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        List<String> requestPermission;
        if (bluetoothItem == v) {
            if (bluetoothDenied != null && bluetoothDenied.size() > 0) {
                requestPermission = bluetoothDenied;
                requestDeniedPermissions(requestPermission);
            } else {
                openAppSettings();
            }
        } else if (locationItem == v) {
            if (locationDenied != null && locationDenied.size() > 0) {
                requestPermission = locationDenied;
                requestDeniedPermissions(requestPermission);
            } else {
                openAppSettings();
            }
        } else if (cameraItem == v) {
            if (cameraDenied != null && cameraDenied.size() > 0) {
                requestPermission = cameraDenied;
                requestDeniedPermissions(requestPermission);
            } else {
                openAppSettings();
            }
        } else if (albumItem == v) {
            if (albumDenied != null && albumDenied.size() > 0) {
                requestPermission = albumDenied;
                requestDeniedPermissions(requestPermission);
            } else {
                openAppSettings();
            }
        }
    }

    /**
     * Refreshing here rather than once in initData picks up grants the user changed while this
     * page was paused.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3772, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        refreshPermissionStatus();
    }

    /**
     * Rebuilds all four lists and labels together. A row turns red with rights_setting when its
     * list has at least one entry, and grey with rights_ok when the list is empty or null. Any
     * Throwable is caught, so a failure leaves lists and labels as they were when it was thrown.
     */
    private void refreshPermissionStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3775, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            int version = Build.VERSION.SDK_INT;
            // Runtime permissions exist from API 23 and apply only when the app also targets 23 or
            // higher. Otherwise nothing is recomputed and the labels keep their layout text.
            if (version >= 23 && this.getApplicationInfo().targetSdkVersion >= 23) {
                bluetoothDenied.clear();
                locationDenied.clear();
                cameraDenied.clear();
                albumDenied.clear();
                bluetoothDenied = PermissionUtils.findDeniedPermissions(bluetoothPermissions, PrivacyRightsActivity.this);
                locationDenied = PermissionUtils.findDeniedPermissions(locationPermissions, PrivacyRightsActivity.this);
                cameraDenied = PermissionUtils.findDeniedPermissions(cameraPermissions, PrivacyRightsActivity.this);
                albumDenied = PermissionUtils.findDeniedPermissions(albumPermissions, PrivacyRightsActivity.this);
                if (bluetoothDenied != null && bluetoothDenied.size() > 0) {
                    bluetoothSetTv.setTextColor(Color.parseColor("#FF2332"));
                    bluetoothSetTv.setText(getString(R.string.rights_setting));
                } else {
                    bluetoothSetTv.setTextColor(Color.parseColor("#999999"));
                    bluetoothSetTv.setText(getString(R.string.rights_ok));
                }
                if (locationDenied != null && locationDenied.size() > 0) {
                    locationSetTv.setTextColor(Color.parseColor("#FF2332"));
                    locationSetTv.setText(getString(R.string.rights_setting));
                } else {
                    locationSetTv.setTextColor(Color.parseColor("#999999"));
                    locationSetTv.setText(getString(R.string.rights_ok));
                }
                if (cameraDenied != null && cameraDenied.size() > 0) {
                    cameraSetTv.setTextColor(Color.parseColor("#FF2332"));
                    cameraSetTv.setText(getString(R.string.rights_setting));
                } else {
                    cameraSetTv.setTextColor(Color.parseColor("#999999"));
                    cameraSetTv.setText(getString(R.string.rights_ok));
                }
                if (albumDenied != null && albumDenied.size() > 0) {
                    albumSetTv.setTextColor(Color.parseColor("#FF2332"));
                    albumSetTv.setText(getString(R.string.rights_setting));
                } else {
                    albumSetTv.setTextColor(Color.parseColor("#999999"));
                    albumSetTv.setText(getString(R.string.rights_ok));
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Chooses between the system prompt and the settings page using only the first entry of the
     * list. Android's shouldShowRequestPermissionRationale is false both before the first request
     * and after "don't ask again", so in those cases the settings page opens instead of a prompt.
     */
    private void requestDeniedPermissions(List<String> requestPermission) {
        if (PatchProxy.proxy(new Object[]{requestPermission}, this, changeQuickRedirect, false, 3776, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        int version = Build.VERSION.SDK_INT;
        if (version >= 23 && this.getApplicationInfo().targetSdkVersion >= 23) {
            try {
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                        requestPermission.get(0));
                if (showRationale) {
                    if (requestPermission != null && requestPermission.size() > 0) {
                        String[] permissionList = requestPermission.toArray(new String[requestPermission.size()]);
                        // requestPermissions(String[], int) is looked up on the runtime class by
                        // reflection and invoked with request code 0. Any lookup or invocation
                        // failure lands in the catch below, and no prompt is shown.
                        java.lang.reflect.Method requestPermission123 = this.getClass().getMethod("requestPermissions",
                                String[].class, int.class);
                        requestPermission123.invoke(this, permissionList, 0);
                    }
                } else {
                    openAppSettings();
                }
            } catch (Throwable e) {
            }
        }
    }

    private void openAppSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3777, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens the system app-details page, where permissions can be granted by hand. The
        // "package" scheme with this package name selects the app, and request code 1 tags the
        // launch.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 1);
    }
}
