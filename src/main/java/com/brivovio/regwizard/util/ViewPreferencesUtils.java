package com.brivovio.regwizard.util;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.ServletRequestUtils;

/**
 * Simple utility class to help us determine what kind of view to serve up.
 * Has to do with how the JSPs can choose which view to use based on what
 * the end user wants. We could check for some argument in every single view,
 * but could turn into tedious copy paste. Let's abstract this logic out.
 *
 *
 */
public class ViewPreferencesUtils
{
	// session attribute name we're looking for when they
	// pass us strings like "standard" or "nostyle"
	public static final String DECORATOR_SESSION_ATTR = "decorator";

	// default decorator
	public static final String DEFAULT_DECORATOR = "standard";

	// accessible decorator - a minimalist JSP template with most HTML stripped out.
	public static final String ACCESSIBLE_DECORATOR = "nostyle";

	/**
	 * Make constructor private since this is a util class and
	 *  we don't want to allow others to instantiate us.
	 */
	private ViewPreferencesUtils() { }

	/**
	 * Returns whether the user is interested in accessible pages
	 * @param req
	 * @return
	 */
	public static boolean isAccessibleView(HttpServletRequest req)
	{
		return ACCESSIBLE_DECORATOR.equals(req.getSession().getAttribute(DECORATOR_SESSION_ATTR));
	}

	/**
	 * When we receive a new decorator/view request
	 * we want to put it into the session.
	 * @param request
	 */
	public static void setDecorator(HttpServletRequest request)
	{
		String decorator = ServletRequestUtils.getStringParameter(request, DECORATOR_SESSION_ATTR, null);
		if (decorator != null)
		{
			request.getSession().setAttribute(DECORATOR_SESSION_ATTR, decorator);
		}
	}
}
