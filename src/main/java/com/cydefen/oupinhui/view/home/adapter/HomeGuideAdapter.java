/*
 * Shows home-page guide entries in a RecyclerView, each cell an icon loaded by ImageUtil with a
 * default_bg placeholder and a name label. The owner supplies the whole list through setDatas,
 * which redraws every row, and may set an OnItemClickListener that receives the tapped bean. Each
 * bind reads the bean at its position and wires that cell's parentView click to forward the bean.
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

public class HomeGuideAdapter extends RecyclerView.Adapter<HomeGuideAdapter.HomeGuideViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 until setDatas runs; setDatas then stores the
     * caller's list object itself by plain assignment.
     */
    private List<HomeInfoBean.BHomeProductsBean> datas = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;


    public HomeGuideAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<HomeInfoBean.BHomeProductsBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public HomeGuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, so the item gets the parent's layout params
        // while RecyclerView adds the view itself.
        return new HomeGuideViewHolder(inflater.inflate(R.layout.item_home_guide, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeGuideViewHolder holder, int position) {
        HomeInfoBean.BHomeProductsBean item = datas.get(position);
        ImageUtil.loadImg(context, holder.homeGuideIcon, item.getUrl(), R.drawable.default_bg);
        holder.guideName.setText(item.getName());
        holder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after binding still receives
                // clicks; with none set, taps do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class HomeGuideViewHolder extends RecyclerView.ViewHolder {

        ImageView homeGuideIcon;
        TextView guideName;
        View parentView;

        public HomeGuideViewHolder(View itemView) {
            super(itemView);
            // parentView is the clickable area; all three views are looked up once here and reused
            // on every rebind of this holder.
            parentView = itemView.findViewById(R.id.parentView);
            guideName = (TextView) itemView.findViewById(R.id.guideName);
            homeGuideIcon = (ImageView) itemView.findViewById(R.id.homeGuideIcon);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(HomeInfoBean.BHomeProductsBean item);
    }
}
