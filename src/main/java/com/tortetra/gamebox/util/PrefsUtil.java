/*
 * Static wrappers over the application's default shared preferences, opened again on every call.
 * Each put uses commit, so it blocks until the value is written. Doubles are stored as strings and
 * parsed on read. putIntMap is the one method that writes to a separate preferences file, named by
 * its key.
 */
package com.tortetra.gamebox.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.MessageReadBean;

import java.util.Iterator;
import java.util.Map;

/**
 * 类存取小工具
 * 
 */
public final class PrefsUtil {
	
	
	public static String getString(String key){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppState.appContext);
		// A missing key gives the empty string.
		return sp.getString(key, "");
	}
	
	
	public static String getString(String key,String def){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppState.appContext);
		return sp.getString(key, def);
	}

	public static void putDouble(String key,double value){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppState.appContext);
		SharedPreferences.Editor e = sp.edit();
		// Preferences have no double type, so the value is kept as text and getDouble parses it
		// back.
		e.putString(key, Double.toString(value));
		e.commit();
	}
	
	public static void putInt(String key,int value){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppState.appContext);
		SharedPreferences.Editor e =  sp.edit();
		e.putInt(key, value);
		e.commit();
	}
	
	/**
	 * Each entry becomes an int under its own key in the file named after key. A null map writes
	 * nothing.
	 */
	public static void putIntMap(String key,Map<String,Integer> value){
		if(value != null){
		SharedPreferences sp = AppState.appContext.getSharedPreferences(key, 0);
		SharedPreferences.Editor e = sp.edit();
			try {
				final Iterator<Map.Entry<String,Integer>> it = value.entrySet().iterator();
				while(it.hasNext()){
					new MessageReadBean();
					final Map.Entry<String,Integer> entry = it.next();
					final String messageId = entry.getKey();
					final int read = entry.getValue();
					  
					e.putInt(messageId, read);
							
				}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Commits, in one write, whatever entries were put before any exception.
		e.commit();
		}
	}
	
	public static boolean getBoolean(String key,boolean value){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppState.appContext);
		return sp.getBoolean(key, value);
	}
	
	public static void putString(String key,String value){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppState.appContext);
		SharedPreferences.Editor e = sp.edit();
		e.putString(key, value);
		e.commit();
	}
	
	public static void putBoolean(String key,boolean value){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppState.appContext);
		SharedPreferences.Editor e = sp.edit();
		e.putBoolean(key, value);
		e.commit();
	}

	public static boolean getBooleanOrFalse(String key){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppState.appContext);
		return sp.getBoolean(key,false);
	}
	
	public static double getDouble(String key){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppState.appContext);
		// A missing key parses "0" to 0.0. A stored string that is not a number makes parseDouble
		// throw.
		return Double.parseDouble(sp.getString(key,"0"));
	}
	
	public static int getInt(String key){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppState.appContext);
		// A missing key gives 0.
		return sp.getInt(key, 0);
	}
	
	
	/**
	 * Same lookup as getInt, returning 0 for a missing key.
	 */
	public static int getCount(String key){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppState.appContext);
		return sp.getInt(key, 0);
	}

}
