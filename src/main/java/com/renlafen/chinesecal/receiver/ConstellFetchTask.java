/*
 * Fetches per-sign daily text over HTTP and passes the result to the owner's handler. run()
 * formats today's date with owner.dateFormat and builds a GET query from it and
 * owner.signSelection. It reads the response body up to the closing result tag, then pull-parses
 * it and appends the text of each item element to owner.signList. Only a successful parse sends
 * message code 1 to owner.handler, so the handler side sees the list this run has just filled.
 */
package com.renlafen.chinesecal.receiver;

import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

final class ConstellFetchTask implements Runnable {
	/**
	 * The owner supplies the date format, the sign selection, the list to fill and the handler to
	 * notify; the task keeps no other state.
	 */
	private ConstellDailyReceiver owner;
	ConstellFetchTask(ConstellDailyReceiver owner){
		this.owner = owner;
	}

	@Override
	public final void run() {
		Calendar mCal = Calendar.getInstance();
		mCal.setTimeInMillis(System.currentTimeMillis());
		String mCurrentDateString = owner.dateFormat.format(mCal.getTime());

		try {
			// Encoded so the formatted date can sit in the query string; if UTF-8 is rejected, the
			// unencoded text is used instead.
			mCurrentDateString = URLEncoder.encode(mCurrentDateString, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// The system property horoscope.host (host[:port]) points the app at another server.
		String url = "http://" + System.getProperty("horoscope.host", "horoscope.example") + "/app/horoscope_index.jsp?" + "date="
				+ mCurrentDateString + "&" + "id="
				+ owner.signSelection;

		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);

		String constellRetString = "";
		HttpEntity entity;
		try {
			HttpResponse resp = client.execute(get);
			entity = resp.getEntity();

			String inputLine;
			BufferedReader constellReader = null;
			constellReader = new BufferedReader(new InputStreamReader(entity
					.getContent(), "utf-8"));
			// Lines are joined without separators and blank lines are dropped, so the parser sees
			// one continuous string.
			while ((inputLine = constellReader.readLine()) != null) {
				if (!inputLine.contains("</result>") && !inputLine.trim().equals("")) {
					constellRetString += inputLine;
				} else {
					if (inputLine.contains("</result>")) {
						// Keeps the first 17 characters of the line holding the closing result tag
						// and stops there, so no later line is read.
						constellRetString += inputLine.substring(0, 17);
						break;
					}
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} catch (Exception e) {
			// Any other failure is dropped silently, and whatever text was read before it is kept.
			e.getMessage();
		}
		// After a failed request nothing was read: no message is sent, so no notification appears.
		if (constellRetString.equals("")) {
			return;
		}
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(new StringReader(constellRetString));
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tagName = xmlPullParser.getName();
					// Each item adds one entry in document order: its text, or "1" when the next
					// event is not text, as with an empty element. ConstellNotifyHandler reads
					// fixed positions such as 0 and 14, so entry order must follow the server's
					// item order.
					if (tagName.equals("item")) {
						String value = xmlPullParser
								.getAttributeValue(xmlPullParser
										.getNamespace(), "day.contents.all");
						// Advancing here means the next() at the bottom of the loop moves past the
						// text event already consumed.
						eventType = xmlPullParser.next();
						if (eventType == XmlPullParser.TEXT) {
							String mValue = xmlPullParser.getText();
							owner.signList.add(mValue);
						} else {
							owner.signList.add("1");
						}
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = xmlPullParser.next();
			}
			// Code 1 is the value ConstellNotifyHandler.handleMessage acts on. A parse error skips
			// this send, but items added before the error stay in signList.
			Message message = new Message();
			message.what = 1;
			owner.handler.sendMessage(message);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
