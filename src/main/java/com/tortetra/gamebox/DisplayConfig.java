/*
 * Groups user settings and device debug flags in two mutable objects that any code can change, or
 * replace through the static fields.
 */
package com.tortetra.gamebox;

/**
 * Display and logging switches; all off by default.
 */
public final class DisplayConfig {

	public static Settings settings = new Settings();
	public static DeviceState deviceState = new DeviceState();

	public static final class Settings {
		public boolean isCmwap;
		public boolean useWifi;
		public boolean saveLogToFile;
		public boolean twoRowList;
		public String themeName = "";
	}

	public static final class DeviceState {
		public boolean debugLog;
		public boolean loggingEnabled;
	}
}
