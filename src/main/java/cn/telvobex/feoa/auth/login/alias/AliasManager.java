/*
 * Lazily created singleton holding the alias to register and the retry counter that AliasCallback
 * and AliasThread read and update. setAlias resets the counter to 1 and starts the first attempt.
 */
package cn.telvobex.feoa.auth.login.alias;

import cn.jpush.android.api.TagAliasCallback;

public final class AliasManager {
	private static AliasManager instance;

	String alias = "";
	int retryCount = 1;

	TagAliasCallback callback = new AliasCallback(this);

	private AliasManager() {
	}

	public static AliasManager getInstance() {
		if (instance == null) {
			instance = new AliasManager();
		}
		return instance;
	}

	public final void setAlias(String ali) {
		this.alias = ali;
        this.retryCount = 1;
        new AliasThread(this, 0).start();
	}
}
