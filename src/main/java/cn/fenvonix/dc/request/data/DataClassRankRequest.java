/*
 * POST request for DataClassRankBean whose endpoint is decided by addParams. The isSale flag
 * chooses between the prom and categ paths, and also the name under which the prom_id argument is
 * sent. server stays null until addParams runs, so addParams must be called before the request
 * starts.
 */
package cn.fenvonix.dc.request.data;

import cn.fenvonix.dc.bean.data.DataClassRankBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DataClassRankRequest extends BaseRequest<DataClassRankBean> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String CLASS_KEY = "class";
    private static final String START_DATE_KEY = "start_date";
    private static final String END_DATE_KEY = "end_date";
    private static final String DATA_TYPE_KEY = "data_type";
    private static final String SORT_STRING_KEY = "sort_string";
    private static final String SORT_TYPE_KEY = "sort_type";
    private static final String PAGE_INDEX_KEY = "page_index";
    private static final String PAGE_SIZE_KEY = "page_size";
    private static final String PROM_ID_KEY = "prom_id";
    private static final String CATEG_CODE_KEY = "categ_code";
    /**
     * Written only by addParams and read back by getServer. It is null before that call.
     */
    private String server;

    @Override
    public Class<DataClassRankBean> getClazz() {
        return DataClassRankBean.class;
    }

    @Override
    public String getServer() {
        return server;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    /**
     * The class key and the seven date, sort and paging values are added with no empty check,
     * nulls included. With isSale true, the prom path is used and the id goes out as prom_id. With
     * isSale false, the categ path is used and the same argument goes out as categ_code. If
     * addParams is called twice, the later call's flag decides the endpoint.
     */
    public void addParams(String classKey, boolean isSale, String prom_id, String start, String end, String dataType, String sortString, String sortType, String pageIndex, String pageSize) {
        if (PatchProxy.proxy(new Object[]{classKey, new Byte(isSale ? (byte) 1 : (byte) 0), prom_id, start, end, dataType, sortString, sortType, pageIndex, pageSize}, this, changeQuickRedirect, false, 1304, new Class[]{String.class, boolean.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        addPostParams(CLASS_KEY, classKey);
        addPostParams(START_DATE_KEY, start);
        addPostParams(END_DATE_KEY, end);
        addPostParams(DATA_TYPE_KEY, dataType);
        addPostParams(SORT_STRING_KEY, sortString);
        addPostParams(SORT_TYPE_KEY, sortType);
        addPostParams(PAGE_INDEX_KEY, pageIndex);
        addPostParams(PAGE_SIZE_KEY, pageSize);
        if (isSale) {
            server = "https://api.retail.example/data/prom/class_rank";
            addPostParams(PROM_ID_KEY, prom_id);
        } else {
            server = "https://api.retail.example/data/categ/sclassrank";
            addPostParams(CATEG_CODE_KEY, prom_id);
        }
    }
}
