// Stand-in for the Baidu Map SDK 2.x (not on Maven Central): LocationData (only constructed by the app).
package com.baidu.mapapi.map;

public class LocationData {
}
