/*
 * Holds one search condition: free text plus lists of terms that must or must not appear. Its
 * emptiness test is what RequestPayload.isEmpty relies on once a query is present.
 */
package cn.telvobex.android.protocol.entity.base;

import java.util.List;

public final class QueryCondition{

	/** 关键字查询 */
	private String text;

	/** 必包含词 */
	private List<String> includeTerms;

	/** 必不包含词 */
	private List<String> excludeTerms;

	public final void setText(String text){
		this.text = text;
	}

	public final void setExcludeTerms(List<String> excludeTerms){
		this.excludeTerms = excludeTerms;
	}

	/**
	 * Only the two term lists decide emptiness, so a condition with text set but both lists null
	 * or empty still reports empty.
	 */
	public final boolean isEmpty(){
		boolean result = false;
		result |= includeTerms != null && includeTerms.size() > 0;
		result |= excludeTerms != null && excludeTerms.size() > 0;

		return !result;
	}

	public final String getText(){
		return text;
	}

	public final void setIncludeTerms(List<String> includeTerms){
		this.includeTerms = includeTerms;
	}

	public final List<String> getExcludeTerms(){
		return excludeTerms;
	}

	public final List<String> getIncludeTerms(){
		return includeTerms;
	}
}
