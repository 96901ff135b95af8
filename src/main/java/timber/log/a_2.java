/*
 * Acts purely as a fan-out: no tree in this class formats or writes anything itself, and every
 * overload shown delegates straight to the planted trees with the same overload. The abstract sink
 * that concrete trees implement is made to throw, so output can only come from the trees in the
 * forest.
 */
package timber.log;

/**
 * Forwards every public logging call to each tree in Timber.forestAsArray, passing priority, throwable,
 * message and arguments unchanged.
 */
final class a_2 extends Timber.Tree {

    @Override
    public void d(String message, Object... args) {
        // Each call iterates whatever Timber.forestAsArray holds at that moment. When it is empty, the call
        // logs nothing.
        for (Timber.Tree tree : Timber.forestAsArray) {
            tree.d(message, args);
        }
    }

    @Override
    public void e(String message, Object... args) {
        for (Timber.Tree tree : Timber.forestAsArray) {
            tree.e(message, args);
        }
    }

    @Override
    public void i(String message, Object... args) {
        for (Timber.Tree tree : Timber.forestAsArray) {
            tree.i(message, args);
        }
    }

    /**
     * priority is forwarded as given; no level check happens here, so any filtering by priority is
     * up to each receiving tree.
     */
    @Override
    public void log(int priority, String message, Object... args) {
        for (Timber.Tree tree : Timber.forestAsArray) {
            tree.log(priority, message, args);
        }
    }

    @Override
    public void v(String message, Object... args) {
        for (Timber.Tree tree : Timber.forestAsArray) {
            tree.v(message, args);
        }
    }

    @Override
    public void w(String message, Object... args) {
        for (Timber.Tree tree : Timber.forestAsArray) {
            tree.w(message, args);
        }
    }

    /**
     * wtf is relayed as wtf, not mapped to another level, so each tree applies its own handling
     * for that severity.
     */
    @Override
    public void wtf(String message, Object... args) {
        for (Timber.Tree tree : Timber.forestAsArray) {
            tree.wtf(message, args);
        }
    }

    /**
     * Throwable-first overloads hand the same throwable object to every tree alongside the
     * unchanged message and arguments.
     */
    @Override
    public void d(Throwable t, String message, Object... args) {
        for (Timber.Tree tree : Timber.forestAsArray) {
            tree.d(t, message, args);
        }
    }

    @Override
    public void e(Throwable t, String message, Object... args) {
        for (Timber.Tree tree : Timber.forestAsArray) {
            tree.e(t, message, args);
        }
    }

    @Override
    public void i(Throwable t, String message, Object... args) {
        for (Timber.Tree tree : Timber.forestAsArray) {
            tree.i(t, message, args);
        }
    }

    @Override
    public void log(int priority, Throwable t, String message, Object... args) {
        for (Timber.Tree tree : Timber.forestAsArray) {
            tree.log(priority, t, message, args);
        }
    }

    @Override
    public void v(Throwable t, String message, Object... args) {
        for (Timber.Tree tree : Timber.forestAsArray) {
            tree.v(t, message, args);
        }
    }

    @Override
    public void w(Throwable t, String message, Object... args) {
        for (Timber.Tree tree : Timber.forestAsArray) {
            tree.w(t, message, args);
        }
    }

    @Override
    public void wtf(Throwable t, String message, Object... args) {
        for (Timber.Tree tree : Timber.forestAsArray) {
            tree.wtf(t, message, args);
        }
    }

    /**
     * Throwable-only overloads carry no message, so each tree receives just the throwable.
     */
    @Override
    public void d(Throwable t) {
        for (Timber.Tree tree : Timber.forestAsArray) {
            tree.d(t);
        }
    }

    @Override
    public void e(Throwable t) {
        for (Timber.Tree tree : Timber.forestAsArray) {
            tree.e(t);
        }
    }

    @Override
    public void i(Throwable t) {
        for (Timber.Tree tree : Timber.forestAsArray) {
            tree.i(t);
        }
    }

    /**
     * Like the other log overloads, the priority integer passes through untouched together with
     * the throwable.
     */
    @Override
    public void log(int priority, Throwable t) {
        for (Timber.Tree tree : Timber.forestAsArray) {
            tree.log(priority, t);
        }
    }

    @Override
    public void v(Throwable t) {
        for (Timber.Tree tree : Timber.forestAsArray) {
            tree.v(t);
        }
    }

    @Override
    public void w(Throwable t) {
        for (Timber.Tree tree : Timber.forestAsArray) {
            tree.w(t);
        }
    }

    @Override
    public void wtf(Throwable t) {
        for (Timber.Tree tree : Timber.forestAsArray) {
            tree.wtf(t);
        }
    }

    /**
     * This class writes nothing itself, so reaching the sink means a logging call was not routed
     * to the forest. The AssertionError makes that visible instead of silently dropping the
     * message.
     */
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        throw new AssertionError("Missing override for log method.");
    }
}
