/*
 * Wraps a list of ProductDetail.EvaluateBean entries, reusing that nested type for a whole list of
 * them.
 */
package com.cydefen.oupinhui.pojo;

import java.util.List;

public class EvluateBean {
    private List<ProductDetail.EvaluateBean> list;
    public List<ProductDetail.EvaluateBean> getList() { return list; }
    public void setList(List<ProductDetail.EvaluateBean> list) { this.list = list; }
}
