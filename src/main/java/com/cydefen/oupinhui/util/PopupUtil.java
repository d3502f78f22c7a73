/*
 * Shows the app's popups (a loading view, confirm and message dialogs, drop-downs and bottom
 * sheets) through one static PopupWindow field that every show method overwrites, so dismissPop
 * and getCurrentPopup act only on the most recently created popup. The centered and bottom popups
 * dim the host Activity window to alpha 0.5 and register a dismiss listener that restores it to
 * 1.0. The dialog helpers inflate their layout through showInCenter, fill in the text and wire
 * buttons that dismiss first and then call back. The loading and dialog helpers look up a view
 * with id parentView in the activity, and use it as the anchor for showAtLocation.
 */
package com.cydefen.oupinhui.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydefen.oupinhui.R;

public class PopupUtil {
    /**
     * Single shared handle to the last popup created; each show method replaces it without
     * dismissing the one it held before.
     */
    private static PopupWindow popupWindow;

    public static void showLoading(Activity view){
        // Any exception thrown while finding the anchor or showing the popup is printed and
        // swallowed, so the caller carries on without a loading popup.
        try {
            showInCenter(view,R.layout.layout_loading,view.findViewById(R.id.parentView));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void showComfirmDialog(final Activity context,String comfirmContent, final OnComfirmClickListener listener){
        final View popView = PopupUtil.showInCenter(context,R.layout.pop_confirm_dialog,context.findViewById(R.id.parentView));
        TextView comfirmText = popView.findViewById(R.id.comfirmText);
        comfirmText.setText(comfirmContent);
        // Both buttons share this listener. It dismisses first, which restores the window alpha
        // through the dismiss listener, and only the confirm id then triggers the callback, so
        // cancel just closes.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupUtil.dismissPop();
                switch (view.getId()){
                    case R.id.comfirm:
                        listener.onComfirmClick();
                        break;
                }
            }
        };
        popView.findViewById(R.id.cancel).setOnClickListener(clickListener);
        popView.findViewById(R.id.comfirm).setOnClickListener(clickListener);

    }
    public static void showMsgDialog(final Activity context, String comfirmContent, final OnComfirmClickListener listener){
        final View popView = PopupUtil.showInCenter(context,R.layout.pop_showmsg_dialog,context.findViewById(R.id.parentView));
        TextView comfirmText = popView.findViewById(R.id.comfirmText);
        comfirmText.setText(comfirmContent);
        // Single-button variant: the confirm button closes the popup and then always invokes the
        // listener.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupUtil.dismissPop();
                listener.onComfirmClick();
            }
        };
        popView.findViewById(R.id.comfirm).setOnClickListener(clickListener);

    }
    /**
     * Width follows isMatchParent, and the popup opens directly below topView with no offset. The
     * caller's dismiss listener is the only one registered, and the window is not dimmed here.
     */
    public static View showAsDrawDown(Activity context, int layoutId, View topView, boolean isMatchParent, PopupWindow.OnDismissListener listener){
        View view = LayoutInflater.from(context).inflate(layoutId,null,false);
        int width = isMatchParent?WindowManager.LayoutParams.MATCH_PARENT:WindowManager.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(view,width, WindowManager.LayoutParams.WRAP_CONTENT,true);
        popupWindow.showAsDropDown(topView,0,0);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(listener);
        return view;
    }
    /**
     * Opens at wrap-content size 15 pixels below topView; its dismiss listener sets the window
     * alpha back to 1.0.
     */
    public static View showAsDrawDown(final Activity context, int layoutId, View topView){
        View view = LayoutInflater.from(context).inflate(layoutId,null,false);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,true);
        popupWindow.showAsDropDown(topView,0,15);
        popupWindow.setFocusable(true);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(context,1.0f);

            }
        });
        return view;
    }
    public static View showAtTop(Activity context, int layoutId, View bottomView){
        View view = LayoutInflater.from(context).inflate(layoutId,null,false);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT,true);
        int[] location =new int[2];
        bottomView.getLocationOnScreen(location);
        // The popup's top-left corner goes 20dp left of and 220dp above bottomView's top-left on
        // screen. For example, an anchor at (300, 900) on a density-2 screen gives 40px and 440px
        // offsets, so the popup lands at (260, 460).
        popupWindow.showAtLocation(bottomView, Gravity.NO_GRAVITY,location[0]-(int)getRawSize(context,TypedValue.COMPLEX_UNIT_DIP,20),location[1]-(int) getRawSize(context,TypedValue.COMPLEX_UNIT_DIP,220));
        return view;
    }

    /**
     * Converts size in the given unit to pixels with the context's display metrics, and falls back
     * to the system resources when context is null.
     */
    private static float getRawSize(Context context, int unit, float size) {
        Resources r;
        if(context == null){
            r = Resources.getSystem();
        }else {
            r = context.getResources();
        }
        return TypedValue.applyDimension(unit,size,r.getDisplayMetrics());

    }
    public static View showInCenter(Activity context,int layoutId,View parentView){
        return show(context,layoutId,parentView);

    }
    public static View showInCenter(final Activity context,int layoutId, View parentView, boolean outSideCancel){
        return show(context,layoutId,parentView);
    }
    /**
     * Shared body of the centered popups: inflates without a parent, shows at the centre of
     * parentView's window, dims the activity to 0.5 and restores 1.0 on dismiss.
     */
    private static View show(final Activity context, int layoutId, View parentView) {
        View view = LayoutInflater.from(context).inflate(layoutId,null,false);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Set before showAtLocation so the shown window is created focusable.
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(parentView, Gravity.CENTER,0,0);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundAlpha(context,0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(context,1.0f);
            }
        });
        return view;
    }
    /**
     * Returns the most recently created popup, which may already be dismissed, or null if none has
     * been shown.
     */
    public static PopupWindow getCurrentPopup(){
        return popupWindow;
    }
    /**
     * Slides in from the bottom with the bottom_pop_anim style, spans the full width when
     * widthFullScreen is set, and dims the activity like the centered popups.
     */
    public static View showFromBottom(final Activity context, int layoutId, View parentView,boolean widthFullScreen){
        View view = LayoutInflater.from(context).inflate(layoutId,null,false);
        if(widthFullScreen) {
            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,true);
            
        }else {
            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,true);
        }
        popupWindow.setAnimationStyle(R.style.bottom_pop_anim);
        popupWindow.showAtLocation(parentView,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundAlpha(context,0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(context,1.0f);
            }
        });
        return view;
    }

    /**
     * Acts only on the latest popup and does nothing when none has been created.
     */
    public static void dismissPop(){
        if(popupWindow != null){
            popupWindow.dismiss();
        }
    }
    /**
     * Changes the alpha of the whole Activity window, which is how the background dimming is done;
     * context must be a non-null Activity.
     */
    private static void setBackgroundAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }
    /**
     * Callback for the confirm button of the dialog helpers.
     */
    public interface OnComfirmClickListener{
        void onComfirmClick();

    }
}
