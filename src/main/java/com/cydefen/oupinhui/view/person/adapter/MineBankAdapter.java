/*
 * Shows each card in the platform's two-line row, with the bank name above the card number and
 * holder name. When choose is set, a click on a row puts that card into the activity's result and
 * finishes the activity.
 */
package com.cydefen.oupinhui.view.person.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cydefen.oupinhui.pojo.BankCardItem;
import com.cydefen.oupinhui.view.base.InitializedBaseAdapter;

/**
 * The user's bank cards. In choose mode a tapped card is returned to the caller as "bankItem".
 */
public class MineBankAdapter extends InitializedBaseAdapter<BankCardItem> {
    /**
     * False by default, so rows only display cards until setChoose(true) is called.
     */
    private boolean choose;

    public MineBankAdapter(Context context) {
        super(context);
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    @Override
    protected View getView(int i, View view, final BankCardItem item) {
        if (view == null) {
            view = inflater.inflate(android.R.layout.simple_list_item_2, null);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.getBankname());
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.getBankcode() + "  " + item.getRealname());
        // The listener is attached in getView, so choose must be set before the list builds its
        // rows.
        if (choose) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The context given to the constructor must be an Activity in choose mode, or
                    // this cast throws ClassCastException.
                    Activity activity = (Activity) context;
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("bankItem", item));
                    activity.finish();
                }
            });
        }
        return view;
    }
}
