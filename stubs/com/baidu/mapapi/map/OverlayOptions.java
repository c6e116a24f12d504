// Stand-in for the Baidu Map SDK's OverlayOptions: the description of something added to the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
