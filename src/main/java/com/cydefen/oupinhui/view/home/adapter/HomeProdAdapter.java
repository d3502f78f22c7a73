/*
 * Lists home product beans in a RecyclerView, one card per item showing picture, name, price with
 * a yuan sign and sold quantity. The list can be replaced wholesale with setDatas or extended with
 * addData and addDatas, which send insert notifications for only the new rows. Clicks on a card's
 * parentView pass that bean to the optional OnItemClickListener.
 */
package com.cydefen.oupinhui.view.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.pojo.HomeInfoBean;
import com.cydefen.oupinhui.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeProdAdapter extends RecyclerView.Adapter<HomeProdAdapter.HomeProdViewHolder> {

    private List<HomeInfoBean.BProductsBean> datas = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;


    public HomeProdAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the caller's list object itself, so later addData and addDatas calls append into that
     * same list.
     */
    public void setDatas(List<HomeInfoBean.BProductsBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addData(HomeInfoBean.BProductsBean data){
        datas.add(data);
        // After the add, the new item is last: with 3 rows the size becomes 4 and position 3 is
        // reported as inserted.
        notifyItemInserted(datas.size()-1);
    }

    public void addDatas(List<HomeInfoBean.BProductsBean> datas){
        int oringalSize = this.datas.size();
        this.datas.addAll(datas);
        // The count comes from the parameter list, which shadows the field here: 4 existing rows
        // plus 6 new ones reports 6 items inserted starting at position 4.
        notifyItemRangeInserted(oringalSize, datas.size());
    }

    @Override
    public HomeProdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeProdViewHolder(inflater.inflate(R.layout.adapter_classify_prod, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeProdViewHolder holder, int position) {
        HomeInfoBean.BProductsBean item = datas.get(position);
        ImageUtil.loadImg(context, holder.prodPic, item.getPurl());
        holder.prodName.setText(item.getProductname());
        // Price and sold count are shown as the bean returns them, only prefixed with a label; no
        // number formatting happens here.
        holder.prodPrice.setText("￥" + item.getPrice());
        holder.saleNum.setText("已售："+item.getSaleqty());

        holder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list from setDatas counts as 0 rows, so no bind ever reads from it.
        return datas == null ? 0 : datas.size();
    }

    class HomeProdViewHolder extends RecyclerView.ViewHolder {
        ImageView prodPic;
        TextView prodName, prodPrice, saleNum;
        View parentView;

        public HomeProdViewHolder(View view) {
            super(view);
            prodPic = (ImageView) view.findViewById(R.id.prodPic);
            prodName = (TextView) view.findViewById(R.id.prodName);
            prodPrice = (TextView) view.findViewById(R.id.prodPrice);
            saleNum = (TextView) view.findViewById(R.id.saleNum);
            parentView = view.findViewById(R.id.parentView);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(HomeInfoBean.BProductsBean item);
    }
}
