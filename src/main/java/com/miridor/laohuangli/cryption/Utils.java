/*
 * Packs JSON for the server in two layers: a fresh random 8-character key DES-encrypts the payload
 * and Rsa.encrypt wraps that key, sent together as the rData and rKey fields. getDataFromServer
 * reverses the steps, and JSON or DES failures print the error and yield null.
 */
package com.miridor.laohuangli.cryption;

import android.util.Log;

import java.security.SecureRandom;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
	private static final String TAG = "Utils";
	private static String base = "abcdefghijklmnopqrstuvwxyz0123456789";

	public static String getRandomString(int length) {
		Random rand = new SecureRandom();
		StringBuffer sb = new StringBuffer();
		// 随机字母+数字作为密钥
		for (int i = 0; i < length; i++) {
			// Each character is drawn uniformly from the 36 in base, so length 8 gives 36^8
			// possible keys.
			int number = rand.nextInt(base.length());
			sb.append(base.charAt(number));
		}
		return sb.toString();
	}

	public static String getData2Server(JSONObject json) {
		// Eight ASCII characters give the 8 key bytes DES uses.
		String key = getRandomString(8);
		try {
			String rData = Des.encrypt(key, json.toString());
			String rKey = Rsa.encrypt(key);
			// 组装json串
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("rData", rData);
			jsonObj.put("rKey", rKey);
			return jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getDataFromServer(String result) {
		String rData = null;
		String rKey = null;
		try {
			JSONObject jsonRoot = new JSONObject(result);
			// A missing or null field leaves its value null rather than throwing.
			if (!jsonRoot.isNull("rData")) {
				rData = jsonRoot.getString("rData");
			}
			Log.d(TAG, "rData = " + rData);
			if (!jsonRoot.isNull("rKey")) {
				rKey = jsonRoot.getString("rKey");
			}
			Log.d(TAG, "rKey = " + rKey);
		} catch (JSONException e1) {
			e1.printStackTrace();
			return null;
		}
		String key = Rsa.decrypt(rKey);
		String dRData = null;
		try {
			dRData = Des.decrypt(key, rData);
			Log.d(TAG, "data = " + dRData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dRData;
	}
}
