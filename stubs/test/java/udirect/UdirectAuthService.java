/*
 * Stand-in for uDirect, the degree-audit system that sends students to Regwizard
 * and that can't be had here: its remote ticket service. It answers the user that a
 * ticket in udirect.properties was issued to. udirect-override-web.xml serves it over
 * Hessian beside the app under `mvn jetty:run`; nothing of it goes into the WAR.
 */
package udirect;

import com.brivovio.regwizard.interfaces.RemoteAuthService;

public class UdirectAuthService implements RemoteAuthService {

	public String getUserId(String ticket) {
		return UdirectData.get("ticket." + ticket);
	}
}
