// Stand-in for the afinal library's AsyncTask: hands on to android.os.AsyncTask.
package afinal.core;

@SuppressWarnings("deprecation")
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
