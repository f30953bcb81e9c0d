/*
 * Turns a raw scan-grant response into a ScanGrantBean. The parser method decodes the bytes using
 * the charset name it is given and parses the JSON once into a ScanGrantBean. When the view field
 * is set, it copies that bean into a fresh one and parses the data string a second time, into the
 * detail type that the view selects. A private filter method and its name filter key on the same
 * view values, renaming phoneData or printData to data.
 */
package cn.fenvonix.dc.request.scan;

import android.text.TextUtils;

import cn.fenvonix.common.log.Logger;
import cn.fenvonix.core.Parser;
import cn.fenvonix.dc.bean.mini.MiniData;
import cn.fenvonix.dc.bean.order.OrderPhoneDetaileBean;
import cn.fenvonix.dc.bean.order.OrderPrintsDetaileBean;
import cn.fenvonix.dc.bean.scan.ScanGrantBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.NameFilter;
import com.alibaba.fastjson.serializer.SerializeWriter;

import java.io.UnsupportedEncodingException;

/**
 * 文件描述：扫码业务的数据解析
 */
public class ScanGrantParser implements Parser {

    @Override
    public <T> T parser(String string, Class<T> tClass, byte[] data) {
        if (data != null) {
            try {
                // The first argument is the charset name. An unknown name throws
                // UnsupportedEncodingException, which is caught below, so the method returns null.
                String response_json = new String(data, string);
                Logger.verbose(getClass().getName(), response_json);
                ScanGrantBean grantBean = JSON.parseObject(response_json, ScanGrantBean.class);
                //针对data字段，做复杂的解析处理
                if (!TextUtils.isEmpty(grantBean.getView())) {
                    ScanGrantBean data1 = new ScanGrantBean();
                    data1.copy(grantBean);
                    // View matching ignores case, so "SelfCashier" and "selfcashier" both pick the
                    // phone detail type. A view that matches none of the listed values still
                    // returns the copy, with no detail field set.
                    if (grantBean.getView().compareToIgnoreCase("selfcashier") == 0 || grantBean.getView().compareToIgnoreCase("globalstore") == 0) {
                        data1.setPhoneData(JSON.parseObject(grantBean.getData(), OrderPhoneDetaileBean.PhoneDetaileData.class));
                    } else if (grantBean.getView().compareToIgnoreCase("stamp") == 0) {
                        data1.setPrintData(JSON.parseObject(grantBean.getData(), OrderPrintsDetaileBean.PrintsDetaileData.class));
                    } else if (grantBean.getView().compareToIgnoreCase("minicard") == 0){
                        // Only the minicard branch catches a failed parse of the data string, and
                        // then returns the copy without mini data. Parse errors in the other
                        // branches propagate out of the method, since only
                        // UnsupportedEncodingException is caught outside.
                        try {
                            data1.setMiniData(JSON.parseObject(grantBean.getData(), MiniData.class));
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                    return (T) data1;
                }
                // Reached when view is empty, so the data string stays unparsed inside the bean.
                return (T) grantBean;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Returned when data is null or the charset name is unsupported.
        return null;
    }

    /**
     * Reads the view value from the JSON text and builds a serializer whose name filter is keyed
     * on that view. The writer is closed in finally even if serialization throws.
     */
    private String filterByView(String data) {
        JSONObject json = JSONObject.parseObject(data);
        String view = json.getString("view");
        SerializeWriter out = new SerializeWriter();
        try {
            JSONSerializer serializer = new JSONSerializer(out);
            ViewDataNameFilter filter = new ViewDataNameFilter(view, "data");
            serializer.getNameFilters().add(filter);
            serializer.write(data);
            return out.toString();

        } finally {
            out.close();
        }
    }

    /**
     * Renames one property to replacementName, depending on the view: phoneData for selfcashier or
     * globalstore, printData for stamp. Every other name passes through unchanged.
     */
    class ViewDataNameFilter implements NameFilter {

        String viewName;
        String replacementName;

        public ViewDataNameFilter(String viewName, String replacementName) {

            this.viewName = viewName;
            this.replacementName = replacementName;
        }

        @Override
        public String process(Object object, String name, Object value) {
            // With no replacement name or an empty view, no key is renamed.
            if (replacementName == null || TextUtils.isEmpty(viewName)) {
                return name;
            }
            if (viewName.compareToIgnoreCase("selfcashier") == 0 || viewName.compareToIgnoreCase("globalstore") == 0) {
                if (name.compareToIgnoreCase("phoneData") == 0) {
                    return replacementName;
                }
            } else if (viewName.compareToIgnoreCase("stamp") == 0) {
                if (name.compareToIgnoreCase("printData") == 0) {
                    return replacementName;
                }
            }
            return name;
        }

    }

}
