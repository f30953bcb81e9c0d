/*
 * Holds one category entry (codes, names, a picture value and an int selection flag). It can be
 * passed between Android components as a Parcel or stored through Java serialization. The Parcel
 * constructor and writeToParcel must handle the same six fields in the same order. CREATOR is what
 * the Parcel framework calls to rebuild a bean. Both Parcel paths first ask Robust's PatchProxy
 * whether a patch is installed, and run their own body only when none is.
 */
package cn.fenvonix.dc.bean.kpi.nodes;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class CategBean implements Parcelable, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String item_categ;
    private String item_categ_snam;
    private String categ_code;
    private String categ_name;
    private String pic;
    private int isSelected =0;

    public CategBean() {
    }

    /**
     * Reads four strings, then the int isSelected, then pic, matching writeToParcel exactly. Note
     * that pic comes last even though it is declared before isSelected. Changing only one side
     * would shift values into the wrong fields.
     */
    public CategBean(Parcel in) {
        item_categ = in.readString();
        item_categ_snam = in.readString();
        categ_code = in.readString();
        categ_name = in.readString();
        isSelected = in.readInt();
        pic = in.readString();
    }

    public static final Creator<CategBean> CREATOR = new Creator<CategBean>() {
        @Override
        public CategBean createFromParcel(Parcel in) {
            // With no patch installed, the bean is built here. Otherwise the same arguments, id
            // 704 and signature go to accessDispatch, so the two calls must stay identical.
            if (!PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect,false,704, new Class[]{Parcel.class}, CategBean.class)) {
                return new CategBean(in);
            } else{
                return (CategBean) PatchProxy.accessDispatch(new Object[]{in}, this,
                        changeQuickRedirect, false, 704, new Class[]{Parcel.class}, CategBean.class);
            }
        }

        @Override
        public CategBean[] newArray(int size) {
           return new CategBean[size];
        }
    };

    public String getCateg_code() {
        return categ_code;
    }

    public String getCateg_name() {
        return categ_name;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public String getItem_categ() {
        return item_categ;
    }

    public String getItem_categ_snam() {
        return item_categ_snam;
    }

    public String getPic() {
        return pic;
    }

    public void setCateg_code(String categ_code) {
        this.categ_code = categ_code;
    }

    public void setCateg_name(String categ_name) {
        this.categ_name = categ_name;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public void setItem_categ(String item_categ) {
        this.item_categ = item_categ;
    }

    public void setItem_categ_snam(String item_categ_snam) {
        this.item_categ_snam = item_categ_snam;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same patch check as createFromParcel, here under id 703 with a void result. When a patch
        // handles the call, nothing below is written to dest here.
        if (!PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect,false,703, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            dest.writeString(item_categ);
            dest.writeString(item_categ_snam);
            dest.writeString(categ_code);
            dest.writeString(categ_name);
            dest.writeInt(isSelected);
            dest.writeString(pic);
        } else {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 703, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        }
    }
}
