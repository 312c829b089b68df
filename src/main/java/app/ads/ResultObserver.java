package app.ads;

import android.app.Activity;
import android.widget.Toast;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Gets the face template's extraction result (ExtractTask's exit code) on the main thread: a
 * template that could not be unpacked closes the create screen with a message.
 */
public class ResultObserver implements Observer<Integer> {

    private final Activity activity;

    public ResultObserver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Integer exitCode) {
        if (exitCode != 0) {
            onError(new IllegalStateException("7z exit code " + exitCode));
        }
    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(activity, "Can't load video. Download again", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onComplete() {
    }
}
