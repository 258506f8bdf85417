package com.brivovio.regwizard.util;

import java.net.URL;

import javax.annotation.PostConstruct;

import org.owasp.validator.html.AntiSamy;
import org.owasp.validator.html.CleanResults;
import org.owasp.validator.html.Policy;
import org.owasp.validator.html.PolicyException;
import org.owasp.validator.html.ScanException;

/**
 * Passes user input through an Antisamy policy for cleaning malformed
 * input.
 */
public class AntisamyUtil {

	// filename of the policy file describing which HTML tags/attributes are allowed
	private String antisamyFileName;

	// Antisamy tool that takes in a String\policy and returns a clean user input.
	AntiSamy as = null;

	// The Antisamy policy object.
	Policy policy = null;

	/**
	 * Load policy from file and instantiate Antisamy tool.
	 * @throws ScanException
	 * @throws PolicyException
	 */
	@PostConstruct
	public void postConstruct() throws ScanException, PolicyException {

		URL url = this.getClass().getResource("/" + antisamyFileName);
		policy = Policy.getInstance(url);
		as = new AntiSamy();
	}

	/**
	 * Pass in a (potentially) unclean string of user input.
	 * Returns a clean String.
	 *
	 * @param input
	 * @return clean user input
	 * @throws ScanException
	 * @throws PolicyException
	 */
	public String cleanUserInput(String input) throws ScanException, PolicyException {
		CleanResults cr = as.scan(input, policy);
		return cr.getCleanHTML();
	}

	/**
	 * Spring inject the policy file name, looked up on the classpath root.
	 * @param antisamyFileName
	 */
	public void setAntisamyFileName(String antisamyFileName) {
		this.antisamyFileName = antisamyFileName;
	}

}
