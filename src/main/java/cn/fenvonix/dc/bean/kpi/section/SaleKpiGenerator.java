/*
 * Supplies the small line-chart and real-time sale sections by handing back the HourBean list a
 * bean already carries. Category beans give their everyday list, supermarket beans the data of
 * their other_data, and real-sale beans their everyday list. isExist applies per-type position and
 * presence checks, and the reverse generate returns null.
 */
package cn.fenvonix.dc.bean.kpi.section;

import cn.fenvonix.dc.bean.data.DataCategBean;
import cn.fenvonix.dc.bean.data.DataSuperMarketBean;
import cn.fenvonix.dc.bean.kpi.KpiBean;
import cn.fenvonix.dc.bean.kpi.RealSaleBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.adapter.TitledItem;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;

import java.util.List;

/**
 * @Description : 小折线图 实时销售
 */
public class SaleKpiGenerator extends KpiSection {


    @Override
    public List<? extends TitledItem> generate(KpiBean nodeBeanList) {
        // The type checks run in this order and the first match wins. Any other type, or null,
        // yields null.
        if (nodeBeanList instanceof DataCategBean) {
            return convertCategList((DataCategBean) nodeBeanList);

        }
        if (nodeBeanList instanceof DataSuperMarketBean) {
            return convertSuperMarket((DataSuperMarketBean) nodeBeanList);
        }
        if (nodeBeanList instanceof RealSaleBean) {
            return convertRealSale((RealSaleBean) nodeBeanList);
        }
        return null;
    }

    @Override
    public KpiBean generate(KpiAdapterBean nodeBeanList) {
        //TODO:from KpiAdapter to Kpi
        return null;
    }

    /**
     * 判断数据是否存在
     *
     * @param kpiBeanSrc
     * @return true KPI CategPos_8/CategPos_9(品类折线) SalePos_10/SalePos_11(超市折线) 实时销售
     * false
     */
    public static boolean isExist(KpiBean kpiBeanSrc) {
        if (kpiBeanSrc instanceof DataCategBean) {
            if (kpiBeanSrc.getPosition() == 8 || kpiBeanSrc.getPosition() == 9) {
                if (((DataCategBean) kpiBeanSrc).getEveryday() != null && kpiBeanSrc.getEveryday().size() > 0) {
                    return true;
                }
            }
        }
        if (kpiBeanSrc instanceof DataSuperMarketBean) {
            if (kpiBeanSrc.getPosition() == 10 || kpiBeanSrc.getPosition() == 11) {
                DataSuperMarketBean dataSuperMarket = (DataSuperMarketBean) kpiBeanSrc;
                if (dataSuperMarket.getOther_data() != null && dataSuperMarket.getOther_data().getData() != null && dataSuperMarket.getOther_data().getData().size() > 0) {
                    return true;
                }
            }
        }

        // Real-sale beans need no particular position, and their lists only need to be non-null,
        // so an empty everyday list still counts as present.
        if (kpiBeanSrc instanceof RealSaleBean) {
            return ((RealSaleBean) kpiBeanSrc).getMonth() != null && ((RealSaleBean) kpiBeanSrc).getEveryday() != null;
        }

        return false;
    }

    private List<HourBean> convertCategList(DataCategBean categBean) {
        return categBean.getEveryday();
    }


    private List<HourBean> convertSuperMarket(DataSuperMarketBean superMarketBean) {
        // Requires a non-null other_data, or this call throws. isExist checks this only for beans
        // at position 10 or 11.
        return superMarketBean.getOther_data().getData();
    }

    private List<HourBean> convertRealSale(RealSaleBean realSale) {
        return realSale.getEveryday();

    }
}
