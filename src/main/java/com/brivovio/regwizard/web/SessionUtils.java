package com.brivovio.regwizard.web;

import com.brivovio.regwizard.web.command.UserCommand;

import javax.servlet.http.HttpServletRequest;

/**
 * Convenient util methods for manipulating objects in the
 * HTTP session
 *
 */
public class SessionUtils
{
	public static final String USER_COMMAND_KEY = "userCommand";

	/**
	 * Make the local constructor private since this is a util class
	 * and we don't want other classes to instantiate us.
	 */
	private SessionUtils() { }

	public static void setUserCommand(UserCommand userCommand, HttpServletRequest req)
	{
		req.getSession(true).setAttribute(USER_COMMAND_KEY, userCommand);
	}

	public static UserCommand getUserCommand(HttpServletRequest req)
	{
		if (isUserCommandInSession(req))
		{
			return (UserCommand)(req.getSession(true).getAttribute(USER_COMMAND_KEY));
		}
		return null;
	}

	public static boolean isUserCommandInSession(HttpServletRequest req)
	{
		return (req.getSession(true).getAttribute(USER_COMMAND_KEY) != null);
	}
}
