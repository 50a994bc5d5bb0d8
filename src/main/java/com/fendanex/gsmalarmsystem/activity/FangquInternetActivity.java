/*
 * Lets the user pick a zone number in a number-picker dialog and one entry from a grid of labelled
 * three-digit codes, then texts a command built from both to the device number stored in the
 * "config.xml" preferences. onCreate reads the preferences, then findViews wires the views and the
 * SMS sender, then initData fills the grid; initData must run after findViews because it sets the
 * adapter on the grid that findViews looks up. Picking a zone reloads the grid index stored for
 * that zone, and sending stores the current index, so both paths share fangqu, selected and
 * tempItem.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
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
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.BaoJingDuanXinBean;
import com.fendanex.gsmalarmsystem.model.CmdBean;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.CmdAdapter;
import com.fendanex.gsmalarmsystem.view.DateTimePick;
import com.selbenix.gsmalarmsystem.R;

import java.util.ArrayList;
import java.util.List;

public class FangquInternetActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private Button btnSend;
	private Button btnBack;
	private Button etFangqu;
	/**
	 * Zone exactly as returned by the picker, unpadded; null until onDateSet runs.
	 */
	private String fangqu;

	private TextView tvTitle;
	private TextView hintLabel;
	private SharedPreferences preferences;
	private SMS sms;
	
	private String deviceName;
	private int selected;
	private String password = "";

	private List<CmdBean> datas;
	private GridView gv;
	private CmdAdapter adapter;
	/**
	 * Grid index saved with each sent command and reloaded per zone; 4, the fifth entry, is used
	 * when no stored record exists for the chosen zone.
	 */
	private int tempItem = 4;
	
    private DateTimePick dateTimePick = null;
    /**
     * Uses the bundled Cyrillic font when the stored language equals the Russian setting, else the
     * default font; it dereferences the views, so it must run after they are looked up.
     */
    void setTypeface(){
        preferences = getSharedPreferences("config.xml",
        	       Context.MODE_PRIVATE);
        if(preferences.getInt("language",GSMConfig.GSM_SIMPLIFIED_CHINESE)==GSMConfig.GSM_RUSSIAN){
        	Typeface typeFace =Typeface.createFromAsset(getAssets(),"fonts/CYRIL1.ttf");
        	
        	btnBack.setTypeface(typeFace);
        	tvTitle.setTypeface(typeFace);

        	btnSend.setTypeface(typeFace);
        	
        	etFangqu.setTypeface(typeFace);
        	
        	hintLabel.setTypeface(typeFace);
        	
        }else{
        	btnBack.setTypeface(Typeface.DEFAULT);
        	tvTitle.setTypeface(Typeface.DEFAULT);
        	etFangqu.setTypeface(Typeface.DEFAULT);

        	btnSend.setTypeface(Typeface.DEFAULT);
        	hintLabel.setTypeface(Typeface.DEFAULT);
        }
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fangqu_internet);
		preferences = getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		deviceName=preferences.getString("device_name", "");
		findViews();
		initData();

	}

	private void findViews() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_fangqu_internet));
		btnSend = (Button) findViewById(R.id.btn_send);
		btnBack = (Button) findViewById(R.id.btn_back);
		etFangqu=(Button)findViewById(R.id.et_fangqu);
		btnSend.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		etFangqu.setOnClickListener(this);
		gv = (GridView) findViewById(R.id.gv);
		gv.setOnItemClickListener(this);
		hintLabel=(TextView) findViewById(R.id.a1);
		String phoneNum=preferences.getString("device_number", "");
		sms=new SMS(this, phoneNum);
		password=preferences.getString("password", "");
		setTypeface();
	}



	/**
	 * List order fixes the indexes kept in selected, tempItem and the database, so reordering the
	 * entries changes what stored indexes mean.
	 */
	private void initData() {
		datas = new ArrayList<CmdBean>();

		datas.add(new CmdBean(getResources().getString(R.string.txt_medicare), "100"));
		datas.add(new CmdBean(getResources().getString(R.string.txt_fire_alarm), "110"));
		datas.add(new CmdBean(getResources().getString(R.string.txt_disaster_alarm), "121"));
		datas.add(new CmdBean(getResources().getString(R.string.txt_silent_disaster_alarm), "122"));
		datas.add(new CmdBean(getResources().getString(R.string.txt_steal_alarm), "130"));
		datas.add(new CmdBean(getResources().getString(R.string.txt_perimeter_steal_alarm), "131"));
		datas.add(new CmdBean(getResources().getString(R.string.txt_gas), "151"));
		adapter = new CmdAdapter(this, datas);

		gv.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.btn_send:
			// The button text is filled in by the picker callback, so empty text means no zone was
			// chosen yet.
			if(TextUtils.isEmpty(etFangqu.getText().toString().trim())){
				Toast.makeText(this,
				getResources().getString(R.string.please_input_fangqu_number), Toast.LENGTH_SHORT).show();
				break;
			}
			// Left-pads to two digits by keeping the last two characters: "7" gives "007", length
			// 3, substring(1) = "07"; "12" gives "0012" and then "12".
			String fangquStr=("00"+fangqu).substring(("00"+fangqu).length() - 2);
			// For example, zone "7" with selected 1 gives password+"6407110#": the fixed "64", the
			// padded zone, the entry's code "110" and "#".
			sms.sendSMS(password+"64"+fangquStr+datas.get(selected).getCode()+"#");
			BaoJingDuanXinBean baoJingDuanXinBean=new BaoJingDuanXinBean();
			baoJingDuanXinBean.setPosition(fangqu);
			// Stores the grid index as text, not the code; onDateSet parses it back with
			// Integer.parseInt.
			baoJingDuanXinBean.setXinXi(tempItem+"");
			baoJingDuanXinBean.setStatus("2");
			baoJingDuanXinBean.setUsername(preferences.getString("user_name", ""));
			DBHelper dbHelper = DBHelper.getInstance(this);
			dbHelper.insertBaoJingDuanXinBean(baoJingDuanXinBean);
			break;
		  case R.id.et_fangqu:
		    	// Model 8218G gets a picker from 1 to 99; every other device name gets 1 to 16.
		    	if("8218G".equals(deviceName)){
		    		setDateTime("",8,99);
		    	}else{
		    		setDateTime("",8,16);
		    	}
			  
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!TextUtils.isEmpty(etFangqu.getText().toString().trim())) {
			// Leaves exactly one isSelected flag true and points selected and tempItem at the
			// tapped position.
			for (int i = 0; i < adapter.getCount(); i++) {
				if (position == i) {
					adapter.isSelected.set(i, true);
					selected=i;

				} else {
					adapter.isSelected.set(i, false);
				}
			}
			tempItem=position;
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(this,
					getResources().getString(R.string.please_input_fangqu), Toast.LENGTH_SHORT).show();
		}

	}
	
	
    /**
     * Builds a new dialog on each call and attaches the listener before show; style 8 makes it a
     * number picker from 1 to number.
     */
    private void setDateTime(String dateTime, int style, int number) {
        dateTimePick = new DateTimePick(FangquInternetActivity.this, dateTime, style);
        addDialogListener();
        if(style==8){
        	dateTimePick.setEndNum(number);
        	dateTimePick.setStartNum(1);
        	dateTimePick.setTitle(getResources().getString(
        		R.string.please_input_fangqu));
        	dateTimePick.setNumberLabel(getResources().getString(R.string.txt_fangqu));
        }
        dateTimePick.show(dateTime);
    }
	
    private void addDialogListener() {
        dateTimePick.setOnDateSetListener(new DateTimePick.OnDateSetListener() {

            @Override
            public void onDateSet(String datetime) {
              // Queries with the zone, status "2" and the user name; a found record's XinXi gives
              // the index to preselect, else 4. An index outside 0 to 6 flags no entry and leaves
              // selected unchanged.
              fangqu=datetime;
              etFangqu.setText(String.format(getResources().getString(
              		R.string.fangqu_number), datetime));
              BaoJingDuanXinBean baoJingDuanXinBean=new BaoJingDuanXinBean();
              baoJingDuanXinBean.setPosition(fangqu);
              baoJingDuanXinBean.setStatus("2");
              baoJingDuanXinBean.setUsername(preferences.getString("user_name", ""));
      		  DBHelper dbHelper = DBHelper.getInstance(FangquInternetActivity.this);
      		  BaoJingDuanXinBean saved=dbHelper.queryBaoJingDuanXinBean(baoJingDuanXinBean);
      		  tempItem=4;
      		  if(saved!=null){
      			tempItem=Integer.parseInt(saved.getXinXi());
      		  }
    	      for(int i =0;i<adapter.getCount();i++){
    	    	  if(tempItem==i){
    	    		  adapter.isSelected.set(i, true);
    	    		  selected=i;
    	    	  }else{
    	    		  adapter.isSelected.set(i, false);
    	    	  }
    	      }
    	      adapter.notifyDataSetChanged();
            }

			@Override
			public void onDateCanceled(String datetime) {
				
			}
        });
    }

}
