/*
 * Builds an SQL-style IN clause over a term column. It loads the available year terms through the
 * term service, a subclass turns them into strings and names the column, and the values are then
 * quoted and joined. setRwTermService must be called before generateInClause.
 */
package com.brivovio.regwizard.search.lucene;

import com.brivovio.regwizard.model.dao.RwTermService;
import com.brivovio.regwizard.schedule.YearTerm;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public abstract class AbstractYearTermQueryResolver implements YearTermQueryResolver {
	
	private RwTermService rwTermService;
	
	
	protected abstract List<String> internalResolveYearTerms(List<YearTerm> list);
	protected abstract String getTermColumn();
	
	@Transactional
	public String generateInClause() {
		
		List<YearTerm> yearTerms = rwTermService.loadAvailYearTerms();
		List<String> resolvedList = internalResolveYearTerms(yearTerms);
		
		StringBuffer buffer = new StringBuffer();
		
		buffer.append(" ").append(getTermColumn()).append(" ");
		buffer.append("in (");
		// The flag turns true after the first value, so a comma goes before every later value:
		// ["A","B"] gives " col in ('A','B')", and an empty list gives " col in ()".
		boolean first = false;
		for (String yt : resolvedList) {
			if(first) {
				buffer.append(",");
			} else {
				first = true;
			}
			buffer.append("'").append(yt).append("'");
		}
		buffer.append(")");
		
		return buffer.toString();
	}

	public void setRwTermService(RwTermService rwTermService) {
		this.rwTermService = rwTermService;
	}

}
