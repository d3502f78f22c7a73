/*
 * Reads a keyword, refuses an empty one with a toast, and otherwise opens the product search
 * screen with it, while this screen stays open underneath.
 */
package com.cydefen.oupinhui.view.index.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.view.base.BaseTitleActivity;
import com.cydefen.oupinhui.view.product.activity.SearchProdActivity;

/**
 * A keyword field; the search button opens SearchProdActivity with the keyword as "key".
 */
public class SearchActivity extends BaseTitleActivity {
    private EditText keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("搜索");
        keyword = (EditText) findViewById(R.id.keyword);
    }

    /**
     * Public with a View parameter, the form the layout's onClick needs.
     */
    public void toSearch(View view) {
        // Trimmed, so input made only of spaces counts as empty.
        String key = keyword.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            showToast("请输入搜索内容");
            return;
        }
        startActivity(new Intent(this, SearchProdActivity.class).putExtra("key", key));
    }
}
