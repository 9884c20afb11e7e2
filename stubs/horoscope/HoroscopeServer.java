/*
 * Stand-in for the horoscope feed that the app reads (/app/horoscope_index.jsp?date=yyyy-MM-dd&id=1..12,
 * id 1 Aries to 12 Pisces). The real service cannot be had, so this small JDK server answers in the
 * shape the app's parsers read: an XML declaration, then day, week and month <result> blocks of
 * <item> lines. Each reply is worked out from the date and sign asked for.
 *
 * Start: java stubs/horoscope/HoroscopeServer.java PORT
 */
package horoscope;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class HoroscopeServer {
	static final String[] SIGNS = { "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座",
			"水瓶座", "双鱼座" };
	static final String[] COLOURS = { "红色", "橙色", "黄色", "绿色", "青色", "蓝色", "紫色", "白色", "黑色", "金色", "银色", "粉色" };
	static final String[] DIRECTIONS = { "正东", "正南", "正西", "正北", "东南", "东北", "西南", "西北" };
	static final String[] HOURS = { "7:00-9:00", "9:00-11:00", "11:00-13:00", "13:00-15:00", "15:00-17:00", "19:00-21:00" };
	static final String[] WEEKDAYS = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
	static final String[] THINGS = { "钥匙扣", "手链", "笔记本", "围巾", "水晶", "绿植", "香薰" };
	static final String[] RELAX = { "散步", "听音乐", "游泳", "读书", "早睡", "做瑜伽" };
	static final String[] PHRASES = { "状态平稳，按部就班即可。", "会有新的机会出现，宜主动把握。", "与人沟通顺畅，合作容易有成果。", "需要注意细节，避免粗心出错。",
			"心情愉快，适合安排重要的事情。", "压力稍大，记得适当休息。", "贵人运不错，遇到难题可以请教他人。", "宜稳不宜急，量力而行。" };
	/** What each item of a block holds: T text of the named aspect, S score, and the lucky things. */
	static final String[] DAY = { "T整体运", "T事业运", "T财运", "T爱情运", "D", "Z", "C", "H", "N", "S", "S", "S", "S", "S", "M" };
	static final String[] WEEK = { "C", "T整体运", "T事业运", "T财运", "T健康运", "T爱情运", "Z", "T恋爱建议", "T学业运", "T人际运", "T出行运",
			"I", "R", "S", "D", "Z", "Z", "W", "N", "S", "S", "S", "S", "S", "S", "M" };
	static final String[] MONTH = { "T优势", "T整体运", "T求职运", "T工作运", "T财运", "T恋爱运", "T单身运", "D", "T弱势", "R", "I", "S", "S",
			"S", "S" };

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("Horoscope server on http://127.0.0.1:" + server.getAddress().getPort() + "/app/horoscope_index.jsp");
	}

	/** Starts the server on 127.0.0.1 at the given port (0 for a free one). */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/app/horoscope_index.jsp", HoroscopeServer::answer);
		server.start();
		return server;
	}

	static void answer(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String date = query.getOrDefault("date", "");
		int id;
		try {
			id = Integer.parseInt(query.getOrDefault("id", ""));
		} catch (NumberFormatException e) {
			id = 0;
		}
		byte[] body;
		int status = 200;
		if (id < 1 || id > 12 || !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
			status = 400;
			body = "bad date or id\n".getBytes(StandardCharsets.UTF_8);
		} else {
			body = reply(date, id).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The whole reply for a date and a sign (1..12). */
	static String reply(String date, int id) {
		Random random = new Random((date + "#" + id).hashCode());
		String sign = SIGNS[id - 1];
		return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" + block(DAY, sign + date + "今日", random)
				+ block(WEEK, sign + "本周", random) + block(MONTH, sign + "本月", random);
	}

	static String block(String[] kinds, String title, Random random) {
		StringBuilder out = new StringBuilder("<result>\n");
		for (String kind : kinds) {
			out.append("<item>").append(item(kind, title, random)).append("</item>\n");
		}
		// The app keeps the first 17 characters of the closing line.
		return out.append("</result>        \n").toString();
	}

	static String item(String kind, String title, Random random) {
		switch (kind.charAt(0)) {
		case 'T':
			return title + kind.substring(1) + "：" + pick(PHRASES, random) + pick(PHRASES, random);
		case 'S':
			return String.valueOf(random.nextInt(6));
		case 'D':
			return pick(DIRECTIONS, random);
		case 'Z':
			return pick(SIGNS, random);
		case 'C':
			return pick(COLOURS, random);
		case 'H':
			return pick(HOURS, random);
		case 'N':
			return String.valueOf(random.nextInt(10));
		case 'W':
			return pick(WEEKDAYS, random);
		case 'I':
			return pick(THINGS, random);
		case 'R':
			return pick(RELAX, random);
		default:
			return pick(PHRASES, random);
		}
	}

	static String pick(String[] values, Random random) {
		return values[random.nextInt(values.length)];
	}
}
