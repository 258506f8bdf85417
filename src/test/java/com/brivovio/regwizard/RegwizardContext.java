package com.brivovio.regwizard;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Starts the web application's root context on a throwaway home directory and database.
 */
public class RegwizardContext {

	/**
	 * Each call makes a new empty home and sets regwizard.home process-wide, so tests call it
	 * before start() and later contexts keep using it.
	 */
	public static File newHome() throws IOException {
		File home = Files.createTempDirectory("regwizard").toFile();
		System.setProperty("regwizard.home", home.getPath());
		return home;
	}

	public static ClassPathXmlApplicationContext start() {
		return new ClassPathXmlApplicationContext("regwizard-context.xml");
	}

	/**
	 * getBean by type fails unless the context defines exactly one SimpleJdbcTemplate.
	 */
	public static SimpleJdbcTemplate jdbc(ClassPathXmlApplicationContext context) {
		return context.getBean(SimpleJdbcTemplate.class);
	}

	/** Runs the work in one transaction, as a request of the web application would. */
	public static <T> T inTransaction(ClassPathXmlApplicationContext context, TransactionCallback<T> work) {
		return new TransactionTemplate(context.getBean(HibernateTransactionManager.class)).execute(work);
	}
}
