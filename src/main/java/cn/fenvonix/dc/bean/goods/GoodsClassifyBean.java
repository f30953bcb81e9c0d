/*
 * Carries the category tree as a response body: data lists the top-level GoodsClassify nodes, and
 * each node lists its children in categories using the same type. The tree is recursive, so its
 * depth is set only by the data, and a leaf's categories may be null or empty.
 */
package cn.fenvonix.dc.bean.goods;

import cn.fenvonix.dc.bean.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类：一级分类及其子分类
 */
public class GoodsClassifyBean extends BaseBean {

    private List<GoodsClassify> data;

    public List<GoodsClassify> getData() {
        return data;
    }

    public void setData(List<GoodsClassify> data) {
        this.data = data;
    }

    public static class GoodsClassify implements Serializable {

        /**
         * An int, so it reads 0 until set and cannot tell an unset id from an id of 0.
         */
        private int id;
        private String name;
        private List<GoodsClassify> categories;

        public List<GoodsClassify> getCategories() {
            return categories;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setCategories(List<GoodsClassify> categories) {
            this.categories = categories;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
