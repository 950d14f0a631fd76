/*
 * Pairs a QueryCondition with a RequestContent and reports whether the query part carries any
 * terms.
 */
package cn.telvobex.android.protocol.entity.base;

public final class RequestPayload{

	/**
	 * 查询条件
	 */
	private QueryCondition query;

	/**
	 * 请求内容
	 */
	private RequestContent content;

	public final void setQuery(QueryCondition query){
		this.query = query;
	}

	public final void setContent(RequestContent content){
		this.content = content;
	}

	public final boolean isEmpty(){
		// A missing query counts as empty, and the content field plays no part in the result.
		return query == null ? true : query.isEmpty();
	}

	public final QueryCondition getQuery(){
		return query;
	}

	public final RequestContent getContent(){
		return content;
	}

}
