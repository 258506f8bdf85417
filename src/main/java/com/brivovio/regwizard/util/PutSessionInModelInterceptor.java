/*
 * Spring MVC interceptor that, before a handler runs, records an institution taken from three
 * request parameters on the user command, and after it runs exposes the HTTP session to the view
 * model.
 */
package com.brivovio.regwizard.util;

import com.brivovio.regwizard.CurrentInstitution;
import com.brivovio.regwizard.web.SessionUtils;
import com.brivovio.regwizard.web.command.UserCommand;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * Interceptor to put the session request attribute into
 * the model meaning that in the JSP view of this controller
 * we can access things from session object such as
 * ${session.userCommand}
 *
 */
public class PutSessionInModelInterceptor extends HandlerInterceptorAdapter
{
	public static final String SESSION_ATTR_NAME = "session";

	public void postHandle(HttpServletRequest request,
                             HttpServletResponse response,
						 	 Object handler,
						 	 ModelAndView mav) throws Exception
	{
		// The ModelAndView can be null when no view is rendered, so the session is added only when
		// there is a model.
		if (mav != null)
		{
			mav.addObject(SESSION_ATTR_NAME, request.getSession());
		}
	}

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response,
			Object handler) throws Exception {
		UserCommand userCommand = SessionUtils.getUserCommand(request);
		String instcd = request.getParameter("instcd");
		String instid = request.getParameter("instid");
		String instidq = request.getParameter("instidq");
		// All three parameters must be present; if any is missing, the current institution is left
		// as it was.
		if (instcd != null && instid != null && instidq != null) {
			CurrentInstitution institution = new CurrentInstitution();
			institution.setInstcd(instcd);
			institution.setInstid(instid);
			institution.setInstidq(instidq);
			userCommand.setCurrentInstitution(institution);
			// Hands the changed command back together with the request.
			SessionUtils.setUserCommand(userCommand, request);
		}
		// Always true, so every request goes on to its handler.
		return true;
	}
}
