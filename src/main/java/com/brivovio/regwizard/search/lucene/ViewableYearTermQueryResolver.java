package com.brivovio.regwizard.search.lucene;

import com.brivovio.regwizard.schedule.YearTerm;

import java.util.ArrayList;
import java.util.List;

/**
 * Limits the index to the catalog sections of the year terms that students can view.
 */
public class ViewableYearTermQueryResolver extends AbstractYearTermQueryResolver {

	@Override
	protected List<String> internalResolveYearTerms(List<YearTerm> list) {
		List<String> terms = new ArrayList<String>();
		for (YearTerm yearTerm : list) {
			terms.add(yearTerm.getYearTerm());
		}
		return terms;
	}

	@Override
	protected String getTermColumn() {
		return "yearterm";
	}
}
