// Stand-in for the Baidu map SDK's MapPoi: a tapped map label (the local map has none).
package com.baidu.mapapi.map;

public final class MapPoi {
}
