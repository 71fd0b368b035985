/*
 * The kill runs on its own thread, so the caller is not blocked while the wait passes.
 */
package org.quabenia.wrapper.callback;

import android.os.Process;
import android.os.SystemClock;

// Kills the current process after a 30 second delay
final class ProcessKiller extends Thread
{
    @Override
    public final void run()
    {
        SystemClock.sleep(30000);
        Process.killProcess(Process.myPid());
    }
}
