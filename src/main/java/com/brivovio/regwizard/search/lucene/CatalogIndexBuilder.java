/*
 * Maps each catalog section to one Lucene document for AbstractHibernateIndexBuilder, supplying
 * the query pieces (a from clause, no additional parameters and an ordering) and the per-row
 * mapping. The same section text goes in several forms: stored fields to read back, analysed
 * fields for parsed queries, and untokenized fields for exact and wildcard matches.
 */
package com.brivovio.regwizard.search.lucene;

import com.brivovio.regwizard.model.RwCatalog;

import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.CorruptIndexException;
import org.apache.lucene.index.IndexWriter;
import org.hibernate.Session;

/**
 * Indexes the catalog sections (RwCatalog) with the fields that CourseTextSearchDaoImpl
 * reads and queries.
 */
public class CatalogIndexBuilder extends AbstractHibernateIndexBuilder {

	@Override
	protected String getQueryString() {
		// Ends with where, so a condition must follow it in the assembled query.
		return "from RwCatalog where";
	}

	@Override
	protected String getAdditionalParams() {
		return "";
	}

	@Override
	protected String getOrderbyString() {
		return "order by dept, num, classNbr";
	}

	@Override
	protected void addDocument(Object obj, Session session, IndexWriter writer) throws CorruptIndexException, IOException {
		RwCatalog section = (RwCatalog) obj;
		// trimToEmpty turns null into "", so every Field below gets a non-null value, which
		// Lucene's Field constructor requires.
		String dept = StringUtils.trimToEmpty(section.getDept());
		String num = StringUtils.trimToEmpty(section.getNum());
		String title = StringUtils.trimToEmpty(section.getTitle());
		String term = StringUtils.trimToEmpty(section.getYearterm());

		Document doc = new Document();
		// stored as they are: what a search answers
		doc.add(new Field(COURSE_TITLE, title, Field.Store.YES, Field.Index.NO));
		// Stored but not indexed: read back from a hit, never matched by a query.
		doc.add(new Field(COURSE_DEPT, dept, Field.Store.YES, Field.Index.NO));
		doc.add(new Field(COURSE_NO, num, Field.Store.YES, Field.Index.NO));
		// NOT_ANALYZED indexes the trimmed id as a single token, so it can be matched exactly as
		// well as read back.
		doc.add(new Field(COURSE_ID, StringUtils.trimToEmpty(section.getCourseId()), Field.Store.YES, Field.Index.NOT_ANALYZED));
		doc.add(new Field(COURSE_CLASS, StringUtils.trimToEmpty(section.getClassNbr()), Field.Store.YES, Field.Index.NOT_ANALYZED));
		// analysed, for the parsed queries
		doc.add(new Field(COURSE_TERM, term, Field.Store.NO, Field.Index.ANALYZED));
		// With dept "MATH", num "101" and title "Calculus I" this holds "MATH 101 Calculus I",
		// split by the writer's analyzer; an empty title leaves a trailing space.
		doc.add(new Field(SEARCHABLE, dept + " " + num + " " + title, Field.Store.NO, Field.Index.ANALYZED));
		doc.add(new Field(SEARCHABLE_COURSE, dept + " " + num, Field.Store.NO, Field.Index.ANALYZED));
		// untokenized, for the term and upper-case wildcard queries
		doc.add(new Field(COURSE_TERM_NA, term, Field.Store.NO, Field.Index.NOT_ANALYZED));
		// A second COURSE_TITLE field: Lucene keeps both values under one name, and only the first
		// is stored, so reading COURSE_TITLE returns the original title.
		doc.add(new Field(COURSE_TITLE, StringUtils.upperCase(title), Field.Store.NO, Field.Index.NOT_ANALYZED));
		// Upper-cased whole, and wildcard terms are not analysed, so a query must be upper case
		// too: "MATH 101 CALCULUS I" matches MATH 1*.
		doc.add(new Field(COURSE_WILDCARD, StringUtils.upperCase(dept + " " + num + " " + title), Field.Store.NO,
				Field.Index.NOT_ANALYZED));
		writer.addDocument(doc);
	}
}
