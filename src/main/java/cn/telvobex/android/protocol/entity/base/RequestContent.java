package cn.telvobex.android.protocol.entity.base;

/**
 * @classDescription 定义不同子用请求内容抽象类
 **/
public abstract class RequestContent{
	/**
	 * 返回NameSpace
	 */
	public abstract String getNameSpace();
}
