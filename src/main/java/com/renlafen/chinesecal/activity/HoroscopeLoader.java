/*
 * Fetches horoscope text over HTTP for today's date and the sign in selectedSign. It splits the
 * reply into day, week and month blocks and parses each with XmlPullParser. Each item's text is
 * appended to todayData, weekData or monthData on the Constellationa screen. After each block, it
 * posts message 1, 2 or 3 to the screen's handler only if displayMode is 0, 1 or 2 respectively.
 * Toasts go through runOnUiThread so the loader can run away from the UI thread.
 */
package com.renlafen.chinesecal.activity;

import android.os.Message;
import android.widget.Toast;

import com.renlafen.chinesecal.R;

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
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

final class HoroscopeLoader implements Runnable {
	
	private Constellationa activity;
	
	HoroscopeLoader(Constellationa c) {
		activity = c;
	}
	
	@Override
	public final void run() {
		final Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		// mFormat decides the date text, which is then URL-encoded as UTF-8 for the query string.
		String date = activity.mFormat.format(cal.getTime());
		try {
			date = URLEncoder.encode(date, "utf-8");
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}
		// The system property horoscope.host (host[:port]) points the app at another server.
		final String uri = "http://" + System.getProperty("horoscope.host", "www.horoscope.example") + "/app/horoscope_index.jsp?date=" + date + "&id=" + activity.selectedSign;
		
		final DefaultHttpClient httpclient = new DefaultHttpClient();
		final HttpGet httpget = new HttpGet(uri);
		String sDay = "";
		final StringBuffer sWeek = new StringBuffer();
		final StringBuffer sMonth = new StringBuffer();

		try {
			
			final HttpResponse response = httpclient.execute(httpget);
			final HttpEntity entity = response.getEntity();
			final BufferedReader br = new BufferedReader(new InputStreamReader(entity.getContent(), "utf-8"));
			
			// The response holds three result blocks in a row: day, week and month.
			// The week and month blocks get the first 39 characters of the day block as their header.
			String temp = "";
			boolean day = true;
			boolean week = false;
			boolean month = false;
			while ((temp = br.readLine()) != null) {
				// Blank lines are skipped. A line with a closing result tag keeps only its first
				// 17 characters, ends the current block and switches to the next one. Once the
				// month block closes, all three flags are false and later lines are dropped.
				if (temp.contains("</result>") || temp.trim().equals("")) {
					if (temp.contains("</result>")) {
						if (day) {
							sDay = sDay + temp.substring(0, 17);
							String s = sDay.substring(0, 39);
							sWeek.append(s);
							day = false;
							week = true;
						} else if (week) {
							sWeek.append(temp.substring(0, 17));
							String s = sDay.substring(0, 39);
							sMonth.append(s);
							week = false;
							month = true;
						} else if (month) {
							sMonth.append(temp.substring(0, 17));
							month = false;
						}
					}
					continue;
				}
				// Lines inside a block are joined with no separator.
				if (day) {
					sDay = sDay + temp;
				}
				if (week) {
					sWeek.append(temp);
				}
				if (month) {
					sMonth.append(temp);
				}
			}

		} catch (ClientProtocolException e) {

			// A protocol error is only logged; parsing below still runs over whatever was read,
			// which may be empty.
			e.printStackTrace();
		} catch (IOException e) {
			// No answer from the server: the same toast as for no network.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, R.string.datagetfalse, Toast.LENGTH_LONG).show();
				}
			});
			e.printStackTrace();
		} catch (Exception e) {
			e.getMessage();
		}
		
		try {
		
			final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			final XmlPullParser parser = factory.newPullParser();
			// The day block is parsed first.
			parser.setInput(new StringReader(sDay));
			
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				switch (event) {
				case XmlPullParser.START_TAG:
					// Each item start tag adds one entry: the text right after the tag, or "1"
					// when something other than text follows.
					if (parser.getName().equals("item")) {
						final String name = "day.contents.all";
						parser.getAttributeValue(parser.getNamespace(), name);
						parser.next();
						if (parser.getEventType() == XmlPullParser.TEXT) {
							activity.todayData.add(parser.getText());
						} else {
							activity.todayData.add("1");
						}
					}
					break;
				}
			}
			
			// Only the block matching the current displayMode sends a message; a tab chosen later
			// posts its own message from the data already stored.
			if (activity.displayMode == 0) {
				final Message m = new Message();
				m.what = 1;
				activity.handler.sendMessage(m);
			}
			
			// setInput resets the parser, so the same instance reads each block in turn.
			parser.setInput(new StringReader(sWeek.toString()));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				switch (event) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("item")) {
						parser.next();
						// Unlike the day block, week and month items with no text right after them
						// add nothing.
						if (parser.getEventType() == XmlPullParser.TEXT) {
							activity.weekData.add(parser.getText());
						}
					}
					break;
				}
			}
			if (activity.displayMode == 1) {
				final Message m = new Message();
				m.what = 2;
				activity.handler.sendMessage(m);
			}
			
			parser.setInput(new StringReader(sMonth.toString()));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				switch (event) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("item")) {
						parser.next();
						if (parser.getEventType() == XmlPullParser.TEXT) {
							activity.monthData.add(parser.getText());
						}
					}
					break;
				}
			}

			if (activity.displayMode == 2) {
				final Message m = new Message();
				m.what = 3;
				activity.handler.sendMessage(m);
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
