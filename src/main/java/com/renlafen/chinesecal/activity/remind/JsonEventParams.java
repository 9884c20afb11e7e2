/*
 * Holds an analytics event (id, timestamp, optional duration and free key/value pairs) that reads
 * itself from and writes itself to a JSONObject. It also carries a static helper that sizes a
 * ListView to fit all of its rows.
 */
package com.renlafen.chinesecal.activity.remind;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.analytics.agent.model.JsonEvent;
import com.analytics.util.AgentLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * json格式转换
 * 
 */
public class JsonEventParams implements JsonEvent {
	/**
	 * 事件标签
	 */
	public String eventId;

	public long timestamp = 0;

	public long duration = 0;

	/**
	 * 自定义参数
	 */
	public final HashMap<String, String> customKv = new HashMap<String, String>();
	
	/**  
	 * 按所有子项的高度设置ListView的高度
	 */  
	public static void setListViewHeight(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// With no adapter the height is left unchanged.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		// Each row view is built afresh with no convertView and measured with measure(0, 0), that
		// is, with unspecified width and height.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高 
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Rows plus one divider between each pair: 4 rows of 50px with a 1px divider give 200 + 3
		// = 203.
		params.height = totalHeight+ (listView.getDividerHeight()) * (listAdapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
	

	public void fromJson(JSONObject json) {
		if (json != null) {
			try {
				this.eventId = json.getString("id");
				this.timestamp = json.getLong("ts");

				if (json.has("du"))
					this.duration = json.getLong("du");

				// The caller's JSONObject loses id, ts and du, so every remaining key becomes a
				// custom pair; a missing id or ts throws inside the try and stops parsing there.
				json.remove("id");
				json.remove("ts");
				json.remove("du");

				Iterator<String> it = json.keys();
				while (it.hasNext()) {
					String key = it.next();
					this.customKv.put(key, json.getString(key));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public boolean isValid() {
		boolean isValid = true;
		// Invalid without an id or a positive timestamp, and also invalid when no custom pairs are
		// set.
		if ((this.eventId == null) || (timestamp <= 0L)) {
			AgentLog.log("MobclickAgent", "mId or mTs is not initialized");
			return false;
		}
		if (customKv.isEmpty()) {
			AgentLog.log("MobclickAgent", "mCustomKV is not initialized");
			isValid = false;
		}
		return isValid;
	}
	@Override
	public void writeTo(JSONObject json) {
		try {
			json.put("id", this.eventId);
			json.put("ts", this.timestamp);

			// du is written only when positive, matching fromJson, which reads it only when
			// present.
			if (this.duration > 0L) {
				json.put("du", this.duration);
			}
			for (Map.Entry<String, String> et : this.customKv.entrySet())
				json.put(et.getKey(), et.getValue());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
