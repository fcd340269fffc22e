/*
 * Maps the single multipart field name "icon" to the file held by the upload task.
 */
package com.melvodor.lobi.ranking.sdk.net;

import java.io.File;
import java.util.HashMap;

final class IconUploadFiles extends HashMap<String, File> {
	final IconUploadCallback parent;

	IconUploadFiles(IconUploadCallback parent) {
		this.parent = parent;

		this.put("icon", parent.parentRequest.file);
	}
}
