/*
 * Passes downloads that a WebView starts on to the system by opening their URL in an ACTION_VIEW
 * intent from the ToolBox activity.
 */
package com.renlafen.chinesecal.activity.tool;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

final class ToolDownloadListener implements DownloadListener {
	private ToolBox toolBox;

	/**
	 * Instantiates a new tool download listener.
	 * 
	 * @param toolBox
	 *            the tool box
	 */
	ToolDownloadListener(ToolBox toolBox) {
		this.toolBox = toolBox;
	}

	@Override
	public final void onDownloadStart(final String url, final String userAgent,
			final String contentDisposition, final String mimetype,
			final long contentLength) {
		// Only the URL is used; user agent, content disposition, MIME type and length are ignored.
		final Uri uri = Uri.parse(url);
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		toolBox.startActivity(intent);
	}
}
