/*
 * Stand-in for the simplified-to-traditional Chinese converter the app was built against. It hands
 * the conversion on to opencc4j (com.github.houbb:opencc4j).
 */
package text.convert.chinese;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.io.IOException;

public class ConstellTranslator {
	private static ConstellTranslator instance;

	public static synchronized ConstellTranslator getInstance() throws IOException {
		if (instance == null) {
			instance = new ConstellTranslator();
		}
		return instance;
	}

	/** Simplified Chinese in, traditional Chinese out; null stays null. */
	public String translate(String text) {
		return text == null ? null : ZhConverterUtil.toTraditional(text);
	}
}
