/*
 * Orders camera sizes by height, then by width, both ascending. For example, 640x480 comes before
 * 800x480, which comes before 320x600.
 */
package cn.com.welbezo.imageloader;

import android.hardware.Camera;

import java.util.Comparator;

public class CameraSizeComparator implements Comparator {

	// 先按高度升序，高度相同时按宽度升序
	public int compareSizes(Camera.Size lhs, Camera.Size rhs) {
		if (lhs.height != rhs.height) {
			return lhs.height - rhs.height;
		} else {
			return lhs.width - rhs.width;
		}
	}

	@Override
	public int compare(Object lhs, Object rhs) {	
		return compareSizes((Camera.Size) lhs, (Camera.Size) rhs);
	}

}
