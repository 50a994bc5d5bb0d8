/*
 * Lists the saved device accounts from the database and lets the user pick one, edit one, add one
 * or delete one. In normal mode, tapping an account copies its device name, number, password and
 * user name into the "config.xml" preferences and opens the home screen with the bean. In edit
 * mode the same tap opens the settings screen instead. An isEdit flag, toggled by the edit button
 * and reset in onResume, decides which path a tap takes. The adapter is rebuilt from a fresh query
 * in onStart, onResume and after each delete, so changes made on other screens show when the user
 * returns.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.UserBean;
import com.fendanex.gsmalarmsystem.utils.Utils;
import com.fendanex.gsmalarmsystem.view.control.TextViewSubject;
import com.selbenix.gsmalarmsystem.R;

public class ChooseUserActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	private Button btnSetting, btnEdit;
	private Button btnAdd;
	private TextViewSubject subjectView;
	private ListView mListView;
	private ChooseUserAdapter mAdapter;
	private TextView tip;
	/**
	 * True only between pressing edit and pressing finish, or until the screen is resumed again.
	 */
	private boolean isEdit = false;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_user);
		findViews();
	}

	void setTypeface() {

		preferences = getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		// If the "language" key is missing, the value falls back to simplified Chinese, which
		// takes the default typeface branch.
		int language = preferences.getInt("language", GSMConfig.GSM_SIMPLIFIED_CHINESE);
		if (language == GSMConfig.GSM_RUSSIAN) {
			// Only Russian loads the bundled Cyrillic font from assets; any other language value
			// resets the same four views to Typeface.DEFAULT.
			Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/CYRIL1.ttf");
			btnSetting.setTypeface(typeFace);
			btnEdit.setTypeface(typeFace);
			btnAdd.setTypeface(typeFace);
			subjectView.setTypeface(typeFace);
		} else {
			subjectView.setTypeface(Typeface.DEFAULT);
			btnSetting.setTypeface(Typeface.DEFAULT);
			btnEdit.setTypeface(Typeface.DEFAULT);
			btnAdd.setTypeface(Typeface.DEFAULT);
		}
	}

	private void findViews() {

		btnSetting = (Button) findViewById(R.id.btn_setting);
		btnEdit = (Button) findViewById(R.id.btn_edit);
		btnAdd = (Button) findViewById(R.id.btn_add);
		subjectView = (TextViewSubject) findViewById(R.id.b1);
		// This must run after the three buttons and the subject view are looked up, because
		// setTypeface sets a font on each of them and would hit null fields if called earlier.
		setTypeface();

		mListView = (ListView) findViewById(R.id.listView1);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		btnSetting.setOnClickListener(this);
		btnEdit.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		tip = (TextView) findViewById(R.id.tip_text);
		// The edit hint starts hidden and is shown only while edit mode is on.
		tip.setVisibility(View.GONE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		isEdit = false;
		// onResume always follows onStart, so on first launch the list is queried and the adapter
		// built twice.
		mAdapter = new ChooseUserAdapter(this, DBHelper.getInstance(this).queryUserAll());
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back to this screen always leaves edit mode and restores the edit label.
		btnEdit.setText(getResources().getString(R.string.edit));
		isEdit = false;
		mAdapter = new ChooseUserAdapter(ChooseUserActivity.this, DBHelper.getInstance(this).queryUserAll());
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_add:
			intent.setClass(this, UserSettingActivity.class);
			startActivity(intent);
			break;

		case R.id.btn_setting:
			intent.setClass(this, SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_edit:
			// Edit mode is read back from the button label. If the label currently shows the
			// finish string, the tap leaves edit mode; any other label enters it.
			if (btnEdit.getText().toString().equals(getResources().getString(R.string.finish))) {
				btnEdit.setText(getResources().getString(R.string.edit));
				isEdit = false;
				tip.setVisibility(View.GONE);
			} else {
				btnEdit.setText(getResources().getString(R.string.finish));
				isEdit = true;
				tip.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		switch (parent.getId()) {
		case R.id.listView1:
			if (isEdit) {
				tip.setVisibility(View.GONE);
				Intent intent = new Intent();
				intent.setClass(ChooseUserActivity.this, UserSettingActivity.class);
				// The add button opens this same settings screen with no extra, while edit mode
				// passes the tapped account under "obj".
				intent.putExtra("obj", mAdapter.getItem(position));
				startActivity(intent);
			} else {
				preferences = getSharedPreferences("config.xml", Context.MODE_PRIVATE);
				// Each key is written with its own edit and a synchronous commit, so the four
				// values are saved one after another.
				preferences.edit().putString("device_name", mAdapter.getItem(position).getDevicetitle()).commit();
				preferences.edit().putString("device_number", mAdapter.getItem(position).getDevicetel()).commit();
				preferences.edit().putString("password", mAdapter.getItem(position).getDevicepaw()).commit();
				preferences.edit().putString("user_name", mAdapter.getItem(position).getUsername()).commit();

				Intent intent = new Intent();
				intent.setClass(ChooseUserActivity.this, HomePagersActivity.class);
				intent.putExtra("obj", mAdapter.getItem(position));
				// finish runs right after the launch, so this list is no longer on the back stack
				// under the home screen.
				startActivityForResult(intent, 4001);
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back is intercepted and handed to Utils.exitAppDialog instead of closing the activity
		// directly.
		Utils.exitAppDialog(this);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
	
		switch (parent.getId()) {
		case R.id.listView1:
			deleteDialog(mAdapter.getItem(position));
			break;
		}
		// Returning true marks the long press as consumed, so the row's normal click does not also
		// fire.
		return true;
	}

	private void deleteDialog(final UserBean bean) {
		new AlertDialog.Builder(this).setMessage(getString(R.string.delete_account) + "?")
				.setTitle(R.string.alert_title)
				// 确定
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The row is deleted by its id, then the whole list is reloaded from the
						// database rather than removing the item from the adapter.
						DBHelper.getInstance(ChooseUserActivity.this).delUserBody(bean.getId());
						mAdapter = new ChooseUserAdapter(ChooseUserActivity.this, DBHelper
								.getInstance(ChooseUserActivity.this).queryUserAll());
						mListView.setAdapter(mAdapter);
					}
				})
				// 取消
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					// Cancel has an empty handler, so the dialog simply closes and nothing is
					// deleted.
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).show();

	}

	/**
	 * Asks for a password in a dialog and opens the home screen for the account at position only
	 * when the trimmed input equals that account's stored device password; on a mismatch the
	 * dialog just closes with no message.
	 */
	private void showCustomDia(final int position) {
		//1.生成一个AlertDialog.Builder对象：构造函数
		AlertDialog.Builder customDia = new AlertDialog.Builder(this);
		//得到LayoutInflater用于将自定义的布局文件dialog_password.xml转化为View对象
		LayoutInflater inflater = LayoutInflater.from(this);
		//填充布局文件，这里传入了父容器为null，因为填充后的布局是交给Builder管理，而不是作为当前布局文件的子View
		final View viewDia = inflater.inflate(R.layout.dialog_password, null);
		//2.设置标题
		customDia.setTitle("自定义对话框");
		//3.设置其对话框界面：当然可以直接使用默认的AlertDialog简单界面，这有个setView( )方法用于设置自定义界面  
		customDia.setView(viewDia);
		//4.设置OK键的监听  
		customDia.setPositiveButton("确定",
		//实现DialogInterface.OnClickListener接口的类  
				new DialogInterface.OnClickListener() {
					// This field initializer runs when the listener object is created, which is
					// after viewDia is inflated, so the lookup finds the dialog's edit box.
					EditText diaInput = (EditText) viewDia.findViewById(R.id.pwd_edit);

					//重写其onClick( )方法      
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String userPwd = diaInput.getText().toString().trim();
						if (userPwd.equals(mAdapter.getItem(position).getDevicepaw())) {

							Intent intent = new Intent();
							intent.setClass(ChooseUserActivity.this, HomePagersActivity.class);
							intent.putExtra("obj", mAdapter.getItem(position));
							startActivity(intent);
							finish();
						}
					}
				});
		//5.显示对话框  
		customDia.create().show();
	}
}
