package com.renlafen.chinesecal.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * A bean that reads and writes its fields as a JSON object, each under its field name. Fields may
 * be strings, numbers, booleans, or lists of plain beans such as NoteParam.
 */
public class BaseBean {

	/** Fills this bean from the JSON text and returns it; keys that are missing leave the field as it is. */
	public BaseBean initWithJsonStr(String json) {
		try {
			read(this, new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}

	public String toJsonStr() {
		return write(this).toString();
	}

	private static void read(Object bean, JSONObject json) {
		for (Field field : fields(bean)) {
			if (!json.has(field.getName())) {
				continue;
			}
			try {
				Class<?> type = field.getType();
				if (List.class.isAssignableFrom(type)) {
					Class<?> itemType = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
					JSONArray array = json.getJSONArray(field.getName());
					List<Object> list = new ArrayList<Object>();
					for (int i = 0; i < array.length(); i++) {
						Object item = itemType.newInstance();
						read(item, array.getJSONObject(i));
						list.add(item);
					}
					field.set(bean, list);
				} else if (type == long.class) {
					field.setLong(bean, json.getLong(field.getName()));
				} else if (type == int.class) {
					field.setInt(bean, json.getInt(field.getName()));
				} else if (type == boolean.class) {
					field.setBoolean(bean, json.getBoolean(field.getName()));
				} else {
					field.set(bean, json.getString(field.getName()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static JSONObject write(Object bean) {
		JSONObject json = new JSONObject();
		for (Field field : fields(bean)) {
			try {
				Object value = field.get(bean);
				if (value instanceof List) {
					JSONArray array = new JSONArray();
					for (Object item : (List<?>) value) {
						array.put(write(item));
					}
					value = array;
				}
				if (value != null) {
					json.put(field.getName(), value);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	private static List<Field> fields(Object bean) {
		List<Field> result = new ArrayList<Field>();
		for (Field field : bean.getClass().getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
				field.setAccessible(true);
				result.add(field);
			}
		}
		return result;
	}
}
