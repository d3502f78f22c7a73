/*
 * Shows the signed-in phone number or a login prompt, and sends taps on the page's entries through
 * one listener. Every tap first checks login and sends a logged-out user to LoginActivity; a
 * logged-in tap opens the matching screen or, for logout, asks for confirmation. The label is
 * refreshed on each resume and right after logout.
 */
package com.cydefen.oupinhui.view.index.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.util.PopupUtil;
import com.cydefen.oupinhui.util.UserUtil;
import com.cydefen.oupinhui.view.account.activity.AccountManagerActivity;
import com.cydefen.oupinhui.view.account.activity.ModifyPayPwdActivity;
import com.cydefen.oupinhui.view.base.BaseFragment;
import com.cydefen.oupinhui.view.person.activity.LoginActivity;
import com.cydefen.oupinhui.view.person.activity.MyFootStrpActivity;
import com.cydefen.oupinhui.view.person.activity.PersonDataActivity;

/**
 * The "我的" page: the signed-in phone (or the way to log in), the user's screens and logout.
 */
public class MineFragment extends BaseFragment {
    /**
     * Doubles as the login entry: it shows "登录/注册" when logged out and takes clicks.
     */
    private TextView userPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        userPhone = (TextView) parentView.findViewById(R.id.userPhone);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login check runs before the switch, so a logged-out user who taps any entry,
                // logout included, gets the login screen.
                if (!UserUtil.isUserLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // userPhone has no case, so tapping it while logged in does nothing.
                switch (view.getId()) {
                    case R.id.account:
                        startActivity(new Intent(getActivity(), AccountManagerActivity.class));
                        break;
                    case R.id.modifyPayPwd:
                        startActivity(new Intent(getActivity(), ModifyPayPwdActivity.class));
                        break;
                    case R.id.myFootStep:
                        startActivity(new Intent(getActivity(), MyFootStrpActivity.class));
                        break;
                    case R.id.logout:
                        PopupUtil.showComfirmDialog(getActivity(), "确定退出登录吗？", new PopupUtil.OnComfirmClickListener() {
                            @Override
                            public void onComfirmClick() {
                                UserUtil.logout(getActivity());
                                // Refreshes the label at once, because onResume does not run while
                                // the page stays visible.
                                showUser();
                            }
                        });
                        break;
                    case R.id.personData:
                        startActivity(new Intent(getActivity(), PersonDataActivity.class));
                        break;
                }
            }
        };
        // Every id must exist in fragment_mine, or findViewById returns null and
        // setOnClickListener throws.
        for (int id : new int[]{R.id.userPhone, R.id.personData, R.id.account, R.id.modifyPayPwd, R.id.myFootStep, R.id.logout}) {
            parentView.findViewById(id).setOnClickListener(listener);
        }
    }

    /**
     * Refreshing here picks up a login or logout made on another screen once this page resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    private void showUser() {
        userPhone.setText(UserUtil.isUserLogin(getActivity()) ? UserUtil.getPhone(getActivity()) : "登录/注册");
    }
}
