package com.cydefen.oupinhui.view.base;

/**
 * An activity that hosts fragments through getSupportFragmentManager.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
