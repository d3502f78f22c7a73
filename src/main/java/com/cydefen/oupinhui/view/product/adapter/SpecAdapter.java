/*
 * The option picked in each spec row is stored in a TreeMap keyed by row position. Every row's
 * radio buttons are redrawn from that map. A tap goes through choose, which records the pick. Once
 * the map holds one entry per row, choose asks ProductPresenter.pspace for the combined spec. The
 * reply is kept for getDetailId and passed to the change listener, if one is set.
 */
package com.cydefen.oupinhui.view.product.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.pojo.SpecBean;
import com.cydefen.oupinhui.pojo.SpecDetail;
import com.cydefen.oupinhui.presenter.ProductPresenter;
import com.cydefen.oupinhui.view.base.InitializedBaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One row per spec group with its options; once every group has a choice, asks the server for that spec.
 */
public class SpecAdapter extends InitializedBaseAdapter<SpecBean> {
    private final ProductPresenter presenter;
    private final int pid;
    /**
     * A TreeMap keeps keys in row order, so values() lists picks from the first row to the last.
     * getSpecList and getSpecId depend on that order.
     */
    private final Map<Integer, String> choices = new TreeMap<>();
    private SpecDetail detail;
    private OnSpecChangeListener listener;

    public SpecAdapter(Context context, ProductPresenter presenter, int pid) {
        super(context);
        this.presenter = presenter;
        this.pid = pid;
    }

    @Override
    protected View getView(final int i, View view, SpecBean item) {
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_spec, null);
        }
        ((TextView) view.findViewById(R.id.specName)).setText(item.getName());
        RadioGroup options = (RadioGroup) view.findViewById(R.id.options);
        // A recycled row still holds the buttons of the row it showed before, so they are removed
        // before this row's options are added.
        options.removeAllViews();
        for (final String option : item.getList()) {
            RadioButton button = new RadioButton(context);
            button.setText(option);
            // The checked state comes from choices and not from the RadioGroup, so it survives
            // recycling.
            button.setChecked(option.equals(choices.get(i)));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // i is the row position captured when the row was drawn.
                    choose(i, option);
                }
            });
            options.addView(button);
        }
        return view;
    }

    private void choose(int group, String option) {
        choices.put(group, option);
        // Example: with three rows, picks in rows 0 and 1 leave the size at 2 and return. The
        // third pick makes it 3 and sends the request. Changing an already chosen row keeps the
        // size, so after the map is complete every tap sends a new request.
        if (choices.size() < getCount()) {
            return;
        }
        presenter.pspace(getSpecId(), pid, new OnRequestListener<SpecDetail>() {
            @Override
            public void onRequestSuccess(SpecDetail object) {
                detail = object;
                if (listener != null) {
                    listener.onSpecChange(object);
                }
            }
        });
    }

    public List<String> getSpecList() {
        return new ArrayList<>(choices.values());
    }

    public String getSpecId() {
        // Picks joined with commas in row order. For example, {0:"red", 1:"L"} gives "red,L".
        return TextUtils.join(",", choices.values());
    }

    public int getDetailId() {
        // Returns 0 until a pspace reply has arrived.
        return detail == null ? 0 : detail.getId();
    }

    public void setOnSpecChangeListener(OnSpecChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSpecChangeListener {
        void onSpecChange(SpecDetail spec);
    }
}
