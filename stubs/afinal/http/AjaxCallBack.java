// Stand-in for the afinal library's AjaxCallBack: the result hooks of FinalHttp, run on the main thread.
package afinal.http;

public class AjaxCallBack<T> {
	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, String strMsg) {
	}
}
