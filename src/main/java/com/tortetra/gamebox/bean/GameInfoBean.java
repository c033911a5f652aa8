/*
 * Holds one catalogue entry and converts it to and from the JSON record kept for downloaded games.
 * It can also be serialised whole or copied with copy(). Every field is a primitive or a String,
 * so a copy shares nothing mutable with its source.
 */
package com.tortetra.gamebox.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/** A game or app of the catalogue (type 1 = game). state/progress are the local download state. */
public class GameInfoBean implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	public String packageName = "";
	public String name = "";
	public String version = "";
	public int versionCode;
	public String detail = "";
	public String remark = "";
	public String gameIcon = "";
	public String advertPicture = "";
	public String banner = "";
	public String downloadUrl = "";
	public int fileLength;
	public int downLoadCount;
	public int gameType;
	public int score;
	public int type;
	public int infoType;
	public int state;
	public int progress;

	/**
	 * clone() copies every field, and since Strings cannot change, the copy can be edited without
	 * touching the original.
	 */
	public GameInfoBean copy() {
		try {
			return (GameInfoBean) clone();
		} catch (CloneNotSupportedException e) {
			// Cannot be reached, because the class implements Cloneable.
			throw new AssertionError(e);
		}
	}

	/** The record kept in the downloaded-games file. */
	public JSONObject toJsonObject() throws JSONException {
		// state and progress are left out, so a bean restored from this record has both at zero.
		final JSONObject json = new JSONObject();
		json.put("packageName", packageName);
		json.put("name", name);
		json.put("version", version);
		json.put("versionCode", versionCode);
		json.put("detail", detail);
		json.put("remark", remark);
		json.put("gameIcon", gameIcon);
		json.put("advertPicture", advertPicture);
		json.put("banner", banner);
		json.put("downloadUrl", downloadUrl);
		json.put("fileLength", fileLength);
		json.put("downLoadCount", downLoadCount);
		json.put("gameType", gameType);
		json.put("score", score);
		json.put("type", type);
		json.put("infoType", infoType);
		return json;
	}

	public static GameInfoBean getBeanFromJson(JSONObject json) throws JSONException {
		final GameInfoBean bean = new GameInfoBean();
		// packageName is the only required key, and a record without it throws JSONException.
		bean.packageName = json.getString("packageName");
		// Missing optional keys fall back to "" for text and 0 for numbers, so a record holding
		// only packageName gives a bean with every other field at its default.
		bean.name = json.optString("name");
		bean.version = json.optString("version");
		bean.versionCode = json.optInt("versionCode");
		bean.detail = json.optString("detail");
		bean.remark = json.optString("remark");
		bean.gameIcon = json.optString("gameIcon");
		bean.advertPicture = json.optString("advertPicture");
		bean.banner = json.optString("banner");
		bean.downloadUrl = json.optString("downloadUrl");
		bean.fileLength = json.optInt("fileLength");
		bean.downLoadCount = json.optInt("downLoadCount");
		bean.gameType = json.optInt("gameType");
		bean.score = json.optInt("score");
		bean.type = json.optInt("type");
		bean.infoType = json.optInt("infoType");
		return bean;
	}
}
