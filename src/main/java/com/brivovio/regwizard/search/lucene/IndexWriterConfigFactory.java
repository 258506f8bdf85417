/*
 * Supplies Lucene index writer settings pinned to Version.LUCENE_34, with one shared
 * StandardAnalyzer.
 */
package com.brivovio.regwizard.search.lucene;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.util.Version;

public class IndexWriterConfigFactory {
	
	public static final Analyzer SIMPLE_ANALYZER = new StandardAnalyzer( Version.LUCENE_34 );
	
	
	/**
	 * Each call returns a new IndexWriterConfig, but every config shares the same static analyzer.
	 */
	public IndexWriterConfig getNewConfig() {
		return new IndexWriterConfig(Version.LUCENE_34, SIMPLE_ANALYZER);
	}

}
