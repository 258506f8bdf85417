/*
 * Serves the admin logging pages. It streams an environment report and a zipped log file straight
 * into the response, lists stored logger settings for a view, and saves or deletes those settings
 * through SbSupportManager. Endpoints that change a setting either echo the new level as text, for
 * inline edits that post id/value, or redirect back to the list through the shared logging_general
 * view.
 */
package com.brivovio.regwizard.support.web;

import com.brivovio.regwizard.model.RwLogging;
import com.brivovio.regwizard.support.SbSupportManager;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.view.RedirectView;

@Controller
public class SbSupportController {

	private static final Logger logger = Logger.getLogger(SbSupportController.class);
	@Autowired
	private SbSupportManager sbSupportManager;
	@Autowired
	private ServletContext context;

	/**
	 * One redirect instance is reused by every endpoint that changes a setting; the true flag
	 * makes the path relative to the servlet context, so the context path is prefixed.
	 */
	final RedirectView logging_general = new RedirectView("/admin/logging_viewall", true);

	@RequestMapping("admin/logging_systeminfo")
	public void generateSupportInformation(HttpServletResponse response, HttpServletRequest request) throws IOException,
			SQLException {
		logger.debug("Generating System Information String");
		// The manager builds the report from the servlet context, and it is written as-is with no
		// content type set here.
		String json = sbSupportManager.generateEnvironmentSupportString(context);

		PrintWriter writer = response.getWriter();
		writer.write(json);
	}

	@RequestMapping("admin/logging_logfile")
	public void downloadLogFile(HttpServletResponse response, HttpServletRequest request, ModelMap model)
			throws IOException {

		if (logger.isDebugEnabled()) {
			logger.debug("Zipping log file for download... ");
		}
		// The whole archive is held in memory as one byte array before any of it is sent.
		byte[] zippedFile = sbSupportManager.getLogFileAsZip();
		if (logger.isDebugEnabled()) {
			logger.debug("Zipped log file is : " + zippedFile.length + " bytes.");
		}
		OutputStream sos = response.getOutputStream();

		// Content type and headers are set before the first write, while the response is still
		// uncommitted and they still take effect.
		response.setContentType("application/zip");
		response.setHeader("Content-Disposition", "attachment; filename=\"zippedlogs.log.gz\"");
		sos.write(zippedFile);
		sos.flush();
	}

	@RequestMapping("admin/logging_viewall")
	public String loadAll(HttpServletResponse response, HttpServletRequest request, ModelMap model) {

		List<RwLogging> logging = sbSupportManager.loadAll();
		model.put("loglist", logging);
		return "admin/admin_logging";
	}

	@RequestMapping("admin/logging_update_cl")
	public void saveOrUpdateCl(HttpServletResponse response, HttpServletRequest request, ModelMap model)
			throws IOException {

		String logName = request.getParameter("id");
		String logLevel = request.getParameter("value");

		if (logger.isDebugEnabled()) {
			logger.debug("Saving " + logName + " level " + logLevel);
		}

		sbSupportManager.saveOrUpdate(logName, logLevel);

		PrintWriter writer = response.getWriter();
		// The level is echoed back to the inline editor; escapeHtml gives null for a null level,
		// and defaultString turns that into an empty string.
		writer.write(StringUtils.defaultString(StringEscapeUtils.escapeHtml(logLevel)));
	}

	@RequestMapping("admin/logging_update")
	public RedirectView saveOrUpdate(HttpServletResponse response, HttpServletRequest request, ModelMap model) {

		String logName = request.getParameter("logName");
		String logLevel = request.getParameter("logLevel");
		// Form posts send logName/logLevel; when logName is blank the inline-editor names id/value
		// are used instead, so one endpoint serves both clients.
		if (StringUtils.isBlank(logName)) {
			logName = request.getParameter("id");
			logLevel = request.getParameter("value");
		}

		if (logger.isDebugEnabled()) {
			logger.debug("Saving " + logName + " level " + logLevel);
		}

		sbSupportManager.saveOrUpdate(logName, logLevel);

		return logging_general;
	}

	@RequestMapping("admin/logging_delete/{id}")
	public RedirectView delete(@PathVariable("id") Integer id, HttpServletResponse response, HttpServletRequest request,
			ModelMap model) {

		// The id comes from the path; a segment that does not convert to Integer fails before this
		// method runs.
		logger.debug("Deleting logger id " + id);
		sbSupportManager.delete(id);
		return logging_general;
	}

	public void setSbSupportManager(SbSupportManager sbSupportManager) {
		this.sbSupportManager = sbSupportManager;
	}
}
