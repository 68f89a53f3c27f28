/*
 * Holds header and parameter maps plus a result code; the setters store the given maps by
 * reference.
 */
package app.obs;

import java.util.Map;

public abstract class RequestOptions {
	protected Map headers;
	protected Map params;
	protected int resultCode;

	public void setParams(Map params) {
		this.params = params;
	}

	public void setHeaders(Map headers) {
		this.headers = headers;
	}

	protected void setResultCode(final int resultCode) {
		this.resultCode = resultCode;
	}
}
