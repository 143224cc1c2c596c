// Stands in for PhotoPicker's SelectModel: pick one photo or several.
package com.foamtrace.photopicker;

public enum SelectModel {
	SINGLE, MULTI
}
