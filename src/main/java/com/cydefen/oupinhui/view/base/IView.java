package com.cydefen.oupinhui.view.base;

/**
 * What a presenter may ask of its screen: a toast, and the notice that a request finished the screen's job.
 */
public interface IView {
    void showToast(String msg);

    void onFinish(Object object);
}
