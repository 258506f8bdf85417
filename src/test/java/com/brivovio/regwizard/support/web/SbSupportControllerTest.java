/*
 * Tests the admin logging screens by building the root context from regwizard-context.xml and the
 * dispatcher from regwizard-servlet.xml once per class, then sending mock requests through the
 * dispatcher. The tests share the one store of logging rows, so each works on its own logger name
 * and none depends on another having run. Results are checked three ways: the response's forward,
 * redirect or body, the row that SbLoggingService finds, and the live log4j logger level.
 */
package com.brivovio.regwizard.support.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brivovio.regwizard.RegwizardContext;
import com.brivovio.regwizard.model.RwLogging;
import com.brivovio.regwizard.model.dao.SbLoggingService;
import com.brivovio.regwizard.util.SBStringUtils;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Scanner;
import java.util.zip.GZIPInputStream;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * The admin logging screens, through the root and dispatcher contexts that web.xml starts.
 */
public class SbSupportControllerTest {

	/**
	 * Application name under which findByName and findAll look up the logging rows.
	 */
	static final String APP = "regwizard";
	/**
	 * Static so that start can set both contexts once for all tests and stop can release them.
	 */
	static WebApplicationContext root;
	static DispatcherServlet dispatcher;

	@BeforeClass
	public static void start() throws Exception {
		// Called before either context is built, so both contexts start against the home it
		// prepares.
		RegwizardContext.newHome();
		// Rooted at src/main/webapp with a file-system loader, so "/WEB-INF/regwizard-servlet.xml"
		// resolves to the file in the source tree.
		MockServletContext servletContext = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
		servletContext.addInitParameter(ContextLoader.CONFIG_LOCATION_PARAM, "classpath:regwizard-context.xml");
		// The root context must exist first: ContextLoader stores it in the servlet context, where
		// DispatcherServlet finds it and uses it as its parent.
		root = new ContextLoader().initWebApplicationContext(servletContext);
		MockServletConfig config = new MockServletConfig(servletContext, "regwizard");
		config.addInitParameter("contextConfigLocation", "/WEB-INF/regwizard-servlet.xml");
		dispatcher = new DispatcherServlet();
		dispatcher.init(config);
	}

	@AfterClass
	public static void stop() {
		// Torn down in the reverse order of start: the child dispatcher first, then the root it
		// depends on.
		dispatcher.destroy();
		new ContextLoader().closeWebApplicationContext(root.getServletContext());
	}

	/**
	 * params are name, value pairs, so ("logName", "a", "logLevel", "INFO") adds two parameters; a
	 * trailing name with no value throws ArrayIndexOutOfBoundsException.
	 */
	static MockHttpServletResponse request(String method, String path, String... params) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest(method, path);
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		// The dispatch runs synchronously, so on return the response already holds the forward
		// URL, the redirect URL or the written body.
		dispatcher.service(request, response);
		return response;
	}

	/**
	 * Gives null when no row has that name, which the delete test relies on.
	 */
	static RwLogging stored(String name) {
		return root.getBean(SbLoggingService.class).findByName(name, APP);
	}

	@Test
	public void viewAllShowsTheStoredLoggers() throws Exception {
		// Stores a row first so the list being checked is sure to contain a known name.
		request("POST", "/admin/logging_update", "logName", "com.example.View", "logLevel", "INFO");
		// Built here rather than through request() because the test needs the request's attributes
		// afterwards, and request() returns only the response.
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/admin/logging_viewall");
		MockHttpServletResponse response = new MockHttpServletResponse();
		dispatcher.service(request, response);
		// The mock response records the JSP forward instead of rendering it, so the view is
		// checked by its path.
		assertEquals("/WEB-INF/jsp/admin/admin_logging.jsp", response.getForwardedUrl());
		boolean found = false;
		// The model entries reach the request as attributes when the view forwards, which is why
		// "loglist" and "session" can be read from the request.
		for (RwLogging log : (List<RwLogging>) request.getAttribute("loglist")) {
			found |= log.getName().equals("com.example.View");
		}
		assertTrue(found);
		assertTrue(request.getAttribute("session") != null);
	}

	@Test
	public void updateStoresTheLevelAndSetsTheLogger() throws Exception {
		MockHttpServletResponse response = request("POST", "/admin/logging_update", "logName", "com.example.Update",
				"logLevel", "DEBUG");
		// A successful update answers with a redirect back to the list page, not with a view.
		assertEquals("/admin/logging_viewall", response.getRedirectedUrl());
		assertEquals("DEBUG", stored("com.example.Update").getLevel());
		// The update also changes the running log4j logger at once, not only the stored row.
		assertEquals(Level.DEBUG, Logger.getLogger("com.example.Update").getLevel());

		// Updating the same name a second time changes both the stored level and the live logger.
		request("POST", "/admin/logging_update", "logName", "com.example.Update", "logLevel", "FATAL");
		assertEquals("FATAL", stored("com.example.Update").getLevel());
		assertEquals(Level.FATAL, Logger.getLogger("com.example.Update").getLevel());

		int before = root.getBean(SbLoggingService.class).findAll(APP).size();
		// A name that is only a space must add no row, shown by the row count staying the same.
		request("POST", "/admin/logging_update", "logName", " ", "logLevel", "DEBUG");
		assertEquals(before, root.getBean(SbLoggingService.class).findAll(APP).size());
	}

	@Test
	public void updateClAnswersTheLevelEscaped() throws Exception {
		assertEquals("&lt;DEBUG&gt;", request("GET", "/admin/logging_update_cl", "id", "com.example.Cl", "value", "<DEBUG>")
				.getContentAsString());
		assertEquals("<DEBUG>", stored("com.example.Cl").getLevel());
	}

	@Test
	public void deleteRemovesTheRowAndTurnsTheLoggerOff() throws Exception {
		request("POST", "/admin/logging_update", "logName", "com.example.Delete", "logLevel", "DEBUG");
		// The delete URL carries the row's id as a path segment, so the row is looked up first to
		// get that id.
		MockHttpServletResponse response = request("GET", "/admin/logging_delete/" + stored("com.example.Delete").getId());
		assertEquals("/admin/logging_viewall", response.getRedirectedUrl());
		assertNull(stored("com.example.Delete"));
		// After deletion the logger is switched OFF rather than left at its last level.
		assertEquals(Level.OFF, Logger.getLogger("com.example.Delete").getLevel());
	}

	@Test
	public void systemInfoAnswersTheEnvironment() throws Exception {
		// The body is a JSON array whose first object holds every environment entry.
		String json = request("GET", "/admin/logging_systeminfo").getContentAsString();
		JSONObject info = new org.json.JSONArray(json).getJSONObject(0);
		for (String key : new String[] { "sysos", "java", "umem", "fmem", "tmem", "mmem", "tomcatinfo" }) {
			assertTrue(key, info.getString(key).length() > 0);
		}
		assertTrue(info.getString("db").startsWith("H2 1.4.200"));

		// The Java literal stands for C:\Program Files\"Java", so the JSON builder has to escape
		// both backslashes and quotes for the value to parse back unchanged.
		String quoted = "C:\\Program Files\\\"Java\"";
		json = SBStringUtils.endJson(SBStringUtils.addJsonProperty(SBStringUtils.startJson(), "java", quoted));
		assertEquals(quoted, new org.json.JSONArray(json).getJSONObject(0).getString("java"));
	}

	@Test
	public void logFileDownloadsGzipped() throws Exception {
		Logger.getLogger(getClass()).warn("a line for the download");
		MockHttpServletResponse response = request("GET", "/admin/logging_logfile");
		assertEquals("application/zip", response.getContentType());
		// The "\\A" delimiter makes next() return the whole decompressed stream as one token.
		String log = new Scanner(new GZIPInputStream(new ByteArrayInputStream(response.getContentAsByteArray())), "UTF-8")
				.useDelimiter("\\A").next();
		assertTrue(log.contains("a line for the download"));
	}
}
