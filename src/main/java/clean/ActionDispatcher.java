/*
 * Runs a home-screen action through an ordered list of handlers. Each handler either acts on the
 * action or passes it to the next handler. The dispatcher passes itself as that next handler, and
 * its own handle call advances a shared position. dispatch must start each run so the position
 * begins at 0.
 */
package clean;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

/**
 * Walks an action through the handler chain. It is the next that each handler gets: every call
 * moves on to the following handler, and after the last one the action ends unhandled.
 */
public class ActionDispatcher implements ActionHandler {
    private final List<ActionHandler> handlers;
    /**
     * Index of the handler the next handle call reaches; shared by the whole chain, so one
     * dispatch has to finish before another starts on the same dispatcher.
     */
    private int position;

    public ActionDispatcher(ActionHandler... handlers) {
        this.handlers = Arrays.asList(handlers);
    }

    /** The chain of the home: the twelve card and tile handlers plus the app-junk one. */
    public static ActionDispatcher createHomeChain() {
        return new ActionDispatcher(new UninstallActionHandler(), new ImageActionHandler(),
                new AppManagerActionHandler(), new DuplicateActionHandler(), new DownloadActionHandler(),
                new DocumentActionHandler(), new AudioActionHandler(), new AntivirusActionHandler(),
                new AppCleanActionHandler(), new MemoryBoostActionHandler(), new JunkActionHandler(),
                new AppLockActionHandler(), new AppJunkActionHandler());
    }

    /** Starts the action at the first handler. */
    public void dispatch(Activity activity, ListItem item, int action) {
        // Resets the position so a reused dispatcher starts again at the first handler.
        position = 0;
        handle(activity, item, action, this);
    }

    @Override
    public void handle(Activity activity, ListItem item, int action, ActionHandler next) {
        // Past the last handler the call returns with nothing done; no handler is told the action
        // went unhandled.
        if (position >= handlers.size()) return;
        // Increments before calling, so a handler that calls next reaches the one after it. The
        // next parameter is ignored, and this is always passed on, so the chain always advances
        // through the dispatcher.
        handlers.get(position++).handle(activity, item, action, this);
    }
}
