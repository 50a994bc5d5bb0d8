/*
 * Lets the user register a new device account made of a user name, a device password, a device
 * phone number and a device model picked from a dropdown. The model button opens a popup listing
 * GSMConfig.listName with icons, and a tap there updates the button label and the device icon. On
 * finish, saveUser checks the three text fields, builds a UserBean that includes the model label,
 * inserts it through DBHelper and closes the screen. Back closes the screen without saving.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.UserBean;
import com.selbenix.gsmalarmsystem.R;

public class AddUserActivity extends BaseActivity implements View.OnClickListener {

	private EditText mEtName, mEtPaw, mEtTel;
	private Button mTvDeviceName;
	private Button btn_device_icon1;// 设备图片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_user);
		initView();
		findViewById(R.id.btn_finish).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	private void initView() {
		mTvDeviceName = (Button) findViewById(R.id.tv_account);
		mTvDeviceName.setOnClickListener(this);

		btn_device_icon1 = (Button) findViewById(R.id.btn_device_icon1);

		mEtPaw = (EditText) findViewById(R.id.et_device_paw);
		mEtTel = (EditText) findViewById(R.id.et_device_number);
		mEtName = (EditText) findViewById(R.id.et_user_name);
        // Start on the first entry of both GSMConfig arrays so the label and icon agree before the
        // user picks anything; this assumes each array has at least one element.
        mTvDeviceName.setText(GSMConfig.listName[0]);
        btn_device_icon1.setBackgroundResource(GSMConfig.listIcon[0]);
 
	}

	private void saveUser() {
		// The fields are checked in the order name, password, number, and && stops at the first
		// one viewIsEmpty rejects, so nothing is saved and the screen stays open until all three
		// pass.
		if (!viewIsEmpty(mEtName, getResources().getString(R.string.txt_userName))
				&& !viewIsEmpty(mEtPaw, getResources().getString(R.string.txt_pwd))
				&& !viewIsEmpty(mEtTel, getResources().getString(R.string.txt_deviceName))) {
			UserBean mUser = new UserBean();
			mUser.setDevicepaw(mEtPaw.getText().toString());// 设备密码
			mUser.setDevicetel(mEtTel.getText().toString());// 手机号码
			// The model comes from the picker button's label, so it is either the initial first
			// entry or the last popup choice.
			mUser.setDevicetitle(mTvDeviceName.getText().toString());// 设备名称
			mUser.setUsername(mEtName.getText().toString());// 用户名称

			// The screen closes only after the insert call returns.
			DBHelper.getInstance(this).insertUserBody(mUser);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_finish:// 完成
			saveUser();
			break;
		case R.id.tv_account:
			showPopupWindow(mTvDeviceName);
			break;
		default:
			break;
		}
	}

	public PopupWindow showPopupWindow(View anchor) {

		View view = getLayoutInflater().inflate(R.layout.poup, null);
		ListView lv = (ListView) view.findViewById(R.id.lv);
		// The adapter and the click handler both index GSMConfig.listName, so a row position maps
		// straight to an array entry.
		lv.setAdapter(new ChooseDeviceAdapter(this, GSMConfig.listName, GSMConfig.listIcon));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 这里变为匿名内部类调用
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						String deviceName = GSMConfig.listName[position];
						mTvDeviceName.setText(deviceName);
						// The icon is chosen by matching the name string, not by
						// GSMConfig.listIcon[position]; a name outside these seven changes the
						// label but leaves the previous icon on the button.
						if ("7016G".equals(deviceName)){
							btn_device_icon1.setBackgroundResource(R.drawable.icon_7016g);
						}else if ("G11".equals(deviceName)){
							btn_device_icon1.setBackgroundResource(R.drawable.icon_g11);
						}else if ("G12".equals(deviceName)){
							btn_device_icon1.setBackgroundResource(R.drawable.icon_g12);
						}else if ("5800G".equals(deviceName)){
							btn_device_icon1.setBackgroundResource(R.drawable.icon_5008g);
						}else if ("5900G".equals(deviceName)){
							btn_device_icon1.setBackgroundResource(R.drawable.icon_5900g);
						}else if ("6120G".equals(deviceName)){
							btn_device_icon1.setBackgroundResource(R.drawable.icon_6120g);
						}else if ("8218G".equals(deviceName)){
							btn_device_icon1.setBackgroundResource(R.drawable.icon_8218g);
						}
					}
				});
		// The popup width copies the anchor's measured width so the list lines up under the
		// button; an anchor that has not been measured yet gives a width of 0.
		PopupWindow popup = new PopupWindow(view, anchor.getMeasuredWidth(), LayoutParams.WRAP_CONTENT);
		// 这里是位置显示方式,在项目中是anchor的左下角出现
		popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.poup_list_bg));
		// 设置可触
		popup.setOutsideTouchable(true);
		// Focus plus outside touch let the popup take input and be dismissed by tapping outside
		// it; onClick does not keep the returned window.
		popup.setFocusable(true);
		popup.showAsDropDown(anchor, 0, 0);
		return popup;
	}

}
