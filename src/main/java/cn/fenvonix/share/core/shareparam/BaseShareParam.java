/*
 * Parcelable base for share parameters: platform values live in a string-keyed Bundle filled
 * through the static addParams helpers, which skip absent values, while a separate int type
 * travels beside it. Subclasses add factory methods that fill the bundle and a CREATOR that
 * rebuilds them through the Parcel constructor, so the bundle and type must be written and read
 * back in the same order.
 */
package cn.fenvonix.share.core.shareparam;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * for param driven , we provide share param
 *
 */
public abstract class BaseShareParam implements Parcelable {
    public Bundle params;

    /**
     * Kept outside the bundle; WeChatParam stores the target WeChat scene here.
     */
    private int type;

    public BaseShareParam() {
        params = new Bundle();
    }

    /**
     * Reads in the order writeToParcel writes, bundle first and then type; changing one order
     * without the other corrupts the restored object.
     */
    public BaseShareParam(Parcel in) {
        params = in.readBundle(getClass().getClassLoader());
        type = in.readInt();
    }

    /**
     * Null or empty values are not stored, so the key stays absent and a later getString on it
     * returns null.
     */
    public static void addParams(Bundle bundle, String key, String value) {
        if (bundle == null || TextUtils.isEmpty(key))
            return;
        if (TextUtils.isEmpty(value)) {
            return;
        }
        bundle.putString(key, value);
    }

    public static void addParams(Bundle bundle, String key, ArrayList<String> value) {
        if (bundle == null || TextUtils.isEmpty(key) || value == null)
            return;
        if (value.size() == 0) {
            return;
        }
        bundle.putStringArrayList(key, value);
    }

    /**
     * There is no value check here, so 0 and negative ints are stored like any other.
     */
    public static void addParams(Bundle bundle, String key, int value) {
        if (bundle == null || TextUtils.isEmpty(key))
            return;
        bundle.putInt(key, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Bundle getParams() {
        return params;
    }

    public void setParams(Bundle params) {
        this.params = params;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(params);
        dest.writeInt(this.type);
    }
}
