/*
 * Static helpers that read and write typed values in a named SharedPreferences file opened in
 * private mode on every call, with no state kept between calls. Readers fall back to fixed
 * defaults for missing keys, and dates are kept as epoch milliseconds with -1 meaning no date.
 * Writers commit at once through a fresh editor. getAllStr dumps every entry with its value class
 * name, and setObject accepts such a class name to write a value back with the matching type.
 */
package jp.tu.fw.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PrefUtil {
	
	public final static String _SPLIT_KEY = " : ";
	
	/**
	 * 文字列を設定ファイルから取り出す
	 * @return
	 */
	public static String getString(String _itemName, String _prefName, Context _context){
		String ret = null;
		
		SharedPreferences pref = _context.getSharedPreferences(_prefName, Context.MODE_PRIVATE);
		ret = pref.getString(_itemName, "");
		// An empty stored string and a missing key both come back as null.
		if("".equals(ret)) {
			ret = null;
		}
		return ret;
	}
	
	/**
	 * Int値を設定ファイルから取り出す
	 * @return
	 */
	public static int getInt(String _itemName, String _prefName, Context _context){
		
		SharedPreferences pref = _context.getSharedPreferences(_prefName, Context.MODE_PRIVATE);
		// A missing key reads as 0, the same as a stored 0.
		return pref.getInt(_itemName, 0);
		
	}
	
	/**
	 * Boolean値を設定ファイルから取り出す
	 * @return
	 */
	public static boolean getBoolean(String _itemName, String _prefName, Context _context){
		
		SharedPreferences pref = _context.getSharedPreferences(_prefName, Context.MODE_PRIVATE);
		return pref.getBoolean(_itemName, false);
		
	}
	
	/**
	 * Long値を設定ファイルから取り出す
	 * @return
	 */
	public static long getLong(String _itemName, String _prefName, Context _context){
		
		SharedPreferences pref = _context.getSharedPreferences(_prefName, Context.MODE_PRIVATE);
		return pref.getLong(_itemName, 0);
		
	}
	
	/**
	 * 日付取得
	 * @param _itemName
	 * @param _prefName
	 * @param _context
	 * @return
	 */
	public static Calendar getCalendar( String _itemName, String _prefName, Context _context ){
		Calendar ret = null;
		SharedPreferences pref = _context.getSharedPreferences(_prefName, Context.MODE_PRIVATE);
		ret = Calendar.getInstance();
		// -1 marks no date, which setCalendar writes for null; a stored time of exactly -1 ms also
		// reads back as null.
		long millisTime = pref.getLong(_itemName, -1);
		if( millisTime != -1 ) {
			ret.setTimeInMillis(millisTime);
		} else {
			ret = null;
		}
		
		return ret;
	}
	
	/**
	 * 設定ファイルに文字列を書き出す
	 * @return
	 */
	public static boolean setString(String _saveStr, String _itemName, String _prefName, Context _context){
		
		SharedPreferences pref = _context.getSharedPreferences(_prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		
		edit.putString(_itemName, _saveStr);
		// commit writes synchronously; its result is not checked, so true comes back in every
		// case, as in the other setters.
		edit.commit();
		return true;
	}
	
	/**
	 * 設定ファイルにInt値を書き出す
	 * @return
	 */
	public static boolean setInt(int _saveData, String _itemName, String _prefName, Context _context){
		
		SharedPreferences pref = _context.getSharedPreferences(_prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		
		edit.putInt(_itemName, _saveData);
		edit.commit();
		return true;
	}
	
	/**
	 * 設定ファイルにBoolean値を書き出す
	 * @return
	 */
	public static boolean setBoolean(boolean _saveData, String _itemName, String _prefName, Context _context){
		
		SharedPreferences pref = _context.getSharedPreferences(_prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		
		edit.putBoolean(_itemName, _saveData);
		edit.commit();
		return true;
	}
	
	/**
	 * 設定ファイルにLong値を書き出す
	 * @return
	 */
	public static boolean setLong(long _saveData, String _itemName, String _prefName, Context _context){
		
		SharedPreferences pref = _context.getSharedPreferences(_prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		
		edit.putLong(_itemName, _saveData);
		edit.commit();
		return true;
	}
	
	/**
	 * 日付の設定
	 * @param _saveData
	 * @param _itemName
	 * @param _prefName
	 * @param _context
	 * @return
	 */
	public static boolean setCalendar( Calendar _saveData, String _itemName, String _prefName, Context _context ){
		
		long data = -1;
		// Null is stored as -1, the marker getCalendar turns back into null.
		if( _saveData != null) {
			data = _saveData.getTimeInMillis();
		}
		return setLong(data, _itemName, _prefName, _context);
		
	}
	
	/**
	 * 指定キーのデータを削除
	 * @param _itemName
	 * @param _prefName
	 * @param _context
	 * @return
	 */
	public static boolean remove(String _itemName, String _prefName, Context _context){
		
		SharedPreferences pref = _context.getSharedPreferences(_prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		
		edit.remove(_itemName);
		edit.commit();
		return true;
		
	}
	
	/**
	 * 全削除
	 * @param _prefName
	 * @param _context
	 */
	public static void allRemove(String _prefName, Context _context){
		
		SharedPreferences pref = _context.getSharedPreferences(_prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		
		Map<String, ?> keys = pref.getAll();
		// Every key is removed through one editor and committed once; with no keys nothing is
		// committed.
		if(keys.size() > 0){
			Set<String> set = keys.keySet();
			Iterator<String> itr = set.iterator();
			while(itr.hasNext()){
				String key = itr.next();
				edit.remove(key);
	        }
	        edit.commit();
		}
		
	}
	
	/**
	 * 現在のPreference内のデータを文字列化して取得する
	 * @return
	 */
	public static StringBuffer getAllStr(String _prefName, Context _context){
		StringBuffer ret = new StringBuffer();
		
		SharedPreferences pref = _context.getSharedPreferences(_prefName, Context.MODE_PRIVATE);
		
		Map<String, ?> keys = pref.getAll();
		if(keys.size() > 0){
			Set<String> set = keys.keySet();
			Iterator<String> itr = set.iterator();
			while(itr.hasNext()){
				String key = itr.next();
				Object value = keys.get(key);
				// Each entry becomes one line of key, value and value class joined by _SPLIT_KEY:
				// an int 5 under score gives "score : 5 : java.lang.Integer". The map's iteration
				// order decides the line order.
				ret.append(key + _SPLIT_KEY +
						value.toString() + _SPLIT_KEY +
						value.getClass().getName() + "\n");
	        }	
		}
		
		return ret;
		
	}
		
	/**
	 * 設定ファイルに書き出す
	 * @return
	 */
	public static boolean setObject(String _saveStr, String _itemName, String _className, String _prefName, Context _context){
		
		SharedPreferences pref = _context.getSharedPreferences(_prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		
		// _className takes the class names getAllStr prints, so a dumped entry can be written back
		// with its type; any other name writes nothing but still commits. Integer.valueOf and
		// Long.valueOf throw NumberFormatException on non-numeric text, and Boolean.valueOf gives
		// false for anything but "true" in any letter case.
		if("java.lang.String".equals(_className)){
			edit.putString(_itemName, _saveStr);
		}else if("java.lang.Integer".equals(_className)){
			edit.putInt(_itemName, Integer.valueOf(_saveStr));
		}else if("java.lang.Boolean".equals(_className)){
			edit.putBoolean(_itemName, Boolean.valueOf(_saveStr));
		}else if("java.lang.Long".equals(_className)){
			edit.putLong(_itemName, Long.valueOf(_saveStr));
		}
		
		edit.commit();
		return true;
	}

}
