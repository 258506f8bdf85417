/*
 * Stand-in for uDirect's data: the tickets it issued and the courses its students
 * planned, read from udirect.properties.
 */
package udirect;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

class UdirectData {

	static String get(String key) {
		Properties data = new Properties();
		InputStream in = UdirectData.class.getResourceAsStream("/udirect.properties");
		try {
			data.load(in);
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException("udirect.properties can't be read", e);
		}
		return data.getProperty(key);
	}
}
