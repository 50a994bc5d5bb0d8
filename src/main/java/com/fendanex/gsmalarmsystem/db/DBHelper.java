/*
 * Keeps one SQLiteOpenHelper for the app's gsm.db and offers typed reads and writes for five
 * tables: accounts, zone texts, relay and CID state, numbered phone lists and timed schedules. The
 * setting tables use replace on conflict, so saving the same key overwrites the row. Reads build
 * fresh beans from cursors and return null or an empty list when nothing matches, closing each
 * cursor before returning.
 */
package com.fendanex.gsmalarmsystem.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fendanex.gsmalarmsystem.model.BaoJingDuanXinBean;
import com.fendanex.gsmalarmsystem.model.DianQiKaiGuanBean;
import com.fendanex.gsmalarmsystem.model.DingShiBuCheFangBean;
import com.fendanex.gsmalarmsystem.model.UserBean;
import com.fendanex.gsmalarmsystem.model.YuJingHaoMaBean;

import java.util.ArrayList;

/**
 * The app's database: accounts and the settings kept per user.
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "gsm.db";
	private static final int DB_VERSION = 1;
	/**
	 * Shared by all callers and bound to the application context, so holding it does not keep an
	 * activity alive.
	 */
	private static DBHelper instance;
	private final Context context;

	private DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	/** 每个应用一个实例 */
	public static synchronized DBHelper getInstance(Context context) {
		Context app = context.getApplicationContext();
		// getApplicationContext normally returns the same object each time, so the existing helper
		// is usually returned; a different application context builds a new one.
		if (instance == null || instance.context != app) {
			instance = new DBHelper(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created; user ids count up from 1, which lets
		// alterUserAll treat id 0 as not yet stored.
		db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, devicepaw TEXT, devicetel TEXT, devicetitle TEXT)");
		// The composite keys here and in yujing define what one row is, and so what the replace in
		// the insert methods overwrites.
		db.execSQL("CREATE TABLE baojing (position TEXT, status TEXT, username TEXT, xinxi TEXT, PRIMARY KEY (position, status, username))");
		db.execSQL("CREATE TABLE kaiguan (username TEXT PRIMARY KEY, dianqi TEXT, cid TEXT)");
		db.execSQL("CREATE TABLE yujing (ismes TEXT, username TEXT, idx TEXT, tel TEXT, devicetitle TEXT, PRIMARY KEY (ismes, username, idx))");
		db.execSQL("CREATE TABLE dingshi (username TEXT PRIMARY KEY, bufang TEXT, chefang TEXT, xingqi TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private ContentValues userValues(UserBean bean) {
		ContentValues values = new ContentValues();
		values.put("username", bean.getUsername());
		values.put("devicepaw", bean.getDevicepaw());
		values.put("devicetel", bean.getDevicetel());
		values.put("devicetitle", bean.getDevicetitle());
		return values;
	}

	/** 添加用户，用户名已存在时返回-1 */
	public long insertUserBody(UserBean bean) {
		SQLiteDatabase db = getWritableDatabase();
		// A name already present is refused even when the device data differ; on success the new
		// row id is returned. db.insert also returns -1 on an insert error, so -1 covers both
		// cases.
		Cursor c = db.rawQuery("SELECT id FROM user WHERE username = ?", new String[] { bean.getUsername() });
		boolean taken = c.moveToFirst();
		c.close();
		if (taken) {
			return -1;
		}
		return db.insert("user", null, userValues(bean));
	}

	public ArrayList<UserBean> queryUserAll() {
		ArrayList<UserBean> list = new ArrayList<UserBean>();
		// Ordered by id, so accounts appear in the order they were added.
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT id, username, devicepaw, devicetel, devicetitle FROM user ORDER BY id", null);
		while (c.moveToNext()) {
			UserBean bean = new UserBean();
			bean.setId(c.getInt(0));
			bean.setUsername(c.getString(1));
			bean.setDevicepaw(c.getString(2));
			bean.setDevicetel(c.getString(3));
			bean.setDevicetitle(c.getString(4));
			list.add(bean);
		}
		c.close();
		return list;
	}

	public void delUserBody(int id) {
		getWritableDatabase().delete("user", "id = ?", new String[] { String.valueOf(id) });
	}

	/** 按id修改用户；没有id时按用户名修改 */
	public void alterUserAll(UserBean bean) {
		// Example: a bean read by queryUserAll carries its row id and updates that row, name
		// included; a new bean with id 0 updates every row with a matching name, and changes
		// nothing when no row matches.
		if (bean.getId() != 0) {
			getWritableDatabase().update("user", userValues(bean), "id = ?", new String[] { String.valueOf(bean.getId()) });
		} else {
			getWritableDatabase().update("user", userValues(bean), "username = ?", new String[] { bean.getUsername() });
		}
	}

	/** 每个(防区, 类型, 用户)一条，保存时替换内容 */
	public void insertBaoJingDuanXinBean(BaoJingDuanXinBean bean) {
		ContentValues values = new ContentValues();
		values.put("position", bean.getPosition());
		values.put("status", bean.getStatus());
		values.put("username", bean.getUsername());
		values.put("xinxi", bean.getXinXi());
		// CONFLICT_REPLACE deletes the row with the same position, status and user and inserts
		// this one, so a second save of one zone's alarm text replaces the first.
		getWritableDatabase().insertWithOnConflict("baojing", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public BaoJingDuanXinBean queryBaoJingDuanXinBean(BaoJingDuanXinBean bean) {
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT xinxi FROM baojing WHERE position = ? AND status = ? AND username = ?",
				new String[] { bean.getPosition(), bean.getStatus(), bean.getUsername() });
		BaoJingDuanXinBean result = null;
		// The key fields are copied from the query bean rather than read back.
		if (c.moveToFirst()) {
			result = new BaoJingDuanXinBean();
			result.setPosition(bean.getPosition());
			result.setStatus(bean.getStatus());
			result.setUsername(bean.getUsername());
			result.setXinXi(c.getString(0));
		}
		c.close();
		return result;
	}

	/** 每个用户一条；为空的字段保留已保存的值 */
	public void insertDeviceKaiGuan(DianQiKaiGuanBean bean) {
		DianQiKaiGuanBean stored = queryDeviceKaiGuan(bean.getUsername());
		ContentValues values = new ContentValues();
		values.put("username", bean.getUsername());
		// Only null keeps the stored value, and an empty string is written as is; with no stored
		// row a null is written. Example: stored dianqi "true" and cid "88", then saving cid "99"
		// with dianqi null stores "true" and "99".
		values.put("dianqi", bean.getDianqi() != null || stored == null ? bean.getDianqi() : stored.getDianqi());
		values.put("cid", bean.getCid() != null || stored == null ? bean.getCid() : stored.getCid());
		getWritableDatabase().insertWithOnConflict("kaiguan", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public DianQiKaiGuanBean queryDeviceKaiGuan(String username) {
		Cursor c = getReadableDatabase().rawQuery("SELECT dianqi, cid FROM kaiguan WHERE username = ?",
				new String[] { username });
		DianQiKaiGuanBean result = null;
		if (c.moveToFirst()) {
			result = new DianQiKaiGuanBean();
			result.setUsername(username);
			result.setDianqi(c.getString(0));
			result.setCid(c.getString(1));
		}
		c.close();
		return result;
	}

	/** 每个(类型, 用户, 序号)一条，保存时替换号码 */
	public void insertYuJingHaoMa(YuJingHaoMaBean bean) {
		ContentValues values = new ContentValues();
		values.put("ismes", bean.getIsMes());
		values.put("username", bean.getUsername());
		values.put("idx", bean.getIndex());
		values.put("tel", bean.getTel());
		values.put("devicetitle", bean.getDevicetitle());
		// Saving the same kind, user and slot replaces the number; a new slot adds a row.
		getWritableDatabase().insertWithOnConflict("yujing", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public ArrayList<YuJingHaoMaBean> queryYuJingHaoMa(YuJingHaoMaBean bean) {
		ArrayList<YuJingHaoMaBean> list = new ArrayList<YuJingHaoMaBean>();
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT idx, tel, devicetitle FROM yujing WHERE ismes = ? AND username = ?",
				new String[] { bean.getIsMes(), bean.getUsername() });
		while (c.moveToNext()) {
			YuJingHaoMaBean row = new YuJingHaoMaBean();
			row.setIsMes(bean.getIsMes());
			row.setUsername(bean.getUsername());
			row.setIndex(c.getString(0));
			row.setTel(c.getString(1));
			row.setDevicetitle(c.getString(2));
			list.add(row);
		}
		c.close();
		return list;
	}

	public void deleteYuJingHaoMa(YuJingHaoMaBean bean) {
		// Deletes a single slot; the other slots of the list keep their idx values.
		getWritableDatabase().delete("yujing", "ismes = ? AND username = ? AND idx = ?",
				new String[] { bean.getIsMes(), bean.getUsername(), bean.getIndex() });
	}

	/** 每个用户一条定时布撤防设置 */
	public void insertDingShiBuCheFang(DingShiBuCheFangBean bean) {
		ContentValues values = new ContentValues();
		values.put("username", bean.getUsername());
		values.put("bufang", bean.getBufang());
		values.put("chefang", bean.getChefang());
		values.put("xingqi", bean.getXingqi());
		getWritableDatabase().insertWithOnConflict("dingshi", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public DingShiBuCheFangBean queryDingShiBuCheFang(String username) {
		Cursor c = getReadableDatabase().rawQuery("SELECT bufang, chefang, xingqi FROM dingshi WHERE username = ?",
				new String[] { username });
		DingShiBuCheFangBean result = null;
		if (c.moveToFirst()) {
			result = new DingShiBuCheFangBean();
			result.setUsername(username);
			result.setBufang(c.getString(0));
			result.setChefang(c.getString(1));
			result.setXingqi(c.getString(2));
		}
		c.close();
		return result;
	}
}
