/*
 * Shows the profile settings screen and routes each row to its editor. In initData, personalcenter
 * is called to fill the avatar, nickname and phone. The presenter and ImageUtil are created in
 * loadView, which must run before initData and before any click. Avatar changes go through
 * ImageUtil's chooser, come back in onActivityResult under request code 563 or 564, and are
 * uploaded. Nickname changes come back under 584 with a "nickName" extra.
 */
package com.cydefen.oupinhui.view.person.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.pojo.User;
import com.cydefen.oupinhui.presenter.PersonPresenter;
import com.cydefen.oupinhui.util.ImageUtil;
import com.cydefen.oupinhui.view.base.BaseTitleActivity;

import java.io.File;

public class PersonDataActivity extends BaseTitleActivity {
    private PersonPresenter presenter;
    private ImageUtil imageUtil;
    private TextView bankCardNum;
    private TextView alipayAccount;
    private TextView phoneNumber;
    private TextView email;
    private TextView realName;
    private TextView nickName;
    private ImageView userHead;
    @Override
    protected void initView() {
        super.initView();
        bankCardNum = (TextView) findViewById(R.id.bankCardNum);
        alipayAccount = (TextView) findViewById(R.id.alipayAccount);
        phoneNumber = (TextView) findViewById(R.id.phoneNumber);
        email = (TextView) findViewById(R.id.email);
        realName = (TextView) findViewById(R.id.realName);
        nickName = (TextView) findViewById(R.id.nickName);
        userHead = (ImageView) findViewById(R.id.userHead);

    }

    @Override
    protected void initData() {
        super.initData();
        presenter.personalcenter(new OnRequestListener<User>() {
            @Override
            public void onRequestSuccess(User object) {
                // Only the avatar, nickname and phone are set from the response.
                ImageUtil.loadImg(getActivity(),userHead,object.getHeadurl());
                nickName.setText(object.getNickname());
                phoneNumber.setText(object.getPhone());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_data;
    }

    @Override
    protected void loadView() {
        super.loadView();
        setTitle("资料设置");
        presenter = new PersonPresenter(this);
        // One ImageUtil is kept for the activity so that the chooser dialog started here and the
        // later getImage call in onActivityResult go through the same instance.
        imageUtil = ImageUtil.getInstance(this);
    }

    public void changeUserHead(View view) {
        imageUtil.showChooseImgDialog();
    }

    public void changeNickName(View view) {
        // Request code 584 pairs with the case in onActivityResult that reads
        // ResetNicknameActivity's "nickName" extra.
        startActivityForResult(new Intent(this,ResetNicknameActivity.class),584);
    }

    public void changeRealname(View view) {

    }

    public void changeEmail(View view) {

    }

    public void changePhone(View view) {
        // Started without a result, so this screen does not refresh the shown phone after a
        // change.
        startActivity(new Intent(this,ResetPhoneActivity.class));
    }

    public void changeAlipayAccount(View view) {

    }

    public void showMineBankCard(View view) {
        startActivity(new Intent(this,MineBankCardActivity.class));
    }

    private void uploadHead(final File file){
        // The preview is updated only after the server reports success, and it comes from the
        // local file, not from a new download.
        presenter.editHeadurl(file, new OnRequestListener() {
            @Override
            public void onRequestSuccess(Object object) {
                // The bitmap is decoded at full size on the calling thread.
                userHead.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, such as a cancelled picker, are ignored for every
        // request code.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                // image picked through ImageUtil's chooser dialog
                case 563:
                case 564:
                    // getImage is given the same code, result and data, and turns them into the
                    // File that is then uploaded.
                    uploadHead(imageUtil.getImage(requestCode,resultCode,data));
                    break;
                case 584:
                    nickName.setText(data.getStringExtra("nickName"));
                    break;
            }
        }
    }
}
