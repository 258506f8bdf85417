/*
 * Interface with one method that returns a generated IN clause string.
 */
package com.brivovio.regwizard.search.lucene;

public interface YearTermQueryResolver {
	public abstract String generateInClause();
}
