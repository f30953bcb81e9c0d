/*
 * POST request for DataGroupSearchBean, built exactly like DataGroupRankRequest with the same two
 * endpoints and parameter names. Only the result class parsed from the response differs. addParams
 * must run before the request starts, because it is the only place server is set.
 */
package cn.fenvonix.dc.request.data;

import cn.fenvonix.dc.bean.data.DataGroupSearchBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DataGroupSearchRequest extends BaseRequest<DataGroupSearchBean> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String KEY_PARAM = "key";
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
     * Written only by addParams and returned by getServer. It stays null until then.
     */
    private String server;

    @Override
    public Class<DataGroupSearchBean> getClazz() {
        return DataGroupSearchBean.class;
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
     * The key and the seven date, sort and paging values are added with no empty check. isSale
     * true selects the prom path and sends the id as prom_id. isSale false selects the categ path
     * and sends the same id as categ_code. A second call's flag decides the endpoint.
     */
    public void addParams(String key, String prom_id, boolean isSale, String start, String end, String dataType, String sortString, String sortType, String pageIndex, String pageSize) {
        if (PatchProxy.proxy(new Object[]{key, prom_id, new Byte(isSale ? (byte) 1 : (byte) 0), start, end, dataType, sortString, sortType, pageIndex, pageSize}, this, changeQuickRedirect, false, 1312, new Class[]{String.class, String.class, boolean.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        addPostParams(KEY_PARAM, key);
        addPostParams(START_DATE_KEY, start);
        addPostParams(END_DATE_KEY, end);
        addPostParams(DATA_TYPE_KEY, dataType);
        addPostParams(SORT_STRING_KEY, sortString);
        addPostParams(SORT_TYPE_KEY, sortType);
        addPostParams(PAGE_INDEX_KEY, pageIndex);
        addPostParams(PAGE_SIZE_KEY, pageSize);
        if (isSale) {
            server = "https://api.retail.example/data/prom/shoppe";
            addPostParams(PROM_ID_KEY, prom_id);
        } else {
            server = "https://api.retail.example/data/categ/shopperank";
            addPostParams(CATEG_CODE_KEY, prom_id);
        }
    }
}
