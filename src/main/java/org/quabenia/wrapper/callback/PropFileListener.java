/*
 * When a file named exactly tinker.prop changes, sends message 3 to PatchUpdater's handler; any
 * other name is ignored.
 */
package org.quabenia.wrapper.callback;

import clean.AppContextHolder;

public final class PropFileListener implements AppContextHolder.FileChangeListener {

    @Override
    public final void onFileChanged(String file) {
        if ("tinker.prop".equals(file)) {
            PatchUpdater.getInstance().handler.sendEmptyMessage(3);
        }
    }

}
