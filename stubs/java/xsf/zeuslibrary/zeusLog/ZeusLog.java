/*
 * Stand-in for ZeusLog (xsf.zeuslibrary), a logging helper no registry serves here: it joins
 * its arguments and writes them to android.util.Log.
 */
package xsf.zeuslibrary.zeusLog;

import android.util.Log;

public class ZeusLog {
    private static final String TAG = "ZeusLog";

    public static void i(Object... msgs) {
        Log.i(TAG, join(msgs));
    }

    public static void a(Object... msgs) {
        Log.println(Log.ASSERT, TAG, join(msgs));
    }

    private static String join(Object... msgs) {
        StringBuilder sb = new StringBuilder();
        for (Object msg : msgs) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(msg);
        }
        return sb.toString();
    }
}
