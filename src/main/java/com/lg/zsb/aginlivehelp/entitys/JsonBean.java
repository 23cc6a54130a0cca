/*
 * Three-level option tree for the province, city and district picker and for the filter menus.
 * Each level implements IPickerViewData, and its getPickerViewText returns the item's name as the
 * text the picker shows. JsonBean also carries the child city list and the menu selection flag.
 * All levels are Serializable, so instances can be put in an Intent or a Bundle.
 */
package com.lg.zsb.aginlivehelp.entitys;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;
import java.util.List;

/**
 * 省市区选择器和筛选菜单的数据：省(或一级分类) -> CityBean 市 -> AreaBean 区
 */
public class JsonBean implements IPickerViewData, Serializable {
    private String id;
    private String name;
    /**
     * Null until setCityList is called.
     */
    private List<CityBean> cityList;
    /**
     * 筛选菜单里是否选中
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * Second level of the tree; it holds only an id and a name.
     */
    public static class CityBean implements IPickerViewData, Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }

        /**
         * Has a setter but no getter for name, so its name is read only through getPickerViewText.
         */
        public static class AreaBean implements IPickerViewData, Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public String getPickerViewText() {
                return name;
            }
        }
    }
}
