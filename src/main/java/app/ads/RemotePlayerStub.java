/*
 * A video controller whose listener can be stored and read, while every other overridden method
 * throws RemoteException. Each of those methods passes the exception through sneakyThrow, so a
 * checked exception escapes methods that do not declare it. Callers that need to handle it must
 * catch Exception or Throwable, since Java rejects a catch of RemoteException around a call that
 * does not declare it.
 */
package app.ads;

import android.os.RemoteException;

public final class RemotePlayerStub extends VideoControllerBase {
    /**
     * Null until setListener is called, so getListener returns null before then.
     */
    public volatile VideoListener listener;
    public final Object lock = new Object();

    @Override
    public final int getPlaybackState() {
        try {
            throw new RemoteException();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void play() {
        try {
            throw new RemoteException();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final boolean isMuted() {
        try {
            throw new RemoteException();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final VideoListener getListener() {
        synchronized (this.lock) {
            return this.listener;
        }
    }

    @Override
    public final void setListener(VideoListener listener) {
        synchronized (this.lock) {
            this.listener = listener;
        }
    }

    @Override
    public final float getCurrentPosition() {
        try {
            throw new RemoteException();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void setMuted(boolean muted) {
        try {
            throw new RemoteException();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final float getAspectRatio() {
        try {
            throw new RemoteException();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final float getDuration() {
        try {
            throw new RemoteException();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final boolean isControlsEnabled() {
        try {
            throw new RemoteException();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void pause() {
        try {
            throw new RemoteException();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void stop() {
        try {
            throw new RemoteException();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final boolean isExpandEnabled() {
        try {
            throw new RemoteException();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and not checked at run time, so the original exception
        // propagates unchanged; the RuntimeException return type lets callers write throw
        // sneakyThrow(e), which ends every path as far as the compiler can tell.
        throw (T) thrown;
    }
}
