/*
 * Lets the user choose a zone number in a number picker and one of five attributes in a grid, then
 * texts the command to the device number from config.xml. The model name stored as device_name
 * sets the zone range and how many digits the zone is padded to before sending. The grid highlight
 * and the selected field are kept in step by select, which both the picker callback and item
 * clicks use.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.model.CmdBean;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.CmdAdapter;
import com.fendanex.gsmalarmsystem.view.DateTimePick;
import com.selbenix.gsmalarmsystem.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets one zone's attribute: pick a zone and an attribute, then send password + "61" + zone +
 * code + "#".
 */
public class FangquAttrActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private Button btnSend;
	private Button btnBack;
	private Button etFangqu;
	private TextView tvTitle;
	private TextView hintLabel;
	private GridView gv;
	private CmdAdapter adapter;
	private List<CmdBean> datas;
	private SharedPreferences preferences;
	private SMS sms;
	private String password = "";
	private String deviceName = "";
	/**
	 * Zone as the picker returned it; null until the first pick, and while null both sending and
	 * grid selection are refused.
	 */
	private String fangqu;
	/**
	 * Index into datas of the attribute to send; it starts at 0, the off attribute, so a send
	 * without a grid tap uses code 0.
	 */
	private int selected = 0;
	private DateTimePick dateTimePick = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fangqu_internet);
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		deviceName = preferences.getString("device_name", "");
		password = preferences.getString("password", "");
		sms = new SMS(this, preferences.getString("device_number", ""));
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_fangqu_attr));
		btnSend = (Button) findViewById(R.id.btn_send);
		btnBack = (Button) findViewById(R.id.btn_back);
		etFangqu = (Button) findViewById(R.id.et_fangqu);
		hintLabel = (TextView) findViewById(R.id.a1);
		gv = (GridView) findViewById(R.id.gv);
		btnSend.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		etFangqu.setOnClickListener(this);
		gv.setOnItemClickListener(this);
		if (preferences.getInt("language", GSMConfig.GSM_SIMPLIFIED_CHINESE) == GSMConfig.GSM_RUSSIAN) {
			Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/CYRIL1.ttf");
			btnBack.setTypeface(typeFace);
			tvTitle.setTypeface(typeFace);
			btnSend.setTypeface(typeFace);
			etFangqu.setTypeface(typeFace);
			hintLabel.setTypeface(typeFace);
		}
		// Order matters: selected stores a position in this list, and the second string is the
		// single digit placed after the zone.
		datas = new ArrayList<CmdBean>();
		datas.add(new CmdBean(getResources().getString(R.string.txt_attr_off), "0"));
		datas.add(new CmdBean(getResources().getString(R.string.txt_attr_delay), "1"));
		datas.add(new CmdBean(getResources().getString(R.string.txt_attr_instant), "2"));
		datas.add(new CmdBean(getResources().getString(R.string.txt_attr_24h), "3"));
		datas.add(new CmdBean(getResources().getString(R.string.txt_attr_home), "4"));
		adapter = new CmdAdapter(this, datas);
		gv.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_send:
			if (TextUtils.isEmpty(fangqu)) {
				Toast.makeText(this, getResources().getString(R.string.please_input_fangqu_number),
						Toast.LENGTH_SHORT).show();
				break;
			}
			// 防区编号按型号补零，与防区属性查询相同
			String zone = fangqu;
			// Example: zone "7" on 5800G becomes "07" and on 6120G "007", so password "1234" with
			// attribute "2" sends "123461072#". Other models such as G11 send the zone as picked.
			// The substring keeps only the last digits, so a zone that is already long enough is
			// unchanged.
			if ("7016G".equals(deviceName) || "5800G".equals(deviceName) || "5900G".equals(deviceName)
					|| "8218G".equals(deviceName)) {
				zone = ("00" + fangqu).substring(("00" + fangqu).length() - 2);
			} else if ("6120G".equals(deviceName)) {
				zone = ("000" + fangqu).substring(("000" + fangqu).length() - 3);
			}
			sms.sendSMS(password + "61" + zone + datas.get(selected).getCode() + "#");
			break;
		case R.id.et_fangqu:
			int endNum = 0;
			if ("7016G".equals(deviceName)) {
				endNum = 16;
			} else if ("G11".equals(deviceName) || "G12".equals(deviceName)) {
				endNum = 10;
			} else if ("5800G".equals(deviceName) || "5900G".equals(deviceName) || "8218G".equals(deviceName)) {
				endNum = 99;
			} else if ("6120G".equals(deviceName)) {
				endNum = 120;
			}
			// A new picker is built on every tap, offering numbers from 1 to the model's highest
			// zone.
			dateTimePick = new DateTimePick(this, "", 8);
			dateTimePick.setStartNum(1);
			dateTimePick.setEndNum(endNum);
			dateTimePick.setTitle(getResources().getString(R.string.please_input_fangqu));
			dateTimePick.setNumberLabel(getResources().getString(R.string.txt_fangqu));
			dateTimePick.setOnDateSetListener(new DateTimePick.OnDateSetListener() {
				@Override
				public void onDateSet(String datetime) {
					fangqu = datetime;
					etFangqu.setText(String.format(getResources().getString(R.string.fangqu_number), datetime));
					// Re-applies the current selection so the grid gets a highlight once a zone
					// exists; on the first pick this marks the off attribute.
					select(selected);
				}

				@Override
				public void onDateCanceled(String datetime) {
				}
			});
			dateTimePick.show("");
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Attributes cannot be chosen before a zone, so the grid stays unmarked until then.
		if (TextUtils.isEmpty(fangqu)) {
			Toast.makeText(this, getResources().getString(R.string.please_input_fangqu), Toast.LENGTH_SHORT).show();
		} else {
			select(position);
		}
	}

	private void select(int position) {
		selected = position;
		// Clears every other flag so exactly one cell is marked; isSelected is the adapter's
		// public list with one entry per item.
		for (int i = 0; i < adapter.getCount(); i++) {
			adapter.isSelected.set(i, i == position);
		}
		adapter.notifyDataSetChanged();
	}
}
