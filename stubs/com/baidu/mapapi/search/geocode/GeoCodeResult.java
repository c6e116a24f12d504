// Stand-in for the Baidu search SDK's GeoCodeResult (address to coordinate); never produced here.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
