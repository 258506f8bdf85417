/*
 * Runs the remote ticket and course providers of the real application context against services
 * served over Hessian by the JDK HttpServer on a loopback port. Each service is wrapped by
 * hessian(), which decodes a call from the request body, invokes it on the given object and writes
 * the encoded reply. The UDIRECT_URL setting is pointed at the server's chosen port before the
 * providers are used; then ticket lookups and parsed planned courses are checked. The context and
 * server are closed in finally and the static URL is reset.
 */
package com.brivovio.regwizard.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brivovio.regwizard.RegwizardContext;
import com.brivovio.regwizard.admin.AdminCollection;
import com.brivovio.regwizard.admin.AdminManager;
import com.brivovio.regwizard.interfaces.RemoteAuthService;
import com.brivovio.regwizard.interfaces.RemoteCourseInfoService;
import com.brivovio.regwizard.model.RwCourse;
import com.caucho.hessian.server.HessianSkeleton;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import udirect.UdirectAuthService;
import udirect.UdirectCourseInfoService;

/**
 * The remote ticket and course calls, through the real context, against the uDirect stand-in
 * served over Hessian on a loopback port.
 */
public class UdirectRemoteTest {

	/**
	 * The whole Hessian reply is buffered first because sendResponseHeaders needs the body length
	 * before any byte is written; a failed invoke reaches the server as an IOException.
	 */
	static HttpHandler hessian(Object service, Class<?> api) {
		final HessianSkeleton skeleton = new HessianSkeleton(service, api);
		return new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				try {
					skeleton.invoke(exchange.getRequestBody(), out);
				} catch (Exception e) {
					throw new IOException(e);
				}
				exchange.sendResponseHeaders(200, out.size());
				exchange.getResponseBody().write(out.toByteArray());
				exchange.close();
			}
		};
	}

	@Test
	public void ticketsAndPlannedCoursesComeFromUdirect() throws Exception {
		// Port 0 lets the system pick a free port, read back later with getAddress().getPort().
		HttpServer udirect = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Both services sit below /udirect, the path that the URL set further down ends with.
		udirect.createContext("/udirect/remote/RemoteAuthService", hessian(new UdirectAuthService(), RemoteAuthService.class));
		udirect.createContext("/udirect/remote/RemoteCourseInfoService",
				hessian(new UdirectCourseInfoService(), RemoteCourseInfoService.class));
		udirect.start();
		RegwizardContext.newHome();
		ClassPathXmlApplicationContext context = RegwizardContext.start();
		try {
			// Set only after the context has started, once the server's port is known.
			context.getBean(AdminManager.class).updateAdminConfig("UDIRECT_URL",
					"http://127.0.0.1:" + udirect.getAddress().getPort() + "/udirect");

			RemoteAuthProvider auth = context.getBean(RemoteAuthProvider.class);
			// A known ticket maps to its user id; an unknown one gives null rather than an
			// exception.
			assertEquals("student1", auth.authorizeTicket("TICKET-1001"));
			assertNull(auth.authorizeTicket("TICKET-9999"));

			RemoteCourseProvider courses = context.getBean(RemoteCourseProvider.class);
			// getCourseData fetches the raw text from the service and parseCourses turns it into
			// courses; for the other term the parsed list is empty.
			List<RwCourse> planned = courses.parseCourses(courses.getCourseData("S100", "2026FA"));
			assertEquals(2, planned.size());
			// These expected courses carry only department, number and term, so the session id is
			// checked on its own.
			assertEquals(new RwCourse("MATH", "101", "2026FA"), planned.get(0));
			assertEquals("01", planned.get(0).getSessionid());
			assertEquals(new RwCourse("HIST", "120", "2026FA"), planned.get(1));
			assertTrue(courses.parseCourses(courses.getCourseData("S100", "2025SP")).isEmpty());
		} finally {
			context.close();
			udirect.stop(0);
			AdminCollection.UDIRECT_URL = "";
		}
	}
}
